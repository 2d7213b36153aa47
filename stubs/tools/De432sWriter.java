/*
 * Writes bsp/de432s.bsp, the stand-in for JPL's de432s.bsp planetary ephemeris (which is on no
 * package registry). The stand-in is a real SPICE SPK file (DAF, "BIG-IEEE", ND=2, NI=6) of
 * Chebyshev type 2 segments in the J2000 frame, fitted to the project's own analytic models for
 * 2000-01-01 to 2050-01-01 TDB:
 *
 *   target  centre  body                       source                                  interval  degree
 *      2      0     Venus barycentre           DE402Orbit.Venus (mean elements)         32 days     9
 *      3      0     Earth-Moon barycentre      DE402Orbit.Earth (its elements are the   32 days    10
 *                                              Earth-Moon barycentre's)
 *      4      0     Mars barycentre            DE402Orbit.Mars                          32 days     9
 *     10      0     Sun                        DE402Orbit.getSun(): the Sun at the      whole span  2
 *                                              barycentre, as in the project's model
 *    301      3     Moon                       (1 - mu) * geocentric Moon, below         8 days    11
 *    399      3     Earth                      -mu * geocentric Moon                    16 days    11
 *    299      2     Venus                      zero offset (Venus has no moons)         whole span  2
 *    499      4     Mars                       zero offset (Phobos and Deimos move the  whole span  2
 *                                              barycentre by under a metre)
 *
 * These are what BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon", "Venus", "Mars") keeps
 * (targets named Sun, Earth, Moon, Venus, Mars and their "...Center" barycentres) and the chains
 * EMEEphemerisPool builds from them. The project has no Moon model, so the geocentric Moon comes
 * from the main terms of the truncated ELP-2000/82 series tabulated in Meeus, "Astronomical
 * Algorithms" (2nd ed., ch. 47), mean ecliptic and equinox of date, rotated to J2000 with the IAU
 * 1980 mean obliquity and IAU 1976 precession; mu = 1 / (1 + 81.30056907), the Earth/Moon mass
 * ratio. The planets are therefore good to the mean elements' accuracy (thousands of km) and the
 * Moon to a few tens of km; the Chebyshev fits reproduce these models to well under 1 km.
 *
 * The DAF is written here with DataOutputStream2 (big-endian), not SPKWriter: SPKWriter writes
 * segments that were read from a file, and an SPK2Ephemeris cannot be built from coefficients.
 * After writing, the file is read back with SPKReader and each segment is compared with its model
 * at random times.
 *
 * To run it, from the repository root, with the classes it uses on the class path (the output is
 * the same on every run):
 *
 *   R=~/.m2/repository/edu/renmefen/renmefen/1.0-SNAPSHOT/renmefen-1.0-SNAPSHOT.jar
 *   java -cp scibox-core/target/classes:scibox/target/classes:si-io/target/classes:$R \
 *        stubs/tools/De432sWriter.java scibox/src/main/resources/bsp/de432s.bsp
 *
 * or, before those modules build, compile just what it needs into a scratch folder first:
 *
 *   javac -d /tmp/de432s -cp $R -sourcepath scibox-core/src/main/java:scibox/src/main/java:si-io/src/main/java \
 *        scibox-core/src/main/java/edu/renmefen/scibox/core/builders/factory/celestial/DE402Orbit.java \
 *        scibox/src/main/java/edu/renmefen/scibox/io/services/spice/spk/SPKReader.java \
 *        si-io/src/main/java/edu/renmefen/si/io/services/sources/DataOutputStream2.java
 *   java -cp /tmp/de432s:$R stubs/tools/De432sWriter.java scibox/src/main/resources/bsp/de432s.bsp
 *
 * It lives in stubs/tools, outside stubs/src, because stubs/ is built before the modules it uses.
 */

