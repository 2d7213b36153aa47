package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate;

import java.util.Arrays;

/**
 * The IAU 1980 theory of nutation: the five Delaunay fundamental arguments and the 106-term series
 * for the nutation in longitude (delta psi) and in obliquity (delta epsilon).
 * <p>
 * {@link #init()} loads the series once, sorted by decreasing amplitude, so that a nutation "order"
 * of n uses the n largest terms. It may be called any number of times; the series methods also call
 * it themselves if nobody has.
 */
public class IAU80
{

  private static final double ARCSEC2RAD = Math.PI / (180.0 * 3600.0);

  /** Arc seconds in one revolution. */
  private static final double TURNAS = 1296000.0;

  /** The table unit, 0.0001 arc second, in radians. */
  private static final double UNIT2RAD = 1.0e-4 * ARCSEC2RAD;

  /**
   * The series in its published order. Each row holds the integer multipliers of l, l', F, D and
   * Omega, then the longitude coefficient A and its rate A' (sine terms), then the obliquity
   * coefficient B and its rate B' (cosine terms). A and B are in 0.0001 arc second, A' and B' in
   * 0.0001 arc second per Julian century.
   */
  private static final double[][] TABLE = {
      // 1-10
      { 0, 0, 0, 0, 1, -171996, -174.2, 92025, 8.9 },
      { 0, 0, 0, 0, 2, 2062, 0.2, -895, 0.5 },
      { -2, 0, 2, 0, 1, 46, 0, -24, 0 },
      { 2, 0, -2, 0, 0, 11, 0, 0, 0 },
      { -2, 0, 2, 0, 2, -3, 0, 1, 0 },
      { 1, -1, 0, -1, 0, -3, 0, 0, 0 },
      { 0, -2, 2, -2, 1, -2, 0, 1, 0 },
      { 2, 0, -2, 0, 1, 1, 0, 0, 0 },
      { 0, 0, 2, -2, 2, -13187, -1.6, 5736, -3.1 },
      { 0, 1, 0, 0, 0, 1426, -3.4, 54, -0.1 },
      // 11-20
      { 0, 1, 2, -2, 2, -517, 1.2, 224, -0.6 },
      { 0, -1, 2, -2, 2, 217, -0.5, -95, 0.3 },
      { 0, 0, 2, -2, 1, 129, 0.1, -70, 0 },
      { 2, 0, 0, -2, 0, 48, 0, 1, 0 },
      { 0, 0, 2, -2, 0, -22, 0, 0, 0 },
      { 0, 2, 0, 0, 0, 17, -0.1, 0, 0 },
      { 0, 1, 0, 0, 1, -15, 0, 9, 0 },
      { 0, 2, 2, -2, 2, -16, 0.1, 7, 0 },
      { 0, -1, 0, 0, 1, -12, 0, 6, 0 },
      { -2, 0, 0, 2, 1, -6, 0, 3, 0 },
      // 21-30
      { 0, -1, 2, -2, 1, -5, 0, 3, 0 },
      { 2, 0, 0, -2, 1, 4, 0, -2, 0 },
      { 0, 1, 2, -2, 1, 4, 0, -2, 0 },
      { 1, 0, 0, -1, 0, -4, 0, 0, 0 },
      { 2, 1, 0, -2, 0, 1, 0, 0, 0 },
      { 0, 0, -2, 2, 1, 1, 0, 0, 0 },
      { 0, 1, -2, 2, 0, -1, 0, 0, 0 },
      { 0, 1, 0, 0, 2, 1, 0, 0, 0 },
      { -1, 0, 0, 1, 1, 1, 0, 0, 0 },
      { 0, 1, 2, -2, 0, -1, 0, 0, 0 },
      // 31-40
      { 0, 0, 2, 0, 2, -2274, -0.2, 977, -0.5 },
      { 1, 0, 0, 0, 0, 712, 0.1, -7, 0 },
      { 0, 0, 2, 0, 1, -386, -0.4, 200, 0 },
      { 1, 0, 2, 0, 2, -301, 0, 129, -0.1 },
      { 1, 0, 0, -2, 0, -158, 0, -1, 0 },
      { -1, 0, 2, 0, 2, 123, 0, -53, 0 },
      { 0, 0, 0, 2, 0, 63, 0, -2, 0 },
      { 1, 0, 0, 0, 1, 63, 0.1, -33, 0 },
      { -1, 0, 0, 0, 1, -58, -0.1, 32, 0 },
      { -1, 0, 2, 2, 2, -59, 0, 26, 0 },
      // 41-50
      { 1, 0, 2, 0, 1, -51, 0, 27, 0 },
      { 0, 0, 2, 2, 2, -38, 0, 16, 0 },
      { 2, 0, 0, 0, 0, 29, 0, -1, 0 },
      { 1, 0, 2, -2, 2, 29, 0, -12, 0 },
      { 2, 0, 2, 0, 2, -31, 0, 13, 0 },
      { 0, 0, 2, 0, 0, 26, 0, -1, 0 },
      { -1, 0, 2, 0, 1, 21, 0, -10, 0 },
      { -1, 0, 0, 2, 1, 16, 0, -8, 0 },
      { 1, 0, 0, -2, 1, -13, 0, 7, 0 },
      { -1, 0, 2, 2, 1, -10, 0, 5, 0 },
      // 51-60
      { 1, 1, 0, -2, 0, -7, 0, 0, 0 },
      { 0, 1, 2, 0, 2, 7, 0, -3, 0 },
      { 0, -1, 2, 0, 2, -7, 0, 3, 0 },
      { 1, 0, 2, 2, 2, -8, 0, 3, 0 },
      { 1, 0, 0, 2, 0, 6, 0, 0, 0 },
      { 2, 0, 2, -2, 2, 6, 0, -3, 0 },
      { 0, 0, 0, 2, 1, -6, 0, 3, 0 },
      { 0, 0, 2, 2, 1, -7, 0, 3, 0 },
      { 1, 0, 2, -2, 1, 6, 0, -3, 0 },
      { 0, 0, 0, -2, 1, -5, 0, 3, 0 },
      // 61-70
      { 1, -1, 0, 0, 0, 5, 0, 0, 0 },
      { 2, 0, 2, 0, 1, -5, 0, 3, 0 },
      { 0, 1, 0, -2, 0, -4, 0, 0, 0 },
      { 1, 0, -2, 0, 0, 4, 0, 0, 0 },
      { 0, 0, 0, 1, 0, -4, 0, 0, 0 },
      { 1, 1, 0, 0, 0, -3, 0, 0, 0 },
      { 1, 0, 2, 0, 0, 3, 0, 0, 0 },
      { 1, -1, 2, 0, 2, -3, 0, 1, 0 },
      { -1, -1, 2, 2, 2, -3, 0, 1, 0 },
      { -2, 0, 0, 0, 1, -2, 0, 1, 0 },
      // 71-80
      { 3, 0, 2, 0, 2, -3, 0, 1, 0 },
      { 0, -1, 2, 2, 2, -3, 0, 1, 0 },
      { 1, 1, 2, 0, 2, 2, 0, -1, 0 },
      { -1, 0, 2, -2, 1, -2, 0, 1, 0 },
      { 2, 0, 0, 0, 1, 2, 0, -1, 0 },
      { 1, 0, 0, 0, 2, -2, 0, 1, 0 },
      { 3, 0, 0, 0, 0, 2, 0, 0, 0 },
      { 0, 0, 2, 1, 2, 2, 0, -1, 0 },
      { -1, 0, 0, 0, 2, 1, 0, -1, 0 },
      { 1, 0, 0, -4, 0, -1, 0, 0, 0 },
      // 81-90
      { -2, 0, 2, 2, 2, 1, 0, -1, 0 },
      { -1, 0, 2, 4, 2, -2, 0, 1, 0 },
      { 2, 0, 0, -4, 0, -1, 0, 0, 0 },
      { 1, 1, 2, -2, 2, 1, 0, -1, 0 },
      { 1, 0, 2, 2, 1, -1, 0, 1, 0 },
      { -2, 0, 2, 4, 2, -1, 0, 1, 0 },
      { -1, 0, 4, 0, 2, 1, 0, 0, 0 },
      { 1, -1, 0, -2, 0, 1, 0, 0, 0 },
      { 2, 0, 2, -2, 1, 1, 0, -1, 0 },
      { 2, 0, 2, 2, 2, -1, 0, 0, 0 },
      // 91-100
      { 1, 0, 0, 2, 1, -1, 0, 0, 0 },
      { 0, 0, 4, -2, 2, 1, 0, 0, 0 },
      { 3, 0, 2, -2, 2, 1, 0, 0, 0 },
      { 1, 0, 2, -2, 0, -1, 0, 0, 0 },
      { 0, 1, 2, 0, 1, 1, 0, 0, 0 },
      { -1, -1, 0, 2, 1, 1, 0, 0, 0 },
      { 0, 0, -2, 0, 1, -1, 0, 0, 0 },
      { 0, 0, 2, -1, 2, -1, 0, 0, 0 },
      { 0, 1, 0, 2, 0, -1, 0, 0, 0 },
      { 1, 0, -2, -2, 0, -1, 0, 0, 0 },
      // 101-106
      { 0, -1, 2, 0, 1, -1, 0, 0, 0 },
      { 1, 1, 0, -2, 1, -1, 0, 0, 0 },
      { 1, 0, -2, 2, 0, -1, 0, 0, 0 },
      { 2, 0, 0, 2, 0, 1, 0, 0, 0 },
      { 0, 0, 2, 4, 2, -1, 0, 0, 0 },
      { 0, 1, 0, 1, 0, 1, 0, 0, 0 } };

