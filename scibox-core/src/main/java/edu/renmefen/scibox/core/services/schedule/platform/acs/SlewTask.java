/*
 * Holds the start and target attitudes together with the slew attitude and its time window. Only
 * twindow and slew are public; from and target are package-private.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.TWindow;

public class SlewTask
{

    public TWindow twindow;
    SCAttitude from;
    SCAttitude target;
    public SCAttitude slew;

    public SlewTask(SCAttitude from, SCAttitude target, TWindow twindow, SCAttitude slew)
    {
        this.twindow = twindow;
        this.from = from;
        this.target = target;
        this.slew = slew;
    }

}
