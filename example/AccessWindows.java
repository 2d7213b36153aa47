/*
 * Reads the TLE file named by the first argument and defines a fixed ground station. For each
 * named TLE it builds an orbiter and computes that orbiter's line-of-sight windows to the station
 * over 86400 seconds from that TLE's own epoch. Each window is printed with its UTC start, its UTC
 * stop and its length in minutes.
 */
import edu.renmefen.scibox.core.builders.factory.links.LineOfSightAccess;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.route.StaticLocation;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.env.RouteFactory;
import edu.renmefen.scibox.io.services.tle.NamedTLEDictionary;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.si.core.definition.NamedValue;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowList;
import edu.renmefen.si.core.services.J2000.UTCCal;

import java.io.File;

/**
 * Prints one day of line-of-sight access windows from a ground station to the orbiters of a TLE
 * file, starting at the first TLE's epoch.
 * Usage: AccessWindows file.tle
 */
public class AccessWindows {
   public static void main(String[] args) throws Exception {
      RouteFactory route = SciBoxInit.route();
      StaticLocation station = route.createStation("Wallops",
            new SurfacePoint(0.0, Math.toRadians(-75.46), Math.toRadians(37.94)));
      // A missing argument makes args[0] throw before anything is printed.
      NamedTLEDictionary tles = route.create(new File(args[0]));
      for (NamedValue<TLE> named : tles) {
         TLEOrbiter orbiter = route.createSpaceOrbit(named.name(), named.get());
         double start = orbiter.getTLE().getEpoch();
         // The span is each orbiter's own epoch plus 86400 seconds, so orbiters with different
         // epochs get different days.
         TWindowList windows = LineOfSightAccess.create(orbiter, station, new TWindow(start, start + 86400), 0.1);
         System.out.println(named.name() + " seen from " + station.name() + ":");
         for (int i = 0; i < windows.size(); i++) {
            TWindow w = windows.getTWindow(i);
            // Durations are in seconds, so a 600-second pass prints as 10.0 min.
            System.out.printf("  %s  to  %s UTC  (%.1f min)%n", new UTCCal(w.getStartTime()),
                  new UTCCal(w.getStopTime()), w.getDuration() / 60);
         }
      }
   }
}