  /**
   * The loaded series, largest amplitude first, with A, A', B and B' already in radians (per
   * century for the rates). Null until {@link #init()} has run.
   */
  private static volatile double[][] terms = null;

  private IAU80()
  {
  }

  /**
   * Loads the nutation series. Only the first call does any work, so calling it again is harmless.
   */
  public static synchronized void init()
  {
    if (terms != null) {
      return;
    }
    Integer[] index = new Integer[TABLE.length];
    for (int i = 0; i < index.length; i++) {
      index[i] = i;
    }
    // Largest longitude amplitude first, then largest obliquity amplitude, then published order.
    Arrays.sort(index, (a, b) -> {
      int c = Double.compare(Math.abs(TABLE[b][5]), Math.abs(TABLE[a][5]));
      if (c == 0) {
        c = Double.compare(Math.abs(TABLE[b][7]), Math.abs(TABLE[a][7]));
      }
      return c != 0 ? c : Integer.compare(a, b);
    });
    double[][] sorted = new double[TABLE.length][];
    for (int i = 0; i < index.length; i++) {
      double[] row = TABLE[index[i]].clone();
      for (int k = 5; k < 9; k++) {
        row[k] *= UNIT2RAD;
      }
      sorted[i] = row;
    }
    terms = sorted;
  }

