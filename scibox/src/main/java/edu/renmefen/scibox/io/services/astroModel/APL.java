/*
 * Holds fixed constants for one ground station: an Earth-fixed Cartesian position, a
 * longitude/latitude pair in radians, and a named surface point built from that pair. create
 * builds a StaticLocation station for a given body from the surface point.
 */
package edu.renmefen.scibox.io.services.astroModel;

import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.definition.bodyState.NamedSurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Static location data about APL.
 */

public final class APL
{
    public static VecXYZ POSITION = new VecXYZ(1122.418286, -4.822839187E3, 4006.831716);

    public static final VecUTP COORDINATE = new VecUTP(
        Math.toRadians(-76.89877778649316), // longitude
        Math.toRadians(39.16736079047744));  // latitude

    /**
     * Built from COORDINATE only; POSITION is an independent constant, so changing one does not
     * update the other.
     */
    public static final NamedSurfacePoint LOCATION = new NamedSurfacePoint(
             "APL",
             new SurfacePoint(0.1464,COORDINATE));

    public static StaticLocation create(SSBody ssbody)
    {
        TWindow time = new TWindow();
        // The window starts at the current ET and ends 500000.0 later. currentET is read twice, so
        // the stored start and the base of the end can differ slightly.
        time.set(UTC.currentET(),UTC.currentET()+500000.0);
        return new StationBase(ssbody,"APL",LOCATION.surfacePoint, 0.0, time);
    }

}
