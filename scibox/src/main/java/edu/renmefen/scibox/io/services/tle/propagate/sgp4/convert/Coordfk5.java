package edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert;

import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.IAU80;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.math.astro.AstMath;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * FK5 reductions between the TEME frame of SGP4 (true equator, mean equinox of date) and J2000
 * (EME2000): IAU 1976 precession and IAU 1980 nutation.
 * <p>
 * Times are Julian centuries of TT from J2000 (JD 2451545.0). Every matrix is 3x3 and maps the
 * frame of date onto the older one: r_j2000 = prec * r_mod and r_mod = nutteme * r_teme.
 */
public class Coordfk5
{

  /** Precession theory. */
  public enum EOpt
  {
    /** IAU 1976 precession, used with the IAU 1980 nutation. */
    e80
  }

  /** Direction of a conversion. */
  public enum Direction
  {
    /** From the first frame named in the method to the second. */
    FWD,
    /** From the second frame named in the method to the first. */
    REV
  }

  /** Result of {@link Coordfk5#precess(double, EOpt)}. */
  public static class PrecessOut
  {
    /** Mean of date to J2000: r_j2000 = prec * r_mod. */
    public double[][] prec;
  }

  private static final double ARCSEC2RAD = Math.PI / (180.0 * 3600.0);

  /** JD from which the equation of the equinoxes carries its two kinematic terms (1997 Feb 27). */
  private static final double JD_KINEMATIC = 2450449.5;

  private Coordfk5()
  {
  }

  /**
   * Precession matrix between the mean equator and equinox of date and of J2000.
   * 
   * @param ttt Julian centuries of TT from J2000
   * @param opt precession theory; only {@link EOpt#e80} exists
   * @return prec, with r_j2000 = prec * r_mod
   */
  public static PrecessOut precess(double ttt, EOpt opt)
  {
    double t2 = ttt * ttt;
    double t3 = t2 * ttt;
    // IAU 1976 angles, arc seconds
    double zeta = 2306.2181 * ttt + 0.30188 * t2 + 0.017998 * t3;
    double theta = 2004.3109 * ttt - 0.42665 * t2 - 0.041833 * t3;
    double z = 2306.2181 * ttt + 1.09468 * t2 + 0.018203 * t3;

    // r_mod = R3(-z) R2(theta) R3(-zeta) r_j2000, so prec is its transpose.
    double[][] m = rot3(zeta * ARCSEC2RAD);
    m = mul(m, rot2(-theta * ARCSEC2RAD));
    m = mul(m, rot3(z * ARCSEC2RAD));

    PrecessOut out = new PrecessOut();
    out.prec = m;
    return out;
  }

  /**
   * Matrix from TEME (true equator, mean equinox of date) to the mean equator and equinox of date.
   * 
   * @param ttt Julian centuries of TT from J2000
   * @param order number of IAU 1980 nutation terms to sum, largest first (1 to 106)
   * @param eqeterms when above 0, the equation of the equinoxes gets its two kinematic terms in
   *          Omega (from 1997 Feb 27 on); at 0 it is delta psi cos(mean obliquity) only
   * @param opt processing option, 'a' (the complete rotation, the only one computed)
   * @return nutteme, with r_mod = nutteme * r_teme
   */
  public static double[][] truemean(double ttt, int order, int eqeterms, char opt)
  {
    double t2 = ttt * ttt;
    double t3 = t2 * ttt;

    double[] args = IAU80.fundamentalArgs(ttt);
    double[] nut = IAU80.nutation(ttt, args, order);
    double dpsi = nut[0];
    double deps = nut[1];
    double omega = args[4];

    // IAU 1976 mean obliquity of the ecliptic
    double meaneps = (84381.448 - 46.8150 * ttt - 0.00059 * t2 + 0.001813 * t3) * ARCSEC2RAD;
    double trueeps = meaneps + deps;

    // Equation of the equinoxes: angle from the mean to the true equinox along the true equator.
    double eqe = dpsi * Math.cos(meaneps);
    double jdttt = ttt * J2000.JCENTURYDAY + J2000.JD2000;
    if (eqeterms > 0 && jdttt > JD_KINEMATIC) {
      eqe += 0.00264 * ARCSEC2RAD * Math.sin(omega) + 0.000063 * ARCSEC2RAD * Math.sin(2.0 * omega);
    }

    // TEME to true of date is R3(-eqe); true of date to mean of date is R1(-meaneps) R3(dpsi)
    // R1(trueeps).
    double[][] m = rot1(-meaneps);
    m = mul(m, rot3(dpsi));
    m = mul(m, rot1(trueeps));
    m = mul(m, rot3(-eqe));
    return m;
  }

  /**
   * Converts a state between TEME and J2000. Position, velocity and acceleration are all rotated by
   * the same matrix; the slow rotation of the frame of date itself is neglected.
   * 
   * @param teme TEME state: read with {@link Direction#FWD}, written with {@link Direction#REV}
   * @param dir FWD for TEME to J2000, REV for J2000 to TEME
   * @param j2k J2000 state: written with FWD, read with REV
   * @param ttt Julian centuries of TT from J2000
   * @param order number of nutation terms, see {@link #truemean(double, int, int, char)}
   * @param eqeterms kinematic terms switch, see {@link #truemean(double, int, int, char)}
   * @param opt processing option, see {@link #truemean(double, int, int, char)}
   */
  public static void teme_j2k(SatelliteState teme, Direction dir, SatelliteState j2k, double ttt,
      int order, int eqeterms, char opt)
  {
    double[][] prec = precess(ttt, EOpt.e80).prec;
    double[][] nutteme = truemean(ttt, order, eqeterms, opt);
    // TEME to J2000
    double[][] m = AstMath.matmult(prec, nutteme, 3, 3, 3);

    if (dir == Direction.FWD) {
      j2k.set(rotate(m, teme.getPosition(), false), rotate(m, teme.getVelocity(), false),
          rotate(m, teme.getAcceleration(), false));
    }
    else {
      teme.set(rotate(m, j2k.getPosition(), true), rotate(m, j2k.getVelocity(), true),
          rotate(m, j2k.getAcceleration(), true));
    }
  }

  /** m * v, or the transpose of m times v. */
  private static double[] rotate(double[][] m, double[] v, boolean transpose)
  {
    double[] out = new double[3];
    for (int i = 0; i < 3; i++) {
      double sum = 0.0;
      for (int k = 0; k < 3; k++) {
        sum += (transpose ? m[k][i] : m[i][k]) * v[k];
      }
      out[i] = sum;
    }
    return out;
  }

  private static double[][] mul(double[][] a, double[][] b)
  {
    return AstMath.matmult(a, b, 3, 3, 3);
  }

  /** Rotation of the axes by angle a about x. */
  private static double[][] rot1(double a)
  {
    double c = Math.cos(a);
    double s = Math.sin(a);
    return new double[][] { { 1.0, 0.0, 0.0 }, { 0.0, c, s }, { 0.0, -s, c } };
  }

  /** Rotation of the axes by angle a about y. */
  private static double[][] rot2(double a)
  {
    double c = Math.cos(a);
    double s = Math.sin(a);
    return new double[][] { { c, 0.0, -s }, { 0.0, 1.0, 0.0 }, { s, 0.0, c } };
  }

  /** Rotation of the axes by angle a about z. */
  private static double[][] rot3(double a)
  {
    double c = Math.cos(a);
    double s = Math.sin(a);
    return new double[][] { { c, s, 0.0 }, { -s, c, 0.0 }, { 0.0, 0.0, 1.0 } };
  }
}
