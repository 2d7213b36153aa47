/*
 * Builds two VarStateBind instances and one VarState, all named "Time", and registers
 * MultiConsumer instances as listeners and as method-reference consumers. It then fires each
 * state, and the printed output is the only result because no assertion is made.
 */
package edu.renmefen.si.io;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowListener;
import edu.renmefen.si.core.services.J2000.TimeListener;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStateBind;

import org.junit.jupiter.api.Test;

public class VarStateTest {
    @Test
    public void testVarState() {
        MultiConsumer mc = new MultiConsumer();
        MultiConsumer mc2 = new MultiConsumer();
        VarStateBind<Double, TimeListener> timeState = new VarStateBind( "Time", TimeListener.class, 10.0 );
        // The window starts at the current ET and spans 1.0*86400 seconds, one day.
        VarStateBind<TWindow, TWindowListener> twState = new VarStateBind( "Time", TWindowListener.class, TWindow.createFixDuration(UTC.currentET(), 1.0*86400) );
        VarState<Double> state2 = new VarState<Double>( "Time", 20.0 );

        // Add a listener
        timeState.addListener( mc, null );
        twState.addListener( mc, null );

        // Add a consumer
        state2.add( mc::setTime );
        state2.add( mc2::setTVal );
        timeState.add(mc::setTVal);
        // Trigger
        state2.fire();
        twState.fire();
        timeState.fire();
    }
}
