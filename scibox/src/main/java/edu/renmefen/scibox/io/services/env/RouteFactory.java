/*
 * Builds Earth-based stations, flight paths, ship routes, Keplerian orbits and TLE orbiters, from
 * in-memory values or from files. Implementations supply getEarth and the per-type constructors,
 * and the default methods feed parsed file data into them. Orbiter loading runs File, then
 * InputStream, then NamedTLEDictionary, then createSpaceOrbit once per entry. Station loading
 * turns CSV rows into createStation(name, SurfacePoint) calls. Track loading hands file text to a
 * SmartTrackLoader. getEarth is the one planet that the defaults for stations, flight paths and
 * tracks attach to.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.scibox.core.builders.factory.route.FlightPathBase;
import edu.renmefen.scibox.core.builders.factory.route.StationBase;
import edu.renmefen.scibox.core.definition.bodyState.NamedSurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.FlightPath;
import edu.renmefen.scibox.core.definition.models.route.ShipRoute;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.core.services.navigation.WayPointRouteModel;
import edu.renmefen.scibox.io.services.terrestrialRoute.SmartTrackLoader;
import edu.renmefen.scibox.io.services.tle.NamedTLEDictionary;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.scibox.io.services.tle.TLEOrbiterDict;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.csv.CommentedCSVFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface RouteFactory
{
    Planet getEarth();

    StaticLocation createStation(String name, SurfacePoint position);

    FlightPath createFlightPath(String name, WayPoints wp) throws BuildException;

    SpaceOrbit createKeplerianOrbit(String id,
                                    double a,
                                    double ecc,
                                    double i,
                                    double raan,
                                    double argp,
                                    double M,
                                    double epoch);

    SpaceOrbit createKeplerianOrbit(SSBody body,
                                    String id,
                                    double a,
                                    double ecc,
                                    double i,
                                    double raan,
                                    double argp,
                                    double M,
                                    double epoch);

    ShipRoute createShipRoute(String id, WayPoints wp) throws BuildException;

    TLEOrbiter createSpaceOrbit(String id, TLE tle);

    ShipRoute createRoute(WayPointRouteModel model);

	NamedTLEDictionary create(File tleFile) throws IOException, BuildException;

	/**
	 * Walks the dictionary in its own iteration order and builds one orbiter per named TLE,
	 * passing the entry's name as the orbiter id, so the result follows the input order.
	 */
	default TLEOrbiterDict createOrbiters(NamedTLEDictionary tles) throws BuildException, IOException
	{
		TLEOrbiterDict list = new TLEOrbiterDict();
        tles.forEach((namedTLE) -> {
        		TLEOrbiter orbiter = this.createSpaceOrbit(namedTLE.name(), namedTLE.get());
        		list.addItem(orbiter);
        });
		return list;
	}

    /**
     * The same id names both the WayPoints wrapper and the flight path, and the path is tied to
     * the planet returned by getEarth.
     */
    default FlightPath createFlightpath(String id, WayPoint[] wps) throws BuildException
    {
        return new FlightPathBase(id, this.getEarth(), new WayPoints(id, wps));
    }

    default StaticLocation createStation(NamedSurfacePoint nsp)
    {
        return new StationBase(this.getEarth(), nsp.name(), nsp.surfacePoint);
    }

	/**
	 * Rows with fewer than four columns are skipped. Column 0 gives the name and column 1 is not
	 * read. Columns 2 and 3 are parsed as latitude and longitude angles. An optional column 4
	 * gives a height, which is divided by 1000, so 250 becomes 0.25.
	 */
	default NamedIDDictionary<StaticLocation> loadStations(File file) throws FileNotFoundException, IOException, BuildException
	{
		VectorT<CSVLine> stations = CommentedCSVFile.parse(file);
		
		NamedIDDictionary<StaticLocation> dict = new NamedIDDictionary<>();
		for(CSVLine csv : stations) {
			if(csv.size() >= 4) {
				String name = csv.get(0);
				double lat = SmartParser.parseAngle(csv.get(2));
				double lon = SmartParser.parseAngle(csv.get(3));
				double h = 0;
				if(csv.size() >= 5)
					h = csv.getDouble(4)/1000;
				// SurfacePoint takes its arguments in the order height, longitude, latitude, which
				// is the reverse of the CSV's latitude-then-longitude columns.
				dict.addItem(createStation(name, new SurfacePoint(h, lon, lat)));
			}
		}
		return dict;
	}

	/**
	 * Reads the whole file into memory before parsing. Any exception from reading or parsing is
	 * rethrown as a BuildException that names the file.
	 */
	default WayPointRouteModel createRoute(File file) throws BuildException
    {
        try
        {
            return createRoute(AsciiFileReader.readAll(file));
        }
        catch (Exception e)
        {
            throw new BuildException("Error building track model from " + file, e);
        }
    }

    default WayPointRouteModel createRoute(StringBuffer readAll) throws BuildException
    {
        SmartTrackLoader templete = new SmartTrackLoader(this.getEarth());
        // The loader is given an empty string as the route name, and it resolves positions against
        // getEarth.
        return templete.create("", readAll);
    }

    default TLEOrbiterDict createOrbiters(InputStream ins) throws BuildException, IOException
    {
        return createOrbiters(NamedTLEDictionary.create(ins));
    }

    default TLEOrbiterDict createOrbiters(File file) throws BuildException, IOException
    {
        // Try-with-resources closes the stream once the dictionary has been built, and also closes
        // it if parsing throws.
        try (FileInputStream fins = new FileInputStream(file))
        {
            return createOrbiters(fins);
        }
    }
}
