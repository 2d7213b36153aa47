/*
 * A time-parametric surface point, with separate functions for altitude, longitude, latitude and
 * the angle pair alone.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.function.ParametricFunctionT;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunction;

public interface SurfacePointFunction extends ParametricFunctionT<SurfacePoint>
{
    TimeFunction altitude();
    TimeFunction longitude();
    TimeFunction latitude();
    VecUTPFunction coord();
}
