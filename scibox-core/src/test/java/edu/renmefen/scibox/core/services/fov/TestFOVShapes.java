package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecUTPFunctionConstant;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Test;

import static java.lang.Math.*;
import static org.junit.jupiter.api.Assertions.*;

/** Each FOV shape holds a direction inside it and not one outside, through both contains forms. */
public class TestFOVShapes {

    /** Direction at azimuth az and elevation el above the x-y plane, in degrees. */
    private static VecUTP dir(double az, double el) {
        return new VecUTP(toRadians(az), toRadians(el));
    }

    private static void in(FieldOfView fov, VecUTP u, boolean expected) {
        assertEquals(expected, fov.contains(u), fov + " " + u);
        assertEquals(expected, fov.contains(u.createXYZ()), fov + " xyz " + u);
    }

    @Test
    public void conesAndDomes() {
        CircularFOV circle = new CircularFOV(toRadians(20));  // 10 degrees about +z
        in(circle, dir(123, 82), true);
        in(circle, dir(123, 78), false);
        DomeFOV dome = new DomeFOV(toRadians(10));
        in(dome, dir(200, 15), true);
        in(dome, dir(200, 5), false);
        RingFOV ring = new RingFOV(toRadians(30));
        in(ring, dir(40, 20), true);
        in(ring, dir(40, 40), false);
        in(ring, dir(40, -5), false);
    }

    @Test
    public void sectors() {
        SliceFOV slice = new SliceFOV(0, toRadians(90), toRadians(10));
        in(slice, dir(45, 20), true);
        in(slice, dir(45, 5), false);
        in(slice, dir(135, 20), false);
        WedgeFOV wedge = new WedgeFOV(0, toRadians(90), toRadians(10), toRadians(30));
        in(wedge, dir(45, 20), true);
        in(wedge, dir(45, 40), false);
        in(wedge, dir(45, 5), false);
        // A sector from 300 to 420 degrees: a target held at -135 or -72 degrees has no window.
        WedgeFOV wide = new WedgeFOV(toRadians(300), toRadians(120), 0, toRadians(90));
        for (double az : new double[] { -135, -72 }) {
            TWindowVector found = new TWindowVector();
            wide.findWithinFOV(new VecUTPFunctionConstant(dir(az, 20)), new TWindow(0, 100), 0.01, found);
            assertEquals(0, found.size(), "azimuth " + az);
        }
        // Elevation 0.5 sin(2 pi t / 100) falls below the minimum and rises again: two blocks.
        VecUTPFunctionBase passes = new VecUTPFunctionBase() {
            public VecUTP getUTP(double t, VecUTP v) { return v.set(dir(45, toDegrees(0.5 * sin(2 * PI * t / 100)))); }
        };
        TWindowVector blocks = new TWindowVector();
        slice.findWithinFOV(passes, new TWindow(20, 130), 0.01, blocks);
        assertEquals(2, blocks.size());
        assertEquals(20, blocks.getStartTime(0), 0.05);
        assertEquals(44.33, blocks.getStopTime(0), 0.05);
        assertEquals(105.67, blocks.getStartTime(1), 0.05);
    }

    @Test
    public void polygons() {
        RectangularFOV rect = new RectangularFOV(toRadians(20), toRadians(10)); // +-10 in x, +-5 in y
        in(rect, new VecXYZ(tan(toRadians(8)), 0, 1).createUTP(), true);
        in(rect, new VecXYZ(0, tan(toRadians(7)), 1).createUTP(), false);
        in(rect, new VecXYZ(tan(toRadians(12)), 0, 1).createUTP(), false);
        in(rect, new VecXYZ(0, 0, -1).createUTP(), false);
        PolygonFOV hexagon = new PolygonFOV(6, toRadians(10));
        in(hexagon, dir(17, 85), true);
        in(hexagon, dir(17, 78), false);
        FanFOV fan = new FanFOV(toRadians(10), toRadians(40)); // +-5 in x, +-20 in y
        in(fan, dir(90, 75), true);
        in(fan, dir(0, 75), false);
        // turned a quarter about +z, the long arm lies along x
        FanFOV turned = new FanFOV(toRadians(10), toRadians(40), MatrixXYZ.createZRotate(PI / 2));
        in(turned, dir(0, 75), true);
        in(turned, dir(90, 75), false);
    }
}
