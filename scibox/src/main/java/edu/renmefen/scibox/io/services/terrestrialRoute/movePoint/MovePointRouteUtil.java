/*
 * Writes a MovePointRoute as a text file and reads it back. Both writers emit a "#MovePoint"
 * header, the UTC start time, a column comment and one CSV row per point. Values are written to
 * two decimals, with speed converted to the external unit. The reader sets the start time and then
 * adds each three- or four-column row through MovePointRoute.add. Point times are therefore never
 * stored in the file; they are recomputed from the speeds and distances.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute.movePoint;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.unit.SpeedUnit;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.SmartParser;

import java.io.IOException;

public class MovePointRouteUtil
{
    /**
     * Columns are theta and phi in degrees, then speed. Altitude is not written, so reading this
     * format back gives altitude 0.0.
     */
    public static void writeLatLon(AsciiFileOutputStream out, SpeedUnit speedUnit, double startTime, VectorT<MovePoint> pts)
    {
        out.println("#MovePoint");
        out.println("# Start time");
        out.println(new UTCCal(startTime));
        out.println("#Latitude, Longitude, speed");
        for (MovePoint pt : pts)
        {
            CSVItem csv = new CSVItem();
            csv.add(String.format("%.2f", Math.toDegrees(pt.surfacePoint.coord.theta)));
            csv.add(String.format("%.2f", Math.toDegrees(pt.surfacePoint.coord.phi)));
            csv.add(String.format("%.2f", speedUnit.toExternal(pt.speed)));
            out.println(csv);
        }
    }

    public static void writeLatLon(AsciiFileOutputStream out, SpeedUnit speedUnit, MovePointRoute movePointTrack)
    {
        writeLatLon(out, speedUnit, movePointTrack.getStartTime(), movePointTrack.getMovePoints());
    }


    /**
     * Same layout as writeLatLon, with the height inserted unconverted as the third column.
     */
    public static void writeLatLonAlt(AsciiFileOutputStream out, SpeedUnit speedUnit, double startTime, VectorT<MovePoint> pts)
    {
        out.println("#MovePoint");
        out.println("# Start time");
        out.println(new UTCCal(startTime));
        out.println("#Latitude, Longitude, altitude, speed");
        for (MovePoint pt : pts)
        {
            CSVItem csv = new CSVItem();
            csv.add(String.format("%.2f", Math.toDegrees(pt.surfacePoint.coord.theta)));
            csv.add(String.format("%.2f", Math.toDegrees(pt.surfacePoint.coord.phi)));
            csv.add(String.format("%.2f", pt.surfacePoint.h));
            csv.add(String.format("%.2f", speedUnit.toExternal(pt.speed)));
            out.println(csv);
        }
    }

    public static void writeLatLonAlt(AsciiFileOutputStream out, SpeedUnit speedUnit, MovePointRoute movePointTrack)
    {
        writeLatLonAlt(out, speedUnit, movePointTrack.getStartTime(), movePointTrack.getMovePoints());
    }

    public static MovePointRoute readMovePointTrack(SSBody earth, AsciiReader in, SpeedUnit speedUnit) throws IOException, BuildException
    {
        MovePointRoute track = new MovePointRoute(earth);

        // first line should be start time
        String s = in.readLine();
        // Only consecutive leading comment lines are skipped; the first other line is taken as the
        // start time.
        while (s != null && s.length() > 0 && s.startsWith("#"))
        {
            s = in.readLine();
        }
        if (s != null)
        {
            // The row loop below starts on this same start-time line. That line is added as a
            // point only if it splits into three or four columns.
            track.setStartTime(SmartParser.parseTime(s));

            while (s != null)
            {
                if (s.length() > 0 && !s.startsWith("#"))
                {
                    CSVItem csv = new CSVItem(s);

                    // Rows with any other column count are ignored without error.
                    if(csv.size() == 3)
                    {
                        double lat = csv.getDouble(1);
                        double lon = csv.getDouble(0);
                        double speed = csv.getDouble(2);

                        // Three-column rows carry no altitude, so it is fixed at 0.0.
                        double altitude = 0.0;

                        SurfacePoint surfacePoint = new SurfacePoint(altitude, new VecUTP(Math.toRadians(lat), Math.toRadians(lon)));
                        // The speed column is in speedUnit and is converted to internal units.
                        track.add(surfacePoint, speedUnit.toInternal(speed));
                    }
                    else if(csv.size() == 4)
                    {
                        // The four-column layout has altitude in column 2 and speed in column 3,
                        // matching writeLatLonAlt.
                        double lat = csv.getDouble(1);
                        double lon = csv.getDouble(0);
                        double altitude = csv.getDouble(2);
                        double speed = csv.getDouble(3);

                        SurfacePoint surfacePoint = new SurfacePoint(altitude, new VecUTP(Math.toRadians(lat), Math.toRadians(lon)));
                        track.add(surfacePoint, speedUnit.toInternal(speed));
                    }
                }
                s = in.readLine();
                }
        }

        return track;
    }

}
