/*
 * Describes a route tied to one solar-system body. It exposes time functions for body state,
 * body-fixed position, surface coordinate, local-time position and solar separation angle over a
 * time window. The default methods delegate to these: the frame rotation comes from the body, and
 * the start and stop times come from the window. The relative position function wraps
 * getRelativeBCIPosition.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface Route extends LabeledID, FrameID, EphemerisID
{
    /**
     * Platform model name that this route is using
     */
    @Override
    String name();

    /**
     * Human readable name of route
     */
    @Override
    String label();

    SSBody getSSBody();

    /**
     * Calls getSSBody() on every invocation, so the rotation follows whatever body the route
     * currently reports.
     */
    default MatrixXYZFunction BCF2BCI() { return getSSBody().BCF2BCI(); }

    BodyStateFunction sunToSystem();

    BodyStateFunction bodyState();

    VecXYZFunction bcfPosition();

    SurfacePointFunction coordinate();

    VecXYZFunction localTimePosition();

    TimeFunction solarSepAngle();

    TWindow getTWindow();

    default double getStartTime() { return getTWindow().getStartTime(); }

    default double getStopTime() { return getTWindow().getStopTime(); }

    /**
     * 
     * @param et
     * @param other
     * @return BCIpositionOfThis(et) - BCIpositionOf(other,et)
     */
    VecXYZ getRelativeBCIPosition(double et, Route other);

    /**
     * The returned function is live and uses the frame of bodyState(). Each evaluation calls
     * getRelativeBCIPosition afresh with the captured other route, so nothing is precomputed or
     * cached.
     */
    default VecXYZFunction createRelativeBCIPosition(Route other)
    {
        return new VecXYZFunctionBase(bodyState().getFrameID())
        {
            @Override
            public VecXYZ getXYZ(double et, VecXYZ buf)
            {
                // The passed buffer is never written here. Callers must use the returned vector
                // rather than expect buf to hold the result.
                return Route.this.getRelativeBCIPosition(et, other);
            }
        };
    }
}
