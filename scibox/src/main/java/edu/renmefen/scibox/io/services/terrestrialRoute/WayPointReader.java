/*
 * Reads and writes waypoint tracks as comma-separated text rows of UTC time, height and two angles
 * in degrees. write emits a "#WayPoint" header and then one row per point. parse, run through the
 * TrackLoaderBase machinery, skips blank and '#' lines and rebuilds each remaining row into a
 * WayPoint. The header starts with '#', so a written track can be parsed back.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

import java.io.IOException;

public class WayPointReader extends TrackLoaderBase
{
    public WayPointReader(SSBody ssbody)
    {
        super("WayPoint Point Format", ssbody);
    }

    /**
     * Each row holds the UTC time string, the height, then theta and phi converted from radians to
     * degrees.
     */
    public static void write(WayPoints track, AsciiStream out) throws BuildException, IOException
    {
        out.println("#WayPoint");
        for (WayPoint pt : track)
        {
            CSVItem csv = new CSVItem();
            csv.add(new UTCCal(pt.getT0()).toString());
            csv.add(pt.getVal().h);
            csv.add(Math.toDegrees(pt.getVal().theta()));
            csv.add(Math.toDegrees(pt.getVal().phi()));
            out.println(csv);
        }
    }

    /**
     * Any failure, such as a bad number or a missing column, is wrapped in one BuildException.
     * Every non-comment, non-blank line must have at least four columns.
     */
    @Override
    protected WayPoints parse(StringBuffer sb) throws BuildException
    {
        try (AsciiReader in = new StringBufferAsciiReader(sb))
        {
            String s = in.readLine();
            WayPoints track = new WayPoints();
            while (s != null)
            {
                if (s.length() > 0 && !s.startsWith("#"))
                {
                    CSVItem csv = new CSVItem(s);

                    // Column 0 goes through SmartParser, so the UTC string produced by write is
                    // accepted here.
                    double t = SmartParser.parseTime(csv.get(0));
                    double h = csv.getDouble(1);
                    VecUTP loc = new VecUTP(csv.getRadians(3), csv.getRadians(2));
                    track.add(new WayPoint(t, new SurfacePoint(h, loc)));
                }
                s = in.readLine();
            }
            return track;
        }
        catch (Exception e)
        {
            throw new BuildException("Error parsing waypoint track", e);
        }
    }

}