import edu.renmefen.scibox.core.builders.factory.celestial.DE402Orbit;
import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.io.services.spice.spk.SPKEphemeris;
import edu.renmefen.scibox.io.services.spice.spk.SPKEphemerisPool;
import edu.renmefen.scibox.io.services.spice.spk.SPKReader;
import edu.renmefen.scibox.io.services.spice.spk.SpiceEphemerisID;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class De432sWriter
{
   /** 2000-01-01 00:00 TDB (JD 2451544.5) in seconds past J2000. */
   static final double START = -43200.0;
   /** 2050-01-01 00:00 TDB (JD 2469807.5) in seconds past J2000. */
   static final double STOP = (2469807.5 - 2451545.0) * 86400.0;
   static final double DAY = 86400.0;

   /** Earth/Moon mass ratio; the Earth is -MU and the Moon 1 - MU times the geocentric Moon. */
   static final double MU = 1.0 / (1.0 + 81.30056907);

   /** SPICE frame code of J2000 (EME2000). */
   static final int J2000 = 1;

   interface Model
   {
      double[] position(double et);
   }

   static class Segment
   {
      final int target, center;
      final String name;
      final double intlen;
      final int degree;
      final Model model;
      double[] data;

      Segment(int target, int center, String name, double intlen, int degree, Model model)
      {
         this.target = target;
         this.center = center;
         this.name = name;
         this.intlen = intlen;
         this.degree = degree;
         this.model = model;
      }
   }

   public static void main(String[] args) throws IOException
   {
      String out = args.length > 0 ? args[0] : "scibox/src/main/resources/bsp/de432s.bsp";
      double whole = STOP - START;

      List<Segment> segments = new ArrayList<>();
      segments.add(new Segment(2, 0, "VENUS BARYCENTER, DE402 MEAN ELEMENTS", 32 * DAY, 9,
            project(DE402Orbit.Venus.getEMEOrbit())));
      segments.add(new Segment(3, 0, "EARTH-MOON BARY., DE402 MEAN ELEMENTS", 32 * DAY, 10,
            project(DE402Orbit.Earth.getEMEOrbit())));
      segments.add(new Segment(4, 0, "MARS BARYCENTER, DE402 MEAN ELEMENTS", 32 * DAY, 9,
            project(DE402Orbit.Mars.getEMEOrbit())));
      segments.add(new Segment(10, 0, "SUN AT THE BARYCENTER, DE402", whole, 2,
            project(DE402Orbit.getSun())));
      segments.add(new Segment(301, 3, "MOON, MEEUS CH.47 (ELP-2000/82 MAIN)", 8 * DAY, 11,
            et -> scale(1.0 - MU, moon(et))));
      segments.add(new Segment(399, 3, "EARTH, MEEUS CH.47 (ELP-2000/82 MAIN)", 16 * DAY, 11,
            et -> scale(-MU, moon(et))));
      segments.add(new Segment(299, 2, "VENUS AT ITS BARYCENTER", whole, 2, et -> new double[3]));
      segments.add(new Segment(499, 4, "MARS AT ITS BARYCENTER", whole, 2, et -> new double[3]));

      for (Segment s : segments)
      {
         s.data = fitType2(s.model, START, STOP, s.intlen, s.degree);
      }

      File file = new File(out);
      if (file.getParentFile() != null)
      {
         file.getParentFile().mkdirs();
      }
      try (DataOutputStream2 dout = new DataOutputStream2(new BufferedOutputStream(new FileOutputStream(file))))
      {
         writeDAF(dout, segments);
      }
      System.out.println("Wrote " + file + " (" + file.length() + " bytes)");

      check(file, segments);
   }

   /** Position in km of a project ephemeris. */
   static Model project(SimpleBodyStateFunction f)
   {
      return et -> {
         BodyState s = f.getBodyState(et, new BodyState());
         return new double[] { s.position.x, s.position.y, s.position.z };
      };
   }

   static double[] scale(double k, double[] v)
   {
      return new double[] { k * v[0], k * v[1], k * v[2] };
   }

   // ---------------------------------------------------------------------------------------
   // Chebyshev fit: SPK type 2 data, records of (MID, RADIUS, X[n], Y[n], Z[n]), then the
   // directory INIT, INTLEN, RSIZE, N. Records start at START and cover at least up to STOP.
   // ---------------------------------------------------------------------------------------

   static double[] fitType2(Model model, double start, double stop, double intlen, int degree)
   {
      int n = degree + 1;
      int nrec = (int) Math.ceil((stop - start) / intlen - 1e-9);
      int rsize = 2 + 3 * n;
      double[] data = new double[nrec * rsize + 4];
      double[][] f = new double[n][];
      for (int r = 0; r < nrec; r++)
      {
         double radius = intlen / 2;
         double mid = start + r * intlen + radius;
         // Interpolation at the Chebyshev nodes of the first kind.
         for (int j = 0; j < n; j++)
         {
            f[j] = model.position(mid + radius * Math.cos(Math.PI * (j + 0.5) / n));
         }
         int o = r * rsize;
         data[o] = mid;
         data[o + 1] = radius;
         for (int axis = 0; axis < 3; axis++)
         {
            for (int k = 0; k < n; k++)
            {
               double c = 0;
               for (int j = 0; j < n; j++)
               {
                  c += f[j][axis] * Math.cos(Math.PI * k * (j + 0.5) / n);
               }
               c *= (k == 0 ? 1.0 : 2.0) / n;
               data[o + 2 + axis * n + k] = c;
            }
         }
      }
      int o = nrec * rsize;
      data[o] = start;
      data[o + 1] = intlen;
      data[o + 2] = rsize;
      data[o + 3] = nrec;
      return data;
   }

   // ---------------------------------------------------------------------------------------
   // DAF layout: record 1 file record, record 2 comment, record 3 summary, record 4 names,
   // segment data from record 5 (address 513) on. Records are 1024 bytes.
   // ---------------------------------------------------------------------------------------

   static void writeDAF(DataOutputStream2 out, List<Segment> segments) throws IOException
   {
      int address = 4 * 128 + 1;
      int[] begin = new int[segments.size()];
      int[] end = new int[segments.size()];
      for (int i = 0; i < segments.size(); i++)
      {
         begin[i] = address;
         address += segments.get(i).data.length;
         end[i] = address - 1;
      }

      // File record
      out.writeASCII("DAF/SPK ");
      out.writeInt(2);                       // ND
      out.writeInt(6);                       // NI
      out.writeASCII(pad("STAND-IN FOR DE432S FROM THE PROJECT'S ANALYTIC MODELS", 60));
      out.writeInt(3);                       // first summary record
      out.writeInt(3);                       // last summary record
      out.writeInt(address);                 // first free address
      out.writeASCII("BIG-IEEE");
      out.write(new byte[603]);
      out.write(new byte[] { 'F', 'T', 'P', 'S', 'T', 'R', ':', '\r', ':', '\n', ':', '\r', '\n', ':',
            '\r', 0, ':', (byte) 0x81, ':', 0x10, (byte) 0xce, ':', 'E', 'N', 'D', 'F', 'T', 'P' });
      out.write(new byte[297]);

      // Comment record: lines end in NUL, the text in EOT, as the SPICE comment area does.
      String[] lines = {
         "Stand-in for JPL's de432s.bsp, written by stubs/tools/De432sWriter.java.",
         "Chebyshev (type 2) fits, J2000 frame, 2000-01-01 to 2050-01-01 TDB, to the",
         "project's DE402 mean-element orbits (Venus, Earth-Moon barycentre, Mars; the",
         "Sun at the solar system barycentre) and to the main terms of ELP-2000/82 as",
         "given in Meeus ch. 47 for the Moon. Not JPL data: planets are good to the",
         "mean elements' accuracy, the Moon to tens of km." };
      byte[] comment = new byte[1024];
      int p = 0;
      for (String line : lines)
      {
         byte[] b = line.getBytes(StandardCharsets.US_ASCII);
         System.arraycopy(b, 0, comment, p, b.length);
         p += b.length + 1;
      }
      comment[p] = 4;
      out.write(comment);

      // Summary record
      out.writeDouble(0);                    // next summary record
      out.writeDouble(0);                    // previous summary record
      out.writeDouble(segments.size());
      for (int i = 0; i < segments.size(); i++)
      {
         Segment s = segments.get(i);
         out.writeDouble(START);
         out.writeDouble(STOP);
         out.writeIntArray(new int[] { s.target, s.center, J2000, 2, begin[i], end[i] });
      }
      out.write(new byte[(128 - 3 - 5 * segments.size()) * 8]);

      // Name record
      StringBuilder names = new StringBuilder();
      for (Segment s : segments)
      {
         names.append(pad(s.name, 40));
      }
      out.writeASCII(pad(names.toString(), 1024));

      for (Segment s : segments)
      {
         out.writeDoubleArray(s.data);
      }
      // SPICE reads whole records, so the last one is filled out with zeros.
      out.write(new byte[((128 - (address - 1) % 128) % 128) * 8]);
   }

   static String pad(String s, int n)
   {
      StringBuilder b = new StringBuilder(s);
      while (b.length() < n)
      {
         b.append(' ');
      }
      return b.substring(0, n);
   }

   /** Reads the file back with SPKReader and compares each segment with its model. */
   static void check(File file, List<Segment> segments) throws IOException
   {
      SPKEphemerisPool pool = SPKReader.read(file, new SpiceEphemerisID());
      if (pool.size() != segments.size())
      {
         throw new IOException("Read back " + pool.size() + " segments, wrote " + segments.size());
      }
      Random random = new Random(432);
      for (int i = 0; i < segments.size(); i++)
      {
         Segment s = segments.get(i);
         SPKEphemeris eph = (SPKEphemeris) pool.get(i);
         double worst = 0;
         for (int k = 0; k < 2000; k++)
         {
            double et = START + random.nextDouble() * (STOP - START);
            double[] m = s.model.position(et);
            BodyState b = eph.getBodyState(et, new BodyState());
            worst = Math.max(worst, Math.sqrt(sq(b.position.x - m[0]) + sq(b.position.y - m[1]) + sq(b.position.z - m[2])));
         }
         System.out.printf("%4d wrt %d  %-8s -> %-12s %s  max fit error %.3g km%n", eph.getTarget(), eph.getCenter(),
               eph.getCenterID().name(), eph.getTargetID().name(), eph.getTWindow(), worst);
         if (worst > 1.0)
         {
            throw new IOException("Fit error above 1 km for segment " + s.name);
         }
      }
   }

   static double sq(double x)
   {
      return x * x;
   }

   // ---------------------------------------------------------------------------------------
   // Geocentric Moon: main terms of ELP-2000/82 as truncated in Meeus, "Astronomical
   // Algorithms", ch. 47 (tables 47.A and 47.B), in km in the J2000 (EME2000) frame.
   // ---------------------------------------------------------------------------------------

   /** D, M, M', F multipliers; longitude (1e-6 deg); distance (1e-3 km). */
   static final int[][] LR = {
      { 0, 0, 1, 0, 6288774, -20905355 }, { 2, 0, -1, 0, 1274027, -3699111 },
      { 2, 0, 0, 0, 658314, -2955968 }, { 0, 0, 2, 0, 213618, -569925 },
      { 0, 1, 0, 0, -185116, 48888 }, { 0, 0, 0, 2, -114332, -3149 },
      { 2, 0, -2, 0, 58793, 246158 }, { 2, -1, -1, 0, 57066, -152138 },
      { 2, 0, 1, 0, 53322, -170733 }, { 2, -1, 0, 0, 45758, -204586 },
      { 0, 1, -1, 0, -40923, -129620 }, { 1, 0, 0, 0, -34720, 108743 },
      { 0, 1, 1, 0, -30383, 104755 }, { 2, 0, 0, -2, 15327, 10321 },
      { 0, 0, 1, 2, -12528, 0 }, { 0, 0, 1, -2, 10980, 79661 },
      { 4, 0, -1, 0, 10675, -34782 }, { 0, 0, 3, 0, 10034, -23210 },
      { 4, 0, -2, 0, 8548, -21636 }, { 2, 1, -1, 0, -7888, 24208 },
      { 2, 1, 0, 0, -6766, 30824 }, { 1, 0, -1, 0, -5163, -8379 },
      { 1, 1, 0, 0, 4987, -16675 }, { 2, -1, 1, 0, 4036, -12831 },
      { 2, 0, 2, 0, 3994, -10445 }, { 4, 0, 0, 0, 3861, -11650 },
      { 2, 0, -3, 0, 3665, 14403 }, { 0, 1, -2, 0, -2689, -7003 },
      { 2, 0, -1, 2, -2602, 0 }, { 2, -1, -2, 0, 2390, 10056 },
      { 1, 0, 1, 0, -2348, 6322 }, { 2, -2, 0, 0, 2236, -9884 },
      { 0, 1, 2, 0, -2120, 5751 }, { 0, 2, 0, 0, -2069, 0 },
      { 2, -2, -1, 0, 2048, -4950 }, { 2, 0, 1, -2, -1773, 4130 },
      { 2, 0, 0, 2, -1595, 0 }, { 4, -1, -1, 0, 1215, -3958 },
      { 0, 0, 2, 2, -1110, 0 }, { 3, 0, -1, 0, -892, 3258 },
      { 2, 1, 1, 0, -810, 2616 }, { 4, -1, -2, 0, 759, -1897 },
      { 0, 2, -1, 0, -713, -2117 }, { 2, 2, -1, 0, -700, 2354 },
      { 2, 1, -2, 0, 691, 0 }, { 2, -1, 0, -2, 596, 0 },
      { 4, 0, 1, 0, 549, -1423 }, { 0, 0, 4, 0, 537, -1117 },
      { 4, -1, 0, 0, 520, -1571 }, { 1, 0, -2, 0, -487, -1739 },
      { 2, 1, 0, -2, -399, 0 }, { 0, 0, 2, -2, -381, -4421 },
      { 1, 1, 1, 0, 351, 0 }, { 3, 0, -2, 0, -340, 0 },
      { 4, 0, -3, 0, 330, 0 }, { 2, -1, 2, 0, 327, 0 },
      { 0, 2, 1, 0, -323, 1165 }, { 1, 1, -1, 0, 299, 0 },
      { 2, 0, 3, 0, 294, 0 }, { 2, 0, -1, -2, 0, 8752 } };

   /** D, M, M', F multipliers; latitude (1e-6 deg). */
   static final int[][] B = {
      { 0, 0, 0, 1, 5128122 }, { 0, 0, 1, 1, 280602 }, { 0, 0, 1, -1, 277693 },
      { 2, 0, 0, -1, 173237 }, { 2, 0, -1, 1, 55413 }, { 2, 0, -1, -1, 46271 },
      { 2, 0, 0, 1, 32573 }, { 0, 0, 2, 1, 17198 }, { 2, 0, 1, -1, 9266 },
      { 0, 0, 2, -1, 8822 }, { 2, -1, 0, -1, 8216 }, { 2, 0, -2, -1, 4324 },
      { 2, 0, 1, 1, 4200 }, { 2, 1, 0, -1, -3359 }, { 2, -1, -1, 1, 2463 },
      { 2, -1, 0, 1, 2211 }, { 2, -1, -1, -1, 2065 }, { 0, 1, -1, -1, -1870 },
      { 4, 0, -1, -1, 1828 }, { 0, 1, 0, 1, -1794 }, { 0, 0, 0, 3, -1749 },
      { 0, 1, -1, 1, -1565 }, { 1, 0, 0, 1, -1491 }, { 0, 1, 1, 1, -1475 },
      { 0, 1, 1, -1, -1410 }, { 0, 1, 0, -1, -1344 }, { 1, 0, 0, -1, -1335 },
      { 0, 0, 3, 1, 1107 }, { 4, 0, 0, -1, 1021 }, { 4, 0, -1, 1, 833 },
      { 0, 0, 1, -3, 777 }, { 4, 0, -2, 1, 671 }, { 2, 0, 0, -3, 607 },
      { 2, 0, 2, -1, 596 }, { 2, -1, 1, -1, 491 }, { 2, 0, -2, 1, -451 },
      { 0, 0, 3, -1, 439 }, { 2, 0, 2, 1, 422 }, { 2, 0, -3, -1, 421 },
      { 2, 1, -1, 1, -366 }, { 2, 1, 0, 1, -351 }, { 4, 0, 0, 1, 331 },
      { 2, -1, 1, 1, 315 }, { 2, -2, 0, -1, 302 }, { 0, 0, 1, 3, -283 },
      { 2, 1, 1, -1, -229 }, { 1, 1, 0, -1, 223 }, { 1, 1, 0, 1, 223 },
      { 0, 1, -2, -1, -220 }, { 2, 1, -1, -1, -220 }, { 1, 0, 1, 1, -185 },
      { 2, -1, -2, -1, 181 }, { 0, 1, 2, 1, -177 }, { 4, 0, -2, -1, 176 },
      { 4, -1, -1, -1, 166 }, { 1, 0, 1, -1, -164 }, { 4, 0, 1, -1, 132 },
      { 1, 0, -1, -1, -119 }, { 4, -1, 0, -1, 115 }, { 2, -2, 0, 1, 107 } };

   /** Geocentric Moon in km, J2000 frame; et in seconds past J2000 (TDB). */
   static double[] moon(double et)
   {
      double T = et / (36525.0 * DAY);
      double T2 = T * T, T3 = T2 * T, T4 = T3 * T;
      double Lp = 218.3164477 + 481267.88123421 * T - 0.0015786 * T2 + T3 / 538841 - T4 / 65194000;
      double D = 297.8501921 + 445267.1114034 * T - 0.0018819 * T2 + T3 / 545868 - T4 / 113065000;
      double M = 357.5291092 + 35999.0502909 * T - 0.0001536 * T2 + T3 / 24490000;
      double Mp = 134.9633964 + 477198.8675055 * T + 0.0087414 * T2 + T3 / 69699 - T4 / 14712000;
      double F = 93.2720950 + 483202.0175233 * T - 0.0036539 * T2 - T3 / 3526000 + T4 / 863310000;
      double A1 = 119.75 + 131.849 * T, A2 = 53.09 + 479264.290 * T, A3 = 313.45 + 481266.484 * T;
      double E = 1 - 0.002516 * T - 0.0000074 * T2;

      double sl = 0, sr = 0, sb = 0;
      for (int[] t : LR)
      {
         double arg = Math.toRadians(t[0] * D + t[1] * M + t[2] * Mp + t[3] * F);
         double e = Math.pow(E, Math.abs(t[1]));
         sl += t[4] * e * Math.sin(arg);
         sr += t[5] * e * Math.cos(arg);
      }
      for (int[] t : B)
      {
         double arg = Math.toRadians(t[0] * D + t[1] * M + t[2] * Mp + t[3] * F);
         sb += t[4] * Math.pow(E, Math.abs(t[1])) * Math.sin(arg);
      }
      sl += 3958 * sind(A1) + 1962 * sind(Lp - F) + 318 * sind(A2);
      sb += -2235 * sind(Lp) + 382 * sind(A3) + 175 * sind(A1 - F) + 175 * sind(A1 + F)
            + 127 * sind(Lp - Mp) - 115 * sind(Lp + Mp);

      double lon = Math.toRadians(Lp + sl / 1e6);
      double lat = Math.toRadians(sb / 1e6);
      double r = 385000.56 + sr / 1000;

      // Mean ecliptic of date -> mean equator of date (IAU 1980 obliquity).
      double eps = Math.toRadians((84381.448 - 46.8150 * T - 0.00059 * T2 + 0.001813 * T3) / 3600);
      double xe = r * Math.cos(lat) * Math.cos(lon);
      double ye = r * Math.cos(lat) * Math.sin(lon);
      double ze = r * Math.sin(lat);
      double[] d = { xe, ye * Math.cos(eps) - ze * Math.sin(eps), ye * Math.sin(eps) + ze * Math.cos(eps) };

      // Mean equator of date -> J2000, the transpose of the IAU 1976 precession
      // P = R3(-z) R2(theta) R3(-zeta).
      double as = Math.PI / (180 * 3600);
      double zeta = (2306.2181 * T + 0.30188 * T2 + 0.017998 * T3) * as;
      double z = (2306.2181 * T + 1.09468 * T2 + 0.018203 * T3) * as;
      double theta = (2004.3109 * T - 0.42665 * T2 - 0.041833 * T3) * as;
      double cz = Math.cos(z), sz = Math.sin(z), ct = Math.cos(theta), st = Math.sin(theta);
      double cx = Math.cos(zeta), sx = Math.sin(zeta);
      double[][] P = {
         { cz * ct * cx - sz * sx, -cz * ct * sx - sz * cx, -cz * st },
         { sz * ct * cx + cz * sx, -sz * ct * sx + cz * cx, -sz * st },
         { st * cx, -st * sx, ct } };
      return new double[] {
         P[0][0] * d[0] + P[1][0] * d[1] + P[2][0] * d[2],
         P[0][1] * d[0] + P[1][1] * d[1] + P[2][1] * d[2],
         P[0][2] * d[0] + P[1][2] * d[1] + P[2][2] * d[2] };
   }

   static double sind(double deg)
   {
      return Math.sin(Math.toRadians(deg));
   }
}
