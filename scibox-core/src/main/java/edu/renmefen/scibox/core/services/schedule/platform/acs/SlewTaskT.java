/*
 * Generic form of SlewTask in which from, target and slew all share one attitude type T, so
 * callers read typed attitudes without casting.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.TWindow;

public class SlewTaskT<T extends SCAttitude>
{

    public TWindow twindow;
    T from;
    T target;
    public T slew;

    public SlewTaskT(T from, T target, TWindow twindow, T slew)
    {
        this.twindow = twindow;
        this.from = from;
        this.target = target;
        this.slew = slew;
    }

}