  /**
   * The Delaunay arguments of the IAU 1980 theory.
   * 
   * @param ttt Julian centuries of TT from J2000
   * @return {l, l', F, D, Omega} in radians, each within [0, 2 pi)
   */
  public static double[] fundamentalArgs(double ttt)
  {
    double t2 = ttt * ttt;
    double t3 = t2 * ttt;
    // Mean anomaly of the Moon
    double l = 485866.733 + (1325.0 * TURNAS + 715922.633) * ttt + 31.310 * t2 + 0.064 * t3;
    // Mean anomaly of the Sun
    double lp = 1287099.804 + (99.0 * TURNAS + 1292581.224) * ttt - 0.577 * t2 - 0.012 * t3;
    // Moon's mean argument of latitude
    double f = 335778.877 + (1342.0 * TURNAS + 295263.137) * ttt - 13.257 * t2 + 0.011 * t3;
    // Mean elongation of the Moon from the Sun
    double d = 1072261.307 + (1236.0 * TURNAS + 1105601.328) * ttt - 6.891 * t2 + 0.019 * t3;
    // Longitude of the Moon's ascending node on the ecliptic
    double om = 450160.280 - (5.0 * TURNAS + 482890.539) * ttt + 7.455 * t2 + 0.008 * t3;
    return new double[] { toRadians(l), toRadians(lp), toRadians(f), toRadians(d),
        toRadians(om) };
  }

  /**
   * Sums the series.
   * 
   * @param ttt Julian centuries of TT from J2000, for the time rates of the coefficients
   * @param args the arguments from {@link #fundamentalArgs(double)} for the same time
   * @param order number of terms, largest first; values above 106 use them all and
   *          values below 1 give zero nutation
   * @return {delta psi, delta epsilon} in radians
   */
  public static double[] nutation(double ttt, double[] args, int order)
  {
    if (terms == null) {
      init();
    }
    double[][] t = terms;
    int n = Math.max(0, Math.min(order, t.length));
    double dpsi = 0.0;
    double deps = 0.0;
    // Smallest terms first, which loses less to rounding.
    for (int i = n - 1; i >= 0; i--) {
      double[] row = t[i];
      double arg = row[0] * args[0] + row[1] * args[1] + row[2] * args[2] + row[3] * args[3]
          + row[4] * args[4];
      dpsi += (row[5] + row[6] * ttt) * Math.sin(arg);
      deps += (row[7] + row[8] * ttt) * Math.cos(arg);
    }
    return new double[] { dpsi, deps };
  }

  /** Arc seconds to radians, after removing whole revolutions. */
  private static double toRadians(double arcsec)
  {
    double r = arcsec % TURNAS;
    if (r < 0) {
      r += TURNAS;
    }
    return r * ARCSEC2RAD;
  }
}
