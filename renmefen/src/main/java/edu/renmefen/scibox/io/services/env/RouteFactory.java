/*
 * Builds simulation objects such as orbits, ship routes, flight paths, ground stations and
 * TLE-driven orbiters. Implementors supply the primitive creators, and the default methods add
 * file and stream loading on top of them. Loading TLEs runs from a File through an InputStream
 * into a NamedTLEDictionary, then each entry goes through createSpaceOrbit into a TLEOrbiterDict.
 * Station files are parsed as commented CSV, and each row goes through createStation. Flight
 * paths, named stations and track models all use the body returned by getEarth.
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

public interface RouteFactory {

    public Planet getEarth();

    public SpaceOrbit createKeplerianOrbit(String name,  double sma, double ecc,
        double incl, double ra, double argper, double meanAnom, double epoch);

    public SpaceOrbit createKeplerianOrbit(SSBody ctr, String name, double sma, double ecc,
        double incl, double ra, double argper, double meanAnom, double epoch);

    public ShipRoute createShipRoute(String name, WayPoints wayPoints) throws BuildException;

    public FlightPath createFlightPath(String name, WayPoints wayPoints) throws BuildException;

    public ShipRoute createRoute(WayPointRouteModel route);

    public StaticLocation createStation(String name, SurfacePoint location);

    public TLEOrbiter createSpaceOrbit(String name, TLE tle);

    public NamedTLEDictionary create(File f) throws IOException, BuildException;

    /**
     * Calls createSpaceOrbit once per dictionary entry, pairing each TLE with its entry name; an
     * empty dictionary yields an empty result.
     */
    public default TLEOrbiterDict createOrbiters(NamedTLEDictionary tles) throws BuildException, IOException {
        TLEOrbiterDict list = new TLEOrbiterDict();
        tles.forEach((tle) -> {
            list.addItem(createSpaceOrbit(tle.name(), tle.get()));
        });
        return list;
    }

    public default NamedIDDictionary<StaticLocation> loadStations(File f) throws FileNotFoundException, IOException,
    BuildException {
        // Rows need at least four fields: the name at index 0, latitude and longitude angles at
        // indices 2 and 3, and an optional height at index 4. Index 1 is not read, and shorter
        // rows are skipped without error.
        VectorT<CSVLine> list = CommentedCSVFile.parse(f);
        NamedIDDictionary<StaticLocation> dict = new NamedIDDictionary<>();
        for (CSVLine csv : list) {
            if (csv.size() >= 4) {
                String name = csv.get(0);
                double lat = SmartParser.parseAngle(csv.get(2));
                double lon = SmartParser.parseAngle(csv.get(3));
                double h = 0;
                if (csv.size() >= 5) {
                    // The fifth field is divided by 1000, so 1500 in the file becomes a height of
                    // 1.5; without that field the height stays 0.
                    h = csv.getDouble(4) / 1000;
                }
                // The point is built from height, longitude and latitude in that argument order,
                // not in the column order.
                dict.addItem(createStation(name, new SurfacePoint(h,lon, lat)));
            }
        }
        return dict;
    }

    public default TLEOrbiterDict createOrbiters(InputStream ins) throws BuildException, IOException {
        return createOrbiters(NamedTLEDictionary.create(ins));
    }

    public default TLEOrbiterDict createOrbiters(File f) throws BuildException, IOException {
        // Try-with-resources closes the stream once the dictionary has been built, whether or not
        // building fails.
        try (FileInputStream in = new FileInputStream(f)) {
            return createOrbiters(in);
        }
    }

    public default FlightPath createFlightpath(String name, WayPoint[] wayPoints) throws BuildException {
        // Wraps the array in a WayPoints that shares the path's name, and ties the path to
        // getEarth rather than to a caller-chosen body.
        return new FlightPathBase(name, getEarth(), new WayPoints(name, wayPoints));
    }

    public default StaticLocation createStation(NamedSurfacePoint location) {
        return new StationBase(getEarth(), location.name(), location.surfacePoint);
    }

    public default WayPointRouteModel createRoute(File file) throws BuildException {
        try {
             return createRoute(AsciiFileReader.readAll(file));
        } catch (Exception er) {
            throw new BuildException("Error building track model from " + file, er);
        }
    }

    public default WayPointRouteModel createRoute(StringBuffer sb) throws BuildException {
        // The loader is built around getEarth, and the resulting track is given an empty name.
        WayPointRouteModel wtrack = new SmartTrackLoader(getEarth()).create("", sb);
        return wtrack;
    }
}
