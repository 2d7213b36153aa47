/*
 * Reads track files in each text format the route factory recognises and checks the times and
 * positions of the resulting way points. read writes text to a temporary file and passes it to
 * createRoute. assertPoint checks a point's time in ET seconds and its latitude and longitude in
 * degrees. Move-point tracks are checked against travel times along the equator and a meridian.
 * Way points are also written and read back, and text in no known format and a missing file are
 * each checked.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.env.RouteFactory;
import edu.renmefen.scibox.io.services.terrestrialRoute.movePoint.MovePointRouteUtil;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.unit.SpeedUnit;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Track files in each format SmartTrackLoader knows, read through SciBoxInit.route().createRoute.
 */
public class TrackFileTest
{
    /** ET (TDB seconds from J2000) of 2000-01-01 12:00 UTC: TT - UTC = 32 + 32.184 s. */
    static final double ET_2000 = 64.184;
    /** ET of 2024-01-01 12:00 UTC: 8766 days later, TT - UTC = 37 + 32.184 s. */
    static final double ET_2024 = 8766 * 86400.0 + 69.184;

    /**
     * JUnit injects a new temporary directory for each test, so file names may repeat across
     * tests.
     */
    @TempDir
    Path dir;

    private final RouteFactory route = SciBoxInit.route();

    /**
     * The text is written to a file so that createRoute reads it as it would any track file on
     * disk.
     */
    private WayPoints read(String name, String text) throws Exception
    {
        File f = dir.resolve(name).toFile();
        Files.writeString(f.toPath(), text);
        return route.createRoute(f).getWayPoints();
    }

    /**
     * Times must agree to 0.01 s and angles to 1e-9 degrees; theta is the latitude and phi the
     * longitude.
     */
    private static void assertPoint(WayPoint pt, double t, double lat, double lon)
    {
        assertEquals(t, pt.getT0(), 0.01);
        assertEquals(lat, toDegrees(pt.getVal().theta()), 1e-9);
        assertEquals(lon, toDegrees(pt.getVal().phi()), 1e-9);
    }

    @Test
    void readsEachFormat() throws Exception
    {
        // move points: latitude, longitude, knots; 1 degree of equator is 111.32 km, 60 kn is 111.12 km/h
        WayPoints mp = read("move.txt", "#MovePoint\n# Start time\n2000-01-01T12:00:00\n#Latitude, Longitude, speed\n"
                + "0.0, 0.0, 60\n0.0, 1.0, 60\n");
        assertEquals(2, mp.size());
        assertPoint(mp.get(0), ET_2000, 0, 0);
        // 111.32 km at 111.12 km/h takes 1.0018 h, about 3606 s.
        assertEquals(ET_2000 + 111.32 / 111.12 * 3600, mp.get(1).getT0(), 1.0);
        assertPoint(mp.get(1), mp.get(1).getT0(), 0, 1);
        // due north over 1 degree of the meridian, 110.57 km, at 30 kn
        mp = read("north.txt", "#MovePoint\n2000-01-01T12:00:00\n0.0, 0.0, 30\n1.0, 0.0, 30\n");
        // 30 kn is 55.56 km/h, so 110.57 km takes about 1.99 h, close to 7164 s.
        assertEquals(ET_2000 + 7164.6, mp.get(1).getT0(), 1.0);
        // the same read with speeds in km/s: 111.32 km at 0.1 km/s
        mp = MovePointRouteUtil.readMovePointTrack(route.getEarth(), new StringBufferAsciiReader(new StringBuffer(
                "2000-01-01T12:00:00\n0.0, 0.0, 0.1\n0.0, 1.0, 0.1\n")), SpeedUnit.km).createWayPoints();
        // Read directly, without the #MovePoint header and with SpeedUnit.km, 111.32 km at 0.1
        // km/s takes 1113.2 s.
        assertEquals(ET_2000 + 1113.2, mp.get(1).getT0(), 1.0);

        // way points: time, elevation, latitude, longitude
        WayPoints wp = read("way.csv", "#WayPoint\n2000-01-01 12:00:00, 0, 45, 10\n2000-01-01 13:00:00, 10, 45.5, 11\n");
        assertEquals(2, wp.size());
        // The second column is the elevation, held in h.
        assertEquals(10, wp.get(1).getVal().h, 1e-12);
        assertPoint(wp.get(0), ET_2000, 45, 10);
        assertPoint(wp.get(1), ET_2000 + 3600, 45.5, 11);

        // CSV track: start time, point count, then offset, height, longitude, latitude
        WayPoints csv = read("track.csv", "2000-01-01 12:00:00\n2\n00:00:00, 0, 10, 45\n01:30:00, 0, 11, 45.5\n");
        assertEquals(2, csv.size());
        assertPoint(csv.get(0), ET_2000, 45, 10);
        // The 01:30:00 offset adds 5400 s to the start time.
        assertPoint(csv.get(1), ET_2000 + 5400, 45.5, 11);

        // DDGPIM plan of intended movement: degrees and minutes, day-hour-minute time group
        WayPoints pim = read("pim.txt", "PIM\nPT/LAT-------/LONG--------/CRS/SPD/DIST---/DTG-----/\n"
                + "01/38 30.0N/076 20.0W/090/12.0/10.0NM/011200ZJAN24/A\n"
                + "02/38 30.0N/076 07.2W/090/12.0/10.0NM/011250ZJAN24/A\n\n");
        assertEquals(2, pim.size());
        // 38 30.0N is 38.5 degrees and 076 20.0W is -76.333 degrees, west being negative.
        assertPoint(pim.get(0), ET_2024, 38.5, -(76 + 20 / 60.0));
        // The time groups 011200Z and 011250Z are 50 minutes, or 3000 s, apart.
        assertPoint(pim.get(1), ET_2024 + 3000, 38.5, -(76 + 7.2 / 60.0));
    }

    @Test
    void wayPointsWrittenAreReadBack() throws Exception
    {
        WayPoints pts = new WayPoints("w");
        pts.add(new WayPoint(1000, new SurfacePoint(1.5, toRadians(-77.25), toRadians(39.125))));
        pts.add(new WayPoint(4600, new SurfacePoint(2.0, toRadians(-76.5), toRadians(38.75))));
        File f = dir.resolve("out.csv").toFile();
        try (AsciiFileOutputStream out = new AsciiFileOutputStream(f))
        {
            // Writing and then reading through createRoute checks that the written form is
            // recognised as a way-point file.
            WayPointReader.write(pts, out);
        }
        WayPointRouteModel model = route.createRoute(f);
        WayPoints back = model.getWayPoints();
        assertEquals(pts.size(), back.size());
        for (int i = 0; i < pts.size(); i++)
        {
            SurfacePoint a = pts.get(i).getVal(), b = back.get(i).getVal();
            assertEquals(pts.get(i).getT0(), back.get(i).getT0(), 1e-3);
            // Heights must agree to 1e-9 and angles to 1e-12 radians, so the text form must keep
            // enough digits.
            assertEquals(a.h, b.h, 1e-9);
            assertEquals(a.theta(), b.theta(), 1e-12);
            assertEquals(a.phi(), b.phi(), 1e-12);
        }
    }

    @Test
    void unknownOrMissingFile() throws Exception
    {
        File f = dir.resolve("notes.txt").toFile();
        Files.writeString(f.toPath(), "no track\nin here\n");
        // SmartTrackLoader gives no route when no format reads the text
        assertNull(route.createRoute(f));
        // A missing file throws BuildException rather than returning null.
        assertThrows(BuildException.class, () -> route.createRoute(dir.resolve("missing.csv").toFile()));
    }
}
