/*
 * Round-trips spacecraft aim and attitude specs through the CSV serializer and checks that each
 * copy points like the original on a 700 km, 60-degree Earth orbit. roundTrip writes a spec to a
 * CSV line and parses it back into the spec's runtime class. It then requires that the copy writes
 * the identical line, so any field that is lost or altered shows up as a text difference. All
 * pointing is compared at T0 + 500 s.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.acs.svAim.*;
import edu.renmefen.scibox.io.services.acs.svAttitude.*;
import edu.renmefen.scibox.io.services.acs.svAxis.*;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.env.CSVSerializer;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.*;

/** SVAim and SVAttitude specs written to CSV and read back give the same pointing. */
public class TestSVSpecsCSV {
    /**
     * T0 is 2010-06-01 00:00 UTC as an ET in seconds, and it is also the orbit epoch.
     */
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);

    /**
     * The parse is driven by spec.getClass(), so the runtime class decides which fields are read.
     * The unchecked cast depends on parseObject returning that class.
     */
    static <T extends PublicFields> T roundTrip(T spec) throws Exception {
        CSVSerializer csv = SciBoxInit.factory().io().csvSerializer();
        CSVLine line = csv.writeObject(spec, new CSVLine());
        @SuppressWarnings("unchecked")
        T back = (T) csv.parseObject(line.iterator(), spec.getClass());
        // Writing the copy must reproduce the first line character for character.
        assertEquals(line.toString(), csv.writeObject(back, new CSVLine()).toString());
        return back;
    }

    @Test
    public void specsReadBackEqual() throws Exception {
        Planet earth = SciBoxInit.route().getEarth();
        // earth.orbitalPeriod(700) supplies the period for the 700 km orbit.
        SpaceOrbit sv = SciBoxInit.route().createKeplerianOrbit(earth, "LEO700", T0, 0, toRadians(60), 0, 0, 0, earth.orbitalPeriod(700));
        SVAimSpec[] aims = { new SVAimNadir(), new SVAimSun(), new SVAimVelocity(), new SVAimPosition(),
                new SVAimEME(new VecUTP(0.4, 0.3)), new SVAimLVLH(new VecUTP(1.0, -0.2)),
                new SVAimSurfacePoint(new SurfacePoint(0, toRadians(20), toRadians(45))),
                new SVAimBodyFixPosition(edu.renmefen.si.core.services.geometry.VecXYZ.createXYZ(6000, 1000, 2000)) };
        for (SVAimSpec aim : aims) {
            SVAimSpec back = roundTrip(aim);
            // The pitch between the original's direction and the copy's direction must be 0 to
            // 1e-12. The class name labels any failure.
            assertEquals(0, aim.createFunc(sv).getXYZ(T0 + 500).pitch(back.createFunc(sv).getXYZ(T0 + 500)), 1e-12, aim.getClass().getSimpleName());
        }
        // LVLH +z is nadir.
        assertEquals(0, new SVAimLVLH(new VecUTP(0, Math.PI / 2)).createFunc(sv).getXYZ(T0 + 500).pitch(new SVAimNadir().createFunc(sv).getXYZ(T0 + 500)), 1e-9);
        // The offset attitude wraps a nadir spec, so its round trip also covers a spec nested
        // inside a spec.
        SVAttitudeSpec[] atts = { new SVNadirAttitude(), AimControl.createTracking(new SurfacePoint(0, toRadians(20), toRadians(45))),
                new SVAttitudeOffset(new SVNadirAttitude(), new NormVectorAngle(new NormVectorXYZ(edu.renmefen.si.core.services.geometry.VecXYZ.UY), 0.3)) };
        for (SVAttitudeSpec att : atts) {
            SVAttitudeSpec back = roundTrip(att);
            // The matrices are compared through toString, so they must agree to the printed
            // digits, with no numeric tolerance.
            assertEquals(att.createFunc(sv).getMatrixXYZ(T0 + 500, new MatrixXYZ()).toString(), back.createFunc(sv).getMatrixXYZ(T0 + 500, new MatrixXYZ()).toString(), att.getClass().getSimpleName());
        }
    }
}
