/*
 * Holds a fixed epoch t0 and a two-day window starting at it, as static fields that subclasses
 * such as TestSV inherit.
 */
package edu.renmefen.scibox.spaceObject;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;

//==============================================================================
public class TestSet {

    public static double    t0         = UTCCal.getET(2000, 3, 20, 12, 0, 0);
    /**
     * 2 * 24 * 3600 = 172800, two days counted in seconds.
     */
    public static TWindow testWindow = TWindow.createFixDuration(t0, 2 * 24 * 3600);

}
//==============================================================================
