/*
 * Converts a waypoint track to CSV lines and back: each line holds a UTC time, a height scaled by
 * 1/1000, and the theta and phi angles in degrees. write emits a "#WayPoint" header that parse
 * later skips as a comment line, so a written track can be read back. parse builds a WayPoint with
 * a SurfacePoint for each data line, in file order.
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
        super("WayPoint Point Format",ssbody);
    }
    
     /**
      * Columns are time, h/1000, theta in degrees and phi in degrees; parse reads them back in the
      * same positions.
      */
     public static void write(WayPoints track, AsciiStream out) throws BuildException, IOException
    {
        out.println("#WayPoint");
        for (WayPoint pt : track)
        {
        	CSVItem csv = new CSVItem();
        	csv.add(new UTCCal(pt.getT0()).toString());
        	csv.add(pt.getVal().h/1000.);
        	csv.add(Math.toDegrees(pt.getVal().theta()));
        	csv.add(Math.toDegrees(pt.getVal().phi()));
        
         	out.println(csv);
        }
    }
	 

    @Override
    protected WayPoints parse(StringBuffer sb) throws BuildException
    {
        // Reads line by line until readLine returns null; blank lines and lines starting with "#"
        // are ignored.
        try (AsciiReader in = new StringBufferAsciiReader(sb))
        {
            String  s =in.readLine();
            WayPoints track = new WayPoints();
            
            while (s != null) 
            {
            	// skip blank and comment lines
            	if (s.length() > 0 && !s.startsWith("#")) {
	            	CSVItem csv = new CSVItem(s);
	            	double t = SmartParser.parseTime(csv.get(0));
	            	// Multiplying by 1000 undoes the division done in write.
	            	double h = csv.getDouble(1)*1000.;
	            	// Columns 3 and 2 are passed in that order, the reverse of their order in the
	            	// file.
	            	VecUTP loc = new VecUTP(csv.getRadians(3),csv.getRadians(2));
	            	
	                track.add(new WayPoint(t,new SurfacePoint(h,loc)));
            	}
            	
            	s = in.readLine();
            }
            
            return track;
        }
	    catch (Exception e)
	    {
	        throw new BuildException("Error parsing waypoint track",e);
	    }
        
    }

}
