/*
 * Prints every time value or time window it receives to standard output, acting as both a
 * TimeListener and a TWindowListener; setTVal and setTWVal prefix a label so their output can be
 * told apart.
 */
package edu.renmefen.si.io;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowListener;
import edu.renmefen.si.core.services.J2000.TimeListener;

class MultiConsumer implements TimeListener, TWindowListener {
    public void setTWindow( TWindow tw ) {
        System.out.println( tw );
    }

    public void setTime( double time ) {
        System.out.println( time );
    }

    public void setTWVal( TWindow tw ) {
        System.out.println( "TWVal = "+tw );
    }

    public void setTVal( double time ) {
        System.out.println( "TVal = "+time );
    }
}
