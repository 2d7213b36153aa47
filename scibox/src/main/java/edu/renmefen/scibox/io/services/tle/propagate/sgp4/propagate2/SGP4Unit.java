/*
 * Implements the SGP4 analytic orbit propagator in two phases that must run in order. First,
 * sgp4init resets and fills an SGP4 satellite record from mean elements and from the constants
 * built by getgravconst. Then sgp4 evaluates that record at a time in minutes from the epoch and
 * writes a TEME position and velocity into a SatelliteState. initl converts the input mean motion
 * and derives the epoch quantities. For orbits whose period is 225 minutes or more, dscom, dpper
 * and dsinit prepare lunar-solar and resonance coefficients once, and dspace and dpper apply them
 * on every sgp4 call. The record is shared mutable state: sgp4 rewrites its time, error code,
 * resonance integrator values and, for deep-space orbits, several shape coefficients.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.math.astro.AstTime;

/**
 * SGP4/SDP4 analytic orbit propagator for two line element sets, after the public Spacetrack
 * Report #3 model as revised by Vallado et al. (2006). Near-earth orbits (period under 225 min)
 * use SGP4; deep-space orbits add the lunar-solar terms and the 12 h and 24 h geopotential
 * resonances (SDP4).
 * <p>
 * The satellite record is an {@link SGP4} instance. {@link #sgp4init} fills it from mean
 * elements, and {@link #sgp4} then gives the position (km) and velocity (km/s) in TEME at a
 * time measured in minutes from the element epoch.
 */
public class SGP4Unit {

  /** Gravity constant sets. */
  public enum GravConstType {
    wgs72, wgs84
  }

  /** Earth constants used by the propagator. Distances in km, time unit in minutes. */
  public static class GravConstants {
    /** Gravitational parameter [km^3/s^2] */
    public double mu;

    /** Equatorial radius of the earth [km] */
    public double radiusearthkm;

    /** sqrt(mu) in earth radii^1.5 per minute */
    public double xke;

    /** Minutes in one time unit, 1 / xke */
    public double tumin;

    /** Un-normalised zonal harmonics */
    public double j2, j3, j4;

    /** j3 / j2 */
    public double j3oj2;
  }

  private static final double PI = Math.PI;
  private static final double TWOPI = 2.0 * Math.PI;
  /**
   * Exponent for a = (xke / n)^(2/3), which turns a mean motion into a semi-major axis in earth
   * radii, since xke is sqrt(mu) in these units.
   */
  private static final double X2O3 = 2.0 / 3.0;

  private SGP4Unit()
  {
  }

  /**
   * Get the gravity constants of a model.
   * 
   * @param whichconst - constant set
   * @return new constants
   */
  public static GravConstants getgravconst(GravConstType whichconst)
  {
    // Each call builds a new object, so a caller may change the returned constants without
    // touching those of other callers.
    GravConstants g = new GravConstants();
    switch (whichconst) {
      case wgs72:
        g.mu = 398600.8;
        g.radiusearthkm = 6378.135;
        // Canonical rate: 60 divided by the seconds in one time unit, sqrt(R^3 / mu). For wgs72,
        // R^3 / mu is about 650962 s^2, its root about 806.8 s, so xke is about 0.07437 per
        // minute.
        g.xke = 60.0 / Math.sqrt(g.radiusearthkm * g.radiusearthkm * g.radiusearthkm / g.mu);
        // For wgs72 this is about 13.447 minutes.
        g.tumin = 1.0 / g.xke;
        g.j2 = 0.001082616;
        g.j3 = -0.00000253881;
        g.j4 = -0.00000165597;
        break;
      case wgs84:
      // The default label shares the wgs84 branch, so any value other than wgs72 gets the wgs84
      // set.
      default:
        g.mu = 398600.5;
        g.radiusearthkm = 6378.137;
        g.xke = 60.0 / Math.sqrt(g.radiusearthkm * g.radiusearthkm * g.radiusearthkm / g.mu);
        g.tumin = 1.0 / g.xke;
        g.j2 = 0.00108262998905;
        g.j3 = -0.00000253215306;
        g.j4 = -0.00000161098761;
        break;
    }
    // Computed after the switch so that both constant sets get the ratio from their own j2 and j3.
    g.j3oj2 = g.j3 / g.j2;
    return g;
  }

  /**
   * Initialise the satellite record for propagation and propagate it to the epoch.
   * 
   * @param gvc - gravity constants
   * @param opsmode - 'i', the improved mode (the only one computed)
   * @param satnum - satellite number
   * @param epoch - epoch in days since Julian date 2433281.5
   * @param bstar - drag term [1/earth radii]
   * @param ecco - eccentricity
   * @param argpo - argument of perigee [rad]
   * @param inclo - inclination [rad]
   * @param mo - mean anomaly [rad]
   * @param no - Kozai mean motion [rad/min]
   * @param nodeo - right ascension of the ascending node [rad]
   * @param satrec - satellite record to fill
   * @return true if the record is usable, else satrec.error holds the error code
   */
  public static boolean sgp4init(GravConstants gvc, char opsmode, String satnum, double epoch,
      double bstar, double ecco, double argpo, double inclo, double mo, double no, double nodeo,
      SGP4 satrec)
  {
    final double temp4 = 1.5e-12;

    // ------------------------ initialization ---------------------
    satrec.isimp = 0;
    // Resets the near-earth coefficients, so a reused record keeps none of a previous satellite's
    // drag or secular terms. The branches below only write the fields they need.
    satrec.method = 'n';
    satrec.aycof = 0.0;
    satrec.con41 = 0.0;
    satrec.cc1 = 0.0;
    satrec.cc4 = 0.0;
    satrec.cc5 = 0.0;
    satrec.d2 = 0.0;
    satrec.d3 = 0.0;
    satrec.d4 = 0.0;
    satrec.delmo = 0.0;
    satrec.eta = 0.0;
    satrec.argpdot = 0.0;
    satrec.omgcof = 0.0;
    satrec.sinmao = 0.0;
    satrec.t = 0.0;
    satrec.t2cof = 0.0;
    satrec.t3cof = 0.0;
    satrec.t4cof = 0.0;
    satrec.t5cof = 0.0;
    satrec.x1mth2 = 0.0;
    satrec.x7thm1 = 0.0;
    satrec.mdot = 0.0;
    satrec.nodedot = 0.0;
    satrec.xlcof = 0.0;
    satrec.xmcof = 0.0;
    satrec.nodecf = 0.0;

    // deep space
    satrec.irez = 0;
    // Deep-space coefficients stay zero for near-earth orbits. dpper and dspace read them only
    // when method is 'd'.
    satrec.d2201 = 0.0;
    satrec.d2211 = 0.0;
    satrec.d3210 = 0.0;
    satrec.d3222 = 0.0;
    satrec.d4410 = 0.0;
    satrec.d4422 = 0.0;
    satrec.d5220 = 0.0;
    satrec.d5232 = 0.0;
    satrec.d5421 = 0.0;
    satrec.d5433 = 0.0;
    satrec.dedt = 0.0;
    satrec.del1 = 0.0;
    satrec.del2 = 0.0;
    satrec.del3 = 0.0;
    satrec.didt = 0.0;
    satrec.dmdt = 0.0;
    satrec.dnodt = 0.0;
    satrec.domdt = 0.0;
    satrec.e3 = 0.0;
    satrec.ee2 = 0.0;
    satrec.peo = 0.0;
    satrec.pgho = 0.0;
    satrec.pho = 0.0;
    satrec.pinco = 0.0;
    satrec.plo = 0.0;
    satrec.se2 = 0.0;
    satrec.se3 = 0.0;
    satrec.sgh2 = 0.0;
    satrec.sgh3 = 0.0;
    satrec.sgh4 = 0.0;
    satrec.sh2 = 0.0;
    satrec.sh3 = 0.0;
    satrec.si2 = 0.0;
    satrec.si3 = 0.0;
    satrec.sl2 = 0.0;
    satrec.sl3 = 0.0;
    satrec.sl4 = 0.0;
    satrec.gsto = 0.0;
    satrec.xfact = 0.0;
    satrec.xgh2 = 0.0;
    satrec.xgh3 = 0.0;
    satrec.xgh4 = 0.0;
    satrec.xh2 = 0.0;
    satrec.xh3 = 0.0;
    satrec.xi2 = 0.0;
    satrec.xi3 = 0.0;
    satrec.xl2 = 0.0;
    satrec.xl3 = 0.0;
    satrec.xl4 = 0.0;
    satrec.xlamo = 0.0;
    satrec.zmol = 0.0;
    satrec.zmos = 0.0;
    satrec.atime = 0.0;
    satrec.xli = 0.0;
    satrec.xni = 0.0;

    // satrec.no holds the input Kozai mean motion only until initl replaces it below.
    satrec.satnum = satnum;
    satrec.bstar = bstar;
    satrec.ecco = ecco;
    satrec.argpo = argpo;
    satrec.inclo = inclo;
    satrec.mo = mo;
    satrec.no = no;
    satrec.nodeo = nodeo;
    satrec.operationmode = opsmode;

    // sgp4 distance units are earth radii
    double radiusearthkm = gvc.radiusearthkm;
    double j2 = gvc.j2;
    double j4 = gvc.j4;
    double j3oj2 = gvc.j3oj2;
    // ss is a point 78 km above the surface, measured from the centre in earth radii. qzms2t is
    // ((120 - 78) / R)^4. Both are the defaults that the low-perigee branch may replace.
    double ss = 78.0 / radiusearthkm + 1.0;
    double qzms2ttemp = (120.0 - 78.0) / radiusearthkm;
    double qzms2t = qzms2ttemp * qzms2ttemp * qzms2ttemp * qzms2ttemp;

    // init stays 'y' until the epoch propagation at the end, so the dpper call made during setup
    // uses frozen epoch angles.
    satrec.init = 'y';
    satrec.t = 0.0;

    // initl must run before everything below, which uses its unconverted (Brouwer) mean motion
    // stored back into satrec.no, its semi-major axis ao and gsto.
    Initl in = initl(gvc, satrec.ecco, epoch, satrec.inclo, satrec.no);
    satrec.no = in.no;
    satrec.method = 'n';
    satrec.con41 = in.con41;
    satrec.gsto = in.gsto;
    satrec.error = 0;

    double ao = in.ao;
    double con42 = in.con42;
    double cosio = in.cosio;
    double cosio2 = in.cosio2;
    double eccsq = in.eccsq;
    double omeosq = in.omeosq;
    double posq = in.posq;
    double rp = in.rp;
    double rteosq = in.rteosq;
    double sinio = in.sinio;

    if ((omeosq >= 0.0) || (satrec.no >= 0.0)) {
      satrec.isimp = 0;
      // isimp = 1 selects the simplified drag model. For example, rp = 1.02 earth radii lies below
      // 220 / 6378.135 + 1 = 1.0345, so only the cc1 drag terms are kept.
      if (rp < (220.0 / radiusearthkm + 1.0)) {
        satrec.isimp = 1;
      }
      double sfour = ss;
      double qzms24 = qzms2t;
      // Perigee height above the surface in km. For example, rp = 1.02 gives 0.02 * 6378.135 =
      // 127.6 km.
      double perige = (rp - 1.0) * radiusearthkm;

      // for perigees below 156 km, s and qoms2t are altered
      if (perige < 156.0) {
        // Example: a 127.6 km perigee gives sfour = 49.6 km and qzms24 = ((120 - 49.6) / R)^4.
        // Below 98 km, sfour is fixed at 20 km. sfour is then turned into a radius in earth radii.
        sfour = perige - 78.0;
        if (perige < 98.0) {
          sfour = 20.0;
        }
        double qzms24temp = (120.0 - sfour) / radiusearthkm;
        qzms24 = qzms24temp * qzms24temp * qzms24temp * qzms24temp;
        sfour = sfour / radiusearthkm + 1.0;
      }
      double pinvsq = 1.0 / posq;

      // tsi and eta depend on ao - sfour. eta is zero for a circular orbit, and many coefficients
      // below scale with it.
      double tsi = 1.0 / (ao - sfour);
      satrec.eta = ao * satrec.ecco * tsi;
      double etasq = satrec.eta * satrec.eta;
      double eeta = satrec.ecco * satrec.eta;
      // The absolute value keeps the later power of 3.5 real even if etasq exceeds 1.
      double psisq = Math.abs(1.0 - etasq);
      double coef = qzms24 * Math.pow(tsi, 4.0);
      double coef1 = coef / Math.pow(psisq, 3.5);
      double cc2 = coef1 * satrec.no * (ao * (1.0 + 1.5 * etasq + eeta * (4.0 + etasq))
          + 0.375 * j2 * tsi / psisq * satrec.con41 * (8.0 + 3.0 * etasq * (8.0 + etasq)));
      // Every drag coefficient is scaled by bstar, so a zero bstar removes drag from the secular
      // update in sgp4.
      satrec.cc1 = satrec.bstar * cc2;
      double cc3 = 0.0;
      // cc3 divides by the eccentricity, so it is only formed above 1e-4. Below that, cc3 stays 0
      // and so does omgcof.
      if (satrec.ecco > 1.0e-4) {
        cc3 = -2.0 * coef * tsi * j3oj2 * satrec.no * sinio / satrec.ecco;
      }
      satrec.x1mth2 = 1.0 - cosio2;
      // cc4 and cc5 feed the eccentricity decay tempe in sgp4, each multiplied by bstar there.
      satrec.cc4 = 2.0 * satrec.no * coef1 * ao * omeosq * (satrec.eta * (2.0 + 0.5 * etasq)
          + satrec.ecco * (0.5 + 2.0 * etasq) - j2 * tsi / (ao * psisq)
              * (-3.0 * satrec.con41 * (1.0 - 2.0 * eeta + etasq * (1.5 - 0.5 * eeta))
                  + 0.75 * satrec.x1mth2 * (2.0 * etasq - eeta * (1.0 + etasq))
                      * Math.cos(2.0 * satrec.argpo)));
      satrec.cc5 = 2.0 * coef1 * ao * omeosq * (1.0 + 2.75 * (etasq + eeta) + eeta * etasq);
      double cosio4 = cosio2 * cosio2;
      // temp1, temp2 and temp3 collect the J2, J2 squared and J4 factors shared by the three
      // secular rates below.
      double temp1 = 1.5 * j2 * pinvsq * satrec.no;
      double temp2 = 0.5 * temp1 * j2 * pinvsq;
      double temp3 = -0.46875 * j4 * pinvsq * pinvsq * satrec.no;
      satrec.mdot = satrec.no + 0.5 * temp1 * rteosq * satrec.con41
          + 0.0625 * temp2 * rteosq * (13.0 - 78.0 * cosio2 + 137.0 * cosio4);
      satrec.argpdot = -0.5 * temp1 * con42
          + 0.0625 * temp2 * (7.0 - 114.0 * cosio2 + 395.0 * cosio4)
          + temp3 * (3.0 - 36.0 * cosio2 + 49.0 * cosio4);
      double xhdot1 = -temp1 * cosio;
      satrec.nodedot = xhdot1 + (0.5 * temp2 * (4.0 - 19.0 * cosio2)
          + 2.0 * temp3 * (3.0 - 7.0 * cosio2)) * cosio;
      double xpidot = satrec.argpdot + satrec.nodedot;
      // omgcof and xmcof drive the drag changes to perigee and mean anomaly, which sgp4 applies
      // only when isimp is not 1.
      satrec.omgcof = satrec.bstar * cc3 * Math.cos(satrec.argpo);
      satrec.xmcof = 0.0;
      if (satrec.ecco > 1.0e-4) {
        // Divides by e * eta, which is why it too is limited to eccentricities above 1e-4.
        satrec.xmcof = -X2O3 * coef * satrec.bstar / eeta;
      }
      // Coefficient of the t^2 drag term that sgp4 adds to the node.
      satrec.nodecf = 3.5 * omeosq * xhdot1 * satrec.cc1;
      satrec.t2cof = 1.5 * satrec.cc1;
      // avoid a divide by zero for an inclination of 180 deg
      if (Math.abs(cosio + 1.0) > 1.5e-12) {
        satrec.xlcof = -0.25 * j3oj2 * sinio * (3.0 + 5.0 * cosio) / (1.0 + cosio);
      }
      else {
        // With cos(i) = -1 the true denominator is zero. Using temp4 keeps the value finite, and
        // sin(i) is then near zero as well.
        satrec.xlcof = -0.25 * j3oj2 * sinio * (3.0 + 5.0 * cosio) / temp4;
      }
      satrec.aycof = -0.5 * j3oj2 * sinio;
      // delmo and sinmao are epoch reference values. sgp4 subtracts them, so the delm and cc5
      // terms vanish at t = 0.
      double delmotemp = 1.0 + satrec.eta * Math.cos(satrec.mo);
      satrec.delmo = delmotemp * delmotemp * delmotemp;
      satrec.sinmao = Math.sin(satrec.mo);
      satrec.x7thm1 = 7.0 * cosio2 - 1.0;

      // ------------------- deep space initialization -------------------
      if ((TWOPI / satrec.no) >= 225.0) {
        // The deep-space case is chosen by period. For example, no = 0.0262 rad/min gives 2 pi /
        // 0.0262 = 239.8 min, which is deep space, while no = 0.0675 gives 93.1 min, which is not.
        // Setting isimp = 1 also skips the d2 to t5cof block below.
        satrec.method = 'd';
        satrec.isimp = 1;
        double tc = 0.0;

        // tc = 0 makes dscom evaluate the lunar and solar geometry at the epoch itself.
        DeepSpace ds = new DeepSpace();
        dscom(epoch, satrec.ecco, satrec.argpo, tc, satrec.inclo, satrec.nodeo, satrec.no, ds,
            satrec);

        // With init = 'y' the periodics are evaluated but the elements are left unchanged.
        Elements pe = new Elements(satrec.ecco, satrec.inclo, satrec.nodeo, satrec.argpo,
            satrec.mo);
        // Must follow dscom, because dpper reads the zmos, zmol and coefficient fields that dscom
        // just wrote.
        dpper(satrec, satrec.t, satrec.init, pe);

        // dsinit adds rate * t to these fields and tests inclm against its near-equatorial limits,
        // so they are set first. t is 0 here, so the additions change nothing.
        ds.argpm = 0.0;
        ds.nodem = 0.0;
        ds.mm = 0.0;
        ds.inclm = satrec.inclo;

        dsinit(gvc, satrec, ds, satrec.t, tc, xpidot, eccsq);
      }

      // ----------------- set variables if not deep space -----------------
      if (satrec.isimp != 1) {
        // Higher-order drag polynomial, used only by full near-earth propagation. sgp4 uses d2 to
        // d4 in tempa and t3cof to t5cof in templ.
        double cc1sq = satrec.cc1 * satrec.cc1;
        satrec.d2 = 4.0 * ao * tsi * cc1sq;
        double temp = satrec.d2 * tsi * satrec.cc1 / 3.0;
        satrec.d3 = (17.0 * ao + sfour) * temp;
        satrec.d4 = 0.5 * temp * ao * tsi * (221.0 * ao + 31.0 * sfour) * satrec.cc1;
        satrec.t3cof = satrec.d2 + 2.0 * cc1sq;
        satrec.t4cof = 0.25 * (3.0 * satrec.d3 + satrec.cc1 * (12.0 * satrec.d2 + 10.0 * cc1sq));
        satrec.t5cof = 0.2 * (3.0 * satrec.d4 + 12.0 * satrec.cc1 * satrec.d3
            + 6.0 * satrec.d2 * satrec.d2 + 15.0 * cc1sq * (2.0 * satrec.d2 + cc1sq));
      }
    }

    // propagate to the epoch to initialise the remaining values
    boolean ok = sgp4(gvc, satrec, 0.0, new SatelliteState());
    // The epoch call's error code stays in satrec.error. For example, code 6 means the computed
    // radius at epoch is below one earth radius.
    satrec.init = 'n';
    return ok;
  }

  /**
   * Propagate the satellite record.
   * 
   * @param gvc - gravity constants
   * @param satrec - satellite record set up by sgp4init
   * @param tsince - time since the element epoch [min]
   * @param out - receives the TEME position [km] and velocity [km/s]; acceleration is set to
   *        zero. It is left unchanged when no position can be computed.
   * @return true on success, else satrec.error holds the error code: 1 mean eccentricity out of
   *         range, 2 mean motion not positive, 3 perturbed eccentricity out of range, 4 semi-latus
   *         rectum negative, 6 orbit decayed (the state is still written)
   */
  public static boolean sgp4(GravConstants gvc, SGP4 satrec, double tsince, SatelliteState out)
  {
    final double temp4 = 1.5e-12;
    double radiusearthkm = gvc.radiusearthkm;
    double xke = gvc.xke;
    double j2 = gvc.j2;
    double j3oj2 = gvc.j3oj2;
    // Converts velocity from earth radii per time unit to km/s. With wgs72 this is 6378.135 *
    // 0.07437 / 60, about 7.905.
    double vkmpersec = radiusearthkm * xke / 60.0;

    // ----------------- clear sgp4 error flag -----------------
    satrec.t = tsince;
    // Cleared on each call so that a code from an earlier call does not persist.
    satrec.error = 0;

    // ------- update for secular gravity and atmospheric drag -------
    double xmdf = satrec.mo + satrec.mdot * satrec.t;
    double argpdf = satrec.argpo + satrec.argpdot * satrec.t;
    double nodedf = satrec.nodeo + satrec.nodedot * satrec.t;
    // The secular angles grow linearly in t. The node also gets the quadratic drag term nodecf *
    // t^2 just below.
    double argpm = argpdf;
    double mm = xmdf;
    double t2 = satrec.t * satrec.t;
    double nodem = nodedf + satrec.nodecf * t2;
    // tempa scales the semi-major axis, tempe is subtracted from the eccentricity, and templ is
    // later added to the mean anomaly as no * templ.
    double tempa = 1.0 - satrec.cc1 * satrec.t;
    double tempe = satrec.bstar * satrec.cc4 * satrec.t;
    double templ = satrec.t2cof * t2;

    // The full drag model adds the perigee and anomaly corrections and the cubic and quartic
    // terms. The simplified case keeps only the cc1 and cc4 terms.
    if (satrec.isimp != 1) {
      double delomg = satrec.omgcof * satrec.t;
      double delmtemp = 1.0 + satrec.eta * Math.cos(xmdf);
      // Zero at t = 0, because delmo holds the epoch value of the same cube.
      double delm = satrec.xmcof * (delmtemp * delmtemp * delmtemp - satrec.delmo);
      double temp = delomg + delm;
      mm = xmdf + temp;
      argpm = argpdf - temp;
      double t3 = t2 * satrec.t;
      double t4 = t3 * satrec.t;
      tempa = tempa - satrec.d2 * t2 - satrec.d3 * t3 - satrec.d4 * t4;
      tempe = tempe + satrec.bstar * satrec.cc5 * (Math.sin(mm) - satrec.sinmao);
      templ = templ + satrec.t3cof * t3 + t4 * (satrec.t4cof + satrec.t * satrec.t5cof);
    }

    double nm = satrec.no;
    double em = satrec.ecco;
    double inclm = satrec.inclo;
    // Deep-space orbits pass the drag-updated elements through dspace, which adds the lunar-solar
    // secular rates and the resonance integration. Its tc is the same time t.
    if (satrec.method == 'd') {
      double tc = satrec.t;
      DeepSpace ds = new DeepSpace();
      ds.em = em;
      ds.argpm = argpm;
      ds.inclm = inclm;
      ds.mm = mm;
      ds.nodem = nodem;
      ds.nm = nm;
      dspace(satrec, satrec.t, tc, ds);
      em = ds.em;
      argpm = ds.argpm;
      inclm = ds.inclm;
      mm = ds.mm;
      nodem = ds.nodem;
      nm = ds.nm;
    }

    // Error 2: the mean motion must stay positive before the power below.
    if (nm <= 0.0) {
      satrec.error = 2;
      return false;
    }
    // With tempa = 1 this gives back ao. For example, nm = 0.0675 rad/min gives (1.1017)^(2/3) =
    // 1.067 earth radii. Drag shrinks tempa, which lowers am and raises nm.
    double am = Math.pow((xke / nm), X2O3) * tempa * tempa;
    nm = xke / Math.pow(am, 1.5);
    em = em - tempe;

    // Error 1: the drag-decayed eccentricity is at least 1 or below -0.001.
    if ((em >= 1.0) || (em < -0.001)) {
      satrec.error = 1;
      return false;
    }
    // avoid a divide by zero
    if (em < 1.0e-6) {
      // A small negative value such as -0.0005 passes the range check and is raised to 1e-6 here.
      em = 1.0e-6;
    }
    mm = mm + satrec.no * templ;
    double xlm = mm + argpm + nodem;

    // Java's % keeps the sign of the dividend, so these angles may stay negative. For example, -7
    // % 2 pi gives about -0.717.
    nodem = nodem % TWOPI;
    argpm = argpm % TWOPI;
    xlm = xlm % TWOPI;
    // The mean anomaly is rebuilt from the wrapped angles, so the three stay consistent.
    mm = (xlm - argpm - nodem) % TWOPI;

    // ----------------- compute extra mean quantities -----------------
    double sinim = Math.sin(inclm);
    double cosim = Math.cos(inclm);

    // ---------------------- add lunar-solar periodics ----------------------
    Elements p = new Elements(em, inclm, nodem, argpm, mm);
    // Near-earth orbits keep the mean inclination for sin i and cos i. Deep-space ones replace
    // them after the periodics below.
    double sinip = sinim;
    double cosip = cosim;
    if (satrec.method == 'd') {
      // Adds the lunar-solar long-period terms to p in place.
      dpper(satrec, satrec.t, 'n', p);
      // A negative inclination is turned into the same orbit with a positive inclination: the node
      // turns by pi and the perigee by -pi.
      if (p.incl < 0.0) {
        p.incl = -p.incl;
        p.node = p.node + PI;
        p.argp = p.argp - PI;
      }
      // Error 3: the perturbed eccentricity left the range 0 to 1.
      if ((p.e < 0.0) || (p.e > 1.0)) {
        satrec.error = 3;
        return false;
      }
    }
    double ep = p.e;
    double xincp = p.incl;
    double nodep = p.node;
    double argpp = p.argp;
    double mp = p.m;

    // -------------------- long period periodics ------------------
    if (satrec.method == 'd') {
      sinip = Math.sin(xincp);
      cosip = Math.cos(xincp);
      // Overwrites the coefficients stored by sgp4init with values from the perturbed inclination.
      // Near-earth records keep their epoch values.
      satrec.aycof = -0.5 * j3oj2 * sinip;
      if (Math.abs(cosip + 1.0) > 1.5e-12) {
        satrec.xlcof = -0.25 * j3oj2 * sinip * (3.0 + 5.0 * cosip) / (1.0 + cosip);
      }
      else {
        satrec.xlcof = -0.25 * j3oj2 * sinip * (3.0 + 5.0 * cosip) / temp4;
      }
    }
    // axnl and aynl form the eccentricity vector about the node. aynl carries the J3 long-period
    // term and xl its matching longitude correction.
    double axnl = ep * Math.cos(argpp);
    double temp = 1.0 / (am * (1.0 - ep * ep));
    double aynl = ep * Math.sin(argpp) + temp * satrec.aycof;
    double xl = mp + argpp + nodep + temp * satrec.xlcof * axnl;

    // --------------------- solve kepler's equation ---------------------
    double u = (xl - nodep) % TWOPI;
    // Newton iteration for eo1 in u = eo1 + aynl cos(eo1) - axnl sin(eo1), starting from eo1 = u.
    double eo1 = u;
    double tem5 = 9999.9;
    int ktr = 1;
    double sineo1 = 0.0;
    double coseo1 = 0.0;
    // At most 10 passes. The sine and cosine used below are those computed at the start of the
    // last pass, which differ from the final eo1 by less than 1e-12 when the loop has converged.
    while ((Math.abs(tem5) >= 1.0e-12) && (ktr <= 10)) {
      sineo1 = Math.sin(eo1);
      coseo1 = Math.cos(eo1);
      tem5 = 1.0 - coseo1 * axnl - sineo1 * aynl;
      tem5 = (u - aynl * coseo1 + axnl * sineo1 - eo1) / tem5;
      // Each Newton step is limited to 0.95 rad. For example, a step of 1.3 becomes 0.95, which
      // keeps the iteration from jumping for high eccentricities.
      if (Math.abs(tem5) >= 0.95) {
        tem5 = tem5 > 0.0 ? 0.95 : -0.95;
      }
      eo1 = eo1 + tem5;
      ktr = ktr + 1;
    }

    // ------------- short period preliminary quantities -------------
    double ecose = axnl * coseo1 + aynl * sineo1;
    double esine = axnl * sineo1 - aynl * coseo1;
    double el2 = axnl * axnl + aynl * aynl;
    // Semi-latus rectum from the eccentricity-vector length. Error 4 if it is negative, since the
    // square roots below need it.
    double pl = am * (1.0 - el2);
    if (pl < 0.0) {
      satrec.error = 4;
      return false;
    }

    // Radius, radial velocity and rv-dot before the short-period terms, all in earth radii and
    // time units.
    double rl = am * (1.0 - ecose);
    double rdotl = Math.sqrt(am) * esine / rl;
    double rvdotl = Math.sqrt(pl) / rl;
    double betal = Math.sqrt(1.0 - el2);
    temp = esine / (1.0 + betal);
    double sinu = am / rl * (sineo1 - aynl - axnl * temp);
    double cosu = am / rl * (coseo1 - axnl + aynl * temp);
    // Argument of latitude from its sine and cosine. sin2u and cos2u come from double-angle
    // identities rather than new trigonometric calls.
    double su = Math.atan2(sinu, cosu);
    double sin2u = (cosu + cosu) * sinu;
    double cos2u = 1.0 - 2.0 * sinu * sinu;
    temp = 1.0 / pl;
    double temp1 = 0.5 * j2 * temp;
    double temp2 = temp1 * temp;

    // ------------- update for short period periodics -------------
    if (satrec.method == 'd') {
      double cosisq = cosip * cosip;
      // Deep-space records refresh these inclination functions from the perturbed inclination on
      // each call, writing them into satrec.
      satrec.con41 = 3.0 * cosisq - 1.0;
      satrec.x1mth2 = 1.0 - cosisq;
      satrec.x7thm1 = 7.0 * cosisq - 1.0;
    }
    // Short-period J2 corrections to the radius, argument of latitude, node, inclination and the
    // two velocity components.
    double mrt = rl * (1.0 - 1.5 * temp2 * betal * satrec.con41)
        + 0.5 * temp1 * satrec.x1mth2 * cos2u;
    su = su - 0.25 * temp2 * satrec.x7thm1 * sin2u;
    double xnode = nodep + 1.5 * temp2 * cosip * sin2u;
    double xinc = xincp + 1.5 * temp2 * cosip * sinip * cos2u;
    double mvt = rdotl - nm * temp1 * satrec.x1mth2 * sin2u / xke;
    double rvdot = rvdotl + nm * temp1 * (satrec.x1mth2 * cos2u + 1.5 * satrec.con41) / xke;

    // --------------------- orientation vectors ---------------------
    double sinsu = Math.sin(su);
    double cossu = Math.cos(su);
    double snod = Math.sin(xnode);
    double cnod = Math.cos(xnode);
    double sini = Math.sin(xinc);
    double cosi = Math.cos(xinc);
    // u is the unit vector towards the satellite and v the unit vector along the track, both
    // expressed in TEME through node, inclination and argument of latitude.
    double xmx = -snod * cosi;
    double xmy = cnod * cosi;
    double ux = xmx * sinsu + cnod * cossu;
    double uy = xmy * sinsu + snod * cossu;
    double uz = sini * sinsu;
    double vx = xmx * cossu - cnod * sinsu;
    double vy = xmy * cossu - snod * sinsu;
    double vz = sini * cossu;

    // ------------- position and velocity (km and km/s) -------------
    double[] r = new double[] { (mrt * ux) * radiusearthkm, (mrt * uy) * radiusearthkm,
        (mrt * uz) * radiusearthkm };
    // Velocity is the radial rate along u plus rv-dot along v, scaled by vkmpersec.
    double[] v = new double[] { (mvt * ux + rvdot * vx) * vkmpersec,
        (mvt * uy + rvdot * vy) * vkmpersec, (mvt * uz + rvdot * vz) * vkmpersec };
    // The state is written before the decay test, so error 6 still leaves a computed position and
    // velocity in out.
    out.set(r, v, new double[3]);

    // decayed satellite
    if (mrt < 1.0) {
      // mrt is in earth radii, so a value below 1 puts the satellite inside the earth's equatorial
      // radius.
      satrec.error = 6;
      return false;
    }
    return true;
  }

  // ---------------------------------------------------------------------------------------------
  // private helpers
  // ---------------------------------------------------------------------------------------------

  /** Results of initl. */
  private static final class Initl {
    /**
     * Epoch quantities from initl. no and ao are the converted mean motion and semi-major axis,
     * and rp is the perigee radius in earth radii.
     */
    double no, ao, con41, con42, cosio, cosio2, eccsq, omeosq, posq, rp, rteosq, sinio, gsto;
  }

  /** Elements changed in place by dpper. */
  private static final class Elements {
    /**
     * dpper changes these values in place, and the caller reads them back afterwards.
     */
    double e, incl, node, argp, m;

    Elements(double e, double incl, double node, double argp, double m)
    {
      this.e = e;
      this.incl = incl;
      this.node = node;
      this.argp = argp;
      this.m = m;
    }
  }

  /** Working values shared by dscom, dsinit and dspace. */
  private static final class DeepSpace {
    /**
     * A new instance is made for each sgp4init and sgp4 call. Only values copied into the
     * satellite record outlive the call.
     */
    double snodm, cnodm, sinim, cosim, sinomm, cosomm, day, em, emsq, gam, rtemsq;
    double s1, s2, s3, s4, s5, s6, s7, ss1, ss2, ss3, ss4, ss5, ss6, ss7;
    double sz1, sz2, sz3, sz11, sz12, sz13, sz21, sz22, sz23, sz31, sz32, sz33;
    double z1, z2, z3, z11, z12, z13, z21, z22, z23, z31, z32, z33;
    double nm, argpm, inclm, mm, nodem, dndt;
  }

  /**
   * Initialise the mean elements: recover the Brouwer mean motion and semi-major axis and find
   * the sidereal time at the epoch.
   */
  private static Initl initl(GravConstants gvc, double ecco, double epoch, double inclo, double no)
  {
    Initl in = new Initl();
    double xke = gvc.xke;
    double j2 = gvc.j2;

    // ------------- calculate auxillary epoch quantities -------------
    in.eccsq = ecco * ecco;
    in.omeosq = 1.0 - in.eccsq;
    in.rteosq = Math.sqrt(in.omeosq);
    in.cosio = Math.cos(inclo);
    in.cosio2 = in.cosio * in.cosio;

    // ----------------- un-kozai the mean motion -----------------
    double ak = Math.pow(xke / no, X2O3);
    // The conversion starts from the Kozai semi-major axis ak. It applies the J2 correction del,
    // refines the axis to adel, recomputes del from adel, and divides the mean motion by 1 + del.
    double d1 = 0.75 * j2 * (3.0 * in.cosio2 - 1.0) / (in.rteosq * in.omeosq);
    double del = d1 / (ak * ak);
    double adel = ak * (1.0 - del * del - del * (1.0 / 3.0 + 134.0 * del * del / 81.0));
    del = d1 / (adel * adel);
    in.no = no / (1.0 + del);

    in.ao = Math.pow(xke / in.no, X2O3);
    in.sinio = Math.sin(inclo);
    double po = in.ao * in.omeosq;
    in.con42 = 1.0 - 5.0 * in.cosio2;
    // Works out to 3 cos^2(i) - 1, since -(1 - 5c^2) - 2c^2 = 3c^2 - 1.
    in.con41 = -in.con42 - in.cosio2 - in.cosio2;
    in.posq = po * po;
    // Perigee radius in earth radii, used by sgp4init to choose the drag model.
    in.rp = in.ao * (1.0 - ecco);

    // The epoch counts days from JD 2433281.5, so adding that gives the full Julian date passed to
    // AstTime.gstime. The result feeds the resonance angle theta.
    in.gsto = AstTime.gstime(epoch + 2433281.5);
    return in;
  }

  /**
   * Deep space common terms: the lunar and solar coefficients. Fills ds and the lunar-solar
   * fields of satrec.
   */
  private static void dscom(double epoch, double ep, double argpp, double tc, double inclp,
      double nodep, double np, DeepSpace ds, SGP4 satrec)
  {
    // Fixed model coefficients. zes and zel are also used by dpper, with the same values there.
    final double zes = 0.01675;
    final double zel = 0.05490;
    final double c1ss = 2.9864797e-6;
    final double c1l = 4.7968065e-7;
    final double zsinis = 0.39785416;
    final double zcosis = 0.91744867;
    final double zcosgs = 0.1945905;
    final double zsings = -0.98088458;

    // Epoch trigonometric values of the elements, reused by dsinit through ds.
    ds.nm = np;
    ds.em = ep;
    ds.snodm = Math.sin(nodep);
    ds.cnodm = Math.cos(nodep);
    ds.sinomm = Math.sin(argpp);
    ds.cosomm = Math.cos(argpp);
    ds.sinim = Math.sin(inclp);
    ds.cosim = Math.cos(inclp);
    ds.emsq = ds.em * ds.em;
    double betasq = 1.0 - ds.emsq;
    ds.rtemsq = Math.sqrt(betasq);

    // ----------------- initialize lunar solar terms -----------------
    satrec.peo = 0.0;
    satrec.pinco = 0.0;
    satrec.plo = 0.0;
    satrec.pgho = 0.0;
    satrec.pho = 0.0;
    // Adds 18261.5 days to the epoch count, so day counts from JD 2451543.0, and adds tc converted
    // from minutes to days.
    ds.day = epoch + 18261.5 + tc / 1440.0;
    // Java's % keeps the sign, so this angle may be negative. Only its sine and cosine are used.
    double xnodce = (4.5236020 - 9.2422029e-4 * ds.day) % TWOPI;
    double stem = Math.sin(xnodce);
    double ctem = Math.cos(xnodce);
    double zcosil = 0.91375164 - 0.03568096 * ctem;
    double zsinil = Math.sqrt(1.0 - zcosil * zcosil);
    double zsinhl = 0.089683511 * stem / zsinil;
    double zcoshl = Math.sqrt(1.0 - zsinhl * zsinhl);
    ds.gam = 5.8351514 + 0.0019443680 * ds.day;
    double zx = 0.39785416 * stem / zsinil;
    double zy = zcoshl * ctem + 0.91744867 * zsinhl * stem;
    zx = Math.atan2(zx, zy);
    zx = ds.gam + zx - xnodce;
    double zcosgl = Math.cos(zx);
    double zsingl = Math.sin(zx);

    // ------------------------- do solar terms -------------------------
    double zcosg = zcosgs;
    double zsing = zsings;
    double zcosi = zcosis;
    double zsini = zsinis;
    double zcosh = ds.cnodm;
    double zsinh = ds.snodm;
    double cc = c1ss;
    // The first pass uses the fixed solar geometry and the satellite's own node. The second pass
    // uses the lunar values set at the end of the first.
    double xnoi = 1.0 / ds.nm;

    double sinim = ds.sinim;
    double cosim = ds.cosim;
    double sinomm = ds.sinomm;
    double cosomm = ds.cosomm;
    double emsq = ds.emsq;

    // Exactly two passes. The first is solar and is saved into ss* and sz*; the second is lunar
    // and stays in s* and z*.
    for (int lsflg = 1; lsflg <= 2; lsflg++) {
      double a1 = zcosg * zcosh + zsing * zcosi * zsinh;
      double a3 = -zsing * zcosh + zcosg * zcosi * zsinh;
      double a7 = -zcosg * zsinh + zsing * zcosi * zcosh;
      double a8 = zsing * zsini;
      double a9 = zsing * zsinh + zcosg * zcosi * zcosh;
      double a10 = zcosg * zsini;
      double a2 = cosim * a7 + sinim * a8;
      double a4 = cosim * a9 + sinim * a10;
      double a5 = -sinim * a7 + cosim * a8;
      double a6 = -sinim * a9 + cosim * a10;

      double x1 = a1 * cosomm + a2 * sinomm;
      double x2 = a3 * cosomm + a4 * sinomm;
      double x3 = -a1 * sinomm + a2 * cosomm;
      double x4 = -a3 * sinomm + a4 * cosomm;
      double x5 = a5 * sinomm;
      double x6 = a6 * sinomm;
      double x7 = a5 * cosomm;
      double x8 = a6 * cosomm;

      ds.z31 = 12.0 * x1 * x1 - 3.0 * x3 * x3;
      ds.z32 = 24.0 * x1 * x2 - 6.0 * x3 * x4;
      ds.z33 = 12.0 * x2 * x2 - 3.0 * x4 * x4;
      ds.z1 = 3.0 * (a1 * a1 + a2 * a2) + ds.z31 * emsq;
      ds.z2 = 6.0 * (a1 * a3 + a2 * a4) + ds.z32 * emsq;
      ds.z3 = 3.0 * (a3 * a3 + a4 * a4) + ds.z33 * emsq;
      ds.z11 = -6.0 * a1 * a5 + emsq * (-24.0 * x1 * x7 - 6.0 * x3 * x5);
      ds.z12 = -6.0 * (a1 * a6 + a3 * a5)
          + emsq * (-24.0 * (x2 * x7 + x1 * x8) - 6.0 * (x3 * x6 + x4 * x5));
      ds.z13 = -6.0 * a3 * a6 + emsq * (-24.0 * x2 * x8 - 6.0 * x4 * x6);
      ds.z21 = 6.0 * a2 * a5 + emsq * (24.0 * x1 * x5 - 6.0 * x3 * x7);
      ds.z22 = 6.0 * (a4 * a5 + a2 * a6)
          + emsq * (24.0 * (x2 * x5 + x1 * x6) - 6.0 * (x4 * x7 + x3 * x8));
      ds.z23 = 6.0 * a4 * a6 + emsq * (24.0 * x2 * x6 - 6.0 * x4 * x8);
      // Completes z1 to z3 by doubling and adding the beta^2 term. This must follow z11 to z23,
      // which use the undoubled z31 to z33 only through emsq.
      ds.z1 = ds.z1 + ds.z1 + betasq * ds.z31;
      ds.z2 = ds.z2 + ds.z2 + betasq * ds.z32;
      ds.z3 = ds.z3 + ds.z3 + betasq * ds.z33;
      // Every s coefficient scales with cc / n, so the solar and lunar sets differ through cc and
      // the geometry only.
      ds.s3 = cc * xnoi;
      ds.s2 = -0.5 * ds.s3 / ds.rtemsq;
      ds.s4 = ds.s3 * ds.rtemsq;
      ds.s1 = -15.0 * ds.em * ds.s4;
      ds.s5 = x1 * x3 + x2 * x4;
      ds.s6 = x2 * x3 + x1 * x4;
      ds.s7 = x2 * x4 - x1 * x3;

      // ----------------------- do lunar terms -----------------------
      if (lsflg == 1) {
        // Saves the solar results before the lunar pass overwrites the same ds fields.
        ds.ss1 = ds.s1;
        ds.ss2 = ds.s2;
        ds.ss3 = ds.s3;
        ds.ss4 = ds.s4;
        ds.ss5 = ds.s5;
        ds.ss6 = ds.s6;
        ds.ss7 = ds.s7;
        ds.sz1 = ds.z1;
        ds.sz2 = ds.z2;
        ds.sz3 = ds.z3;
        ds.sz11 = ds.z11;
        ds.sz12 = ds.z12;
        ds.sz13 = ds.z13;
        ds.sz21 = ds.z21;
        ds.sz22 = ds.z22;
        ds.sz23 = ds.z23;
        ds.sz31 = ds.z31;
        ds.sz32 = ds.z32;
        ds.sz33 = ds.z33;
        // Switches to the lunar geometry. The lunar node terms combine the moon's node values with
        // the satellite's node.
        zcosg = zcosgl;
        zsing = zsingl;
        zcosi = zcosil;
        zsini = zsinil;
        zcosh = zcoshl * ds.cnodm + zsinhl * ds.snodm;
        zsinh = ds.snodm * zcoshl - ds.cnodm * zsinhl;
        cc = c1l;
      }
    }

    // Mean anomalies of the solar and lunar terms at the epoch, which dpper advances at the rates
    // zns and znl.
    satrec.zmol = (4.7199672 + 0.22997150 * ds.day - ds.gam) % TWOPI;
    satrec.zmos = (6.2565837 + 0.017201977 * ds.day) % TWOPI;

    // ------------------------ do solar terms ------------------------
    satrec.se2 = 2.0 * ds.ss1 * ds.ss6;
    satrec.se3 = 2.0 * ds.ss1 * ds.ss7;
    satrec.si2 = 2.0 * ds.ss2 * ds.sz12;
    satrec.si3 = 2.0 * ds.ss2 * (ds.sz13 - ds.sz11);
    satrec.sl2 = -2.0 * ds.ss3 * ds.sz2;
    satrec.sl3 = -2.0 * ds.ss3 * (ds.sz3 - ds.sz1);
    satrec.sl4 = -2.0 * ds.ss3 * (-21.0 - 9.0 * emsq) * zes;
    satrec.sgh2 = 2.0 * ds.ss4 * ds.sz32;
    satrec.sgh3 = 2.0 * ds.ss4 * (ds.sz33 - ds.sz31);
    satrec.sgh4 = -18.0 * ds.ss4 * zes;
    satrec.sh2 = -2.0 * ds.ss2 * ds.sz22;
    satrec.sh3 = -2.0 * ds.ss2 * (ds.sz23 - ds.sz21);

    // ------------------------ do lunar terms ------------------------
    satrec.ee2 = 2.0 * ds.s1 * ds.s6;
    // Lunar coefficients come from the values left by the second pass.
    satrec.e3 = 2.0 * ds.s1 * ds.s7;
    satrec.xi2 = 2.0 * ds.s2 * ds.z12;
    satrec.xi3 = 2.0 * ds.s2 * (ds.z13 - ds.z11);
    satrec.xl2 = -2.0 * ds.s3 * ds.z2;
    satrec.xl3 = -2.0 * ds.s3 * (ds.z3 - ds.z1);
    satrec.xl4 = -2.0 * ds.s3 * (-21.0 - 9.0 * emsq) * zel;
    satrec.xgh2 = 2.0 * ds.s4 * ds.z32;
    satrec.xgh3 = 2.0 * ds.s4 * (ds.z33 - ds.z31);
    satrec.xgh4 = -18.0 * ds.s4 * zel;
    satrec.xh2 = -2.0 * ds.s2 * ds.z22;
    satrec.xh3 = -2.0 * ds.s2 * (ds.z23 - ds.z21);
  }

  /**
   * Deep space long period periodic contributions to the mean elements. With init = 'y' the
   * elements are left unchanged.
   */
  private static void dpper(SGP4 s, double t, char init, Elements p)
  {
    final double zns = 1.19459e-5;
    final double zes = 0.01675;
    final double znl = 1.5835218e-4;
    final double zel = 0.05490;

    // --------------- calculate time varying periodics ---------------
    double zm = s.zmos + zns * t;
    // With init 'y' both anomalies stay at their epoch values, whatever t is.
    if (init == 'y') {
      zm = s.zmos;
    }
    double zf = zm + 2.0 * zes * Math.sin(zm);
    double sinzf = Math.sin(zf);
    double f2 = 0.5 * sinzf * sinzf - 0.25;
    double f3 = -0.5 * sinzf * Math.cos(zf);
    double ses = s.se2 * f2 + s.se3 * f3;
    double sis = s.si2 * f2 + s.si3 * f3;
    double sls = s.sl2 * f2 + s.sl3 * f3 + s.sl4 * sinzf;
    double sghs = s.sgh2 * f2 + s.sgh3 * f3 + s.sgh4 * sinzf;
    double shs = s.sh2 * f2 + s.sh3 * f3;
    zm = s.zmol + znl * t;
    if (init == 'y') {
      zm = s.zmol;
    }
    zf = zm + 2.0 * zel * Math.sin(zm);
    sinzf = Math.sin(zf);
    f2 = 0.5 * sinzf * sinzf - 0.25;
    f3 = -0.5 * sinzf * Math.cos(zf);
    double sel = s.ee2 * f2 + s.e3 * f3;
    double sil = s.xi2 * f2 + s.xi3 * f3;
    double sll = s.xl2 * f2 + s.xl3 * f3 + s.xl4 * sinzf;
    double sghl = s.xgh2 * f2 + s.xgh3 * f3 + s.xgh4 * sinzf;
    double shll = s.xh2 * f2 + s.xh3 * f3;
    // Solar and lunar contributions are summed for each element.
    double pe = ses + sel;
    double pinc = sis + sil;
    double pl = sls + sll;
    double pgh = sghs + sghl;
    double ph = shs + shll;

    // Only init 'n' changes p. The epoch offsets peo to pho are subtracted first; dscom sets them
    // to zero.
    if (init == 'n') {
      pe = pe - s.peo;
      pinc = pinc - s.pinco;
      pl = pl - s.plo;
      pgh = pgh - s.pgho;
      ph = ph - s.pho;
      p.incl = p.incl + pinc;
      p.e = p.e + pe;
      double sinip = Math.sin(p.incl);
      double cosip = Math.cos(p.incl);

      // ----------------- apply periodics directly -----------------
      if (p.incl >= 0.2) {
        // Direct form for inclinations of at least 0.2 rad, where dividing by sin i, which is at
        // least about 0.199, stays bounded.
        ph = ph / sinip;
        pgh = pgh - cosip * ph;
        p.argp = p.argp + pgh;
        p.node = p.node + ph;
        p.m = p.m + pl;
      }
      else {
        // -------- apply periodics with lyddane modification --------
        double sinop = Math.sin(p.node);
        // For small inclinations the node change is applied to the pair sin i sin(node) and sin i
        // cos(node), which avoids dividing by a small sin i.
        double cosop = Math.cos(p.node);
        double alfdp = sinip * sinop;
        double betdp = sinip * cosop;
        double dalf = ph * cosop + pinc * cosip * sinop;
        double dbet = -ph * sinop + pinc * cosip * cosop;
        alfdp = alfdp + dalf;
        betdp = betdp + dbet;
        // Java's % keeps the sign, so the node used in xls may be negative.
        p.node = p.node % TWOPI;
        double xls = p.m + p.argp + cosip * p.node;
        double dls = pl + pgh - pinc * p.node * sinip;
        xls = xls + dls;
        double xnoh = p.node;
        p.node = Math.atan2(alfdp, betdp);
        // atan2 returns a value in (-pi, pi]. A jump of more than pi from the previous node is
        // undone by 2 pi. For example, xnoh = 3.1 and atan2 = -3.1 gives a node of 3.183.
        if (Math.abs(xnoh - p.node) > PI) {
          if (p.node < xnoh) {
            p.node = p.node + TWOPI;
          }
          else {
            p.node = p.node - TWOPI;
          }
        }
        p.m = p.m + pl;
        // The perigee is recovered from the perturbed longitude xls, so the change in node does
        // not move the total longitude.
        p.argp = xls - p.m - cosip * p.node;
      }
    }
  }

  /**
   * Deep space initialisation: secular lunar-solar rates and, for 12 h and 24 h orbits, the
   * resonance terms. Reads ds (filled by dscom plus the mean elements) and fills satrec.
   */
  private static void dsinit(GravConstants gvc, SGP4 s, DeepSpace ds, double t, double tc,
      double xpidot, double eccsq)
  {
    final double q22 = 1.7891679e-6;
    final double q31 = 2.1460748e-6;
    final double q33 = 2.2123015e-7;
    final double root22 = 1.7891679e-6;
    final double root44 = 7.3636953e-9;
    final double root54 = 2.1765803e-9;
    final double rptim = 4.37526908801129966e-3; // earth rotation rate [rad/min]
    final double root32 = 3.7393792e-7;
    final double root52 = 1.1428639e-7;
    final double znl = 1.5835218e-4;
    final double zns = 1.19459e-5;

    double cosim = ds.cosim;
    double sinim = ds.sinim;
    double emsq = ds.emsq;
    double em = ds.em;
    double nm = ds.nm;

    // ------------------- deep space resonance flag -------------------
    s.irez = 0;
    // Flags a synchronous resonance for mean motions strictly inside this band. For example, nm =
    // 0.0044 rad/min gives irez = 1.
    if ((nm < 0.0052359877) && (nm > 0.0034906585)) {
      s.irez = 1;
    }
    // The 12 h resonance also needs e >= 0.5. Its band lies above the first one, so at most one
    // flag applies.
    if ((nm >= 8.26e-3) && (nm <= 9.24e-3) && (em >= 0.5)) {
      s.irez = 2;
    }

    // ------------------------- do solar terms -------------------------
    double ses = ds.ss1 * zns * ds.ss5;
    double sis = ds.ss2 * zns * (ds.sz11 + ds.sz13);
    double sls = -zns * ds.ss3 * (ds.sz1 + ds.sz3 - 14.0 - 6.0 * emsq);
    double sghs = ds.ss4 * zns * (ds.sz31 + ds.sz33 - 6.0);
    double shs = -zns * ds.ss2 * (ds.sz21 + ds.sz23);
    // no node rate for an inclination near 0 or 180 deg
    if ((ds.inclm < 5.2359877e-2) || (ds.inclm > PI - 5.2359877e-2)) {
      shs = 0.0;
    }
    // With sin i exactly zero the node rate is left undivided, and the limits above have already
    // zeroed it for near-equatorial orbits.
    if (sinim != 0.0) {
      shs = shs / sinim;
    }
    // Solar perigee rate after removing the part that is due to the node motion.
    double sgs = sghs - cosim * shs;

    // ------------------------- do lunar terms -------------------------
    s.dedt = ses + ds.s1 * znl * ds.s5;
    // The total secular rates are the solar rates plus the lunar terms with znl.
    s.didt = sis + ds.s2 * znl * (ds.z11 + ds.z13);
    s.dmdt = sls - znl * ds.s3 * (ds.z1 + ds.z3 - 14.0 - 6.0 * emsq);
    double sghl = ds.s4 * znl * (ds.z31 + ds.z33 - 6.0);
    double shll = -znl * ds.s2 * (ds.z21 + ds.z23);
    if ((ds.inclm < 5.2359877e-2) || (ds.inclm > PI - 5.2359877e-2)) {
      shll = 0.0;
    }
    s.domdt = sgs + sghl;
    s.dnodt = shs;
    if (sinim != 0.0) {
      s.domdt = s.domdt - cosim / sinim * shll;
      s.dnodt = s.dnodt + shll / sinim;
    }

    // ----------- calculate deep space resonance effects -----------
    ds.dndt = 0.0;
    // sgp4init passes tc = 0, so theta is gsto reduced modulo 2 pi.
    double theta = (s.gsto + tc * rptim) % TWOPI;
    // sgp4init passes t = 0, so these updates add nothing during initialisation.
    ds.em = ds.em + s.dedt * t;
    ds.inclm = ds.inclm + s.didt * t;
    ds.argpm = ds.argpm + s.domdt * t;
    ds.nodem = ds.nodem + s.dnodt * t;
    ds.mm = ds.mm + s.dmdt * t;
    em = ds.em;

    // -------------- initialize the resonance terms --------------
    if (s.irez != 0) {
      // aonv is 1 / a in earth radii. Each higher resonance degree below multiplies in one more
      // factor of it.
      double aonv = Math.pow(nm / gvc.xke, X2O3);

      // ----------- geopotential resonance for 12 hour orbits -----------
      if (s.irez == 2) {
        double cosisq = cosim * cosim;
        // The 12 h coefficients use the epoch eccentricity and eccsq. The current values are saved
        // here and restored after the block.
        double emo = em;
        em = s.ecco;
        double emsqo = emsq;
        emsq = eccsq;
        double eoc = em * emsq;
        double g201 = -0.306 - (em - 0.64) * 0.440;
        double g211, g310, g322, g410, g422, g520, g521, g532, g533;

        // The polynomial sets are chosen by eccentricity. For example, em = 0.7 takes the upper
        // set for g211 to g422, the 1464.74 form for g520 (0.7 <= 0.715), and the upper set for
        // g521 to g533 (0.7 is not below 0.7).
        if (em <= 0.65) {
          g211 = 3.616 - 13.2470 * em + 16.2900 * emsq;
          g310 = -19.302 + 117.3900 * em - 228.4190 * emsq + 156.5910 * eoc;
          g322 = -18.9068 + 109.7927 * em - 214.6334 * emsq + 146.5816 * eoc;
          g410 = -41.122 + 242.6940 * em - 471.0940 * emsq + 313.9530 * eoc;
          g422 = -146.407 + 841.8800 * em - 1629.014 * emsq + 1083.4350 * eoc;
          g520 = -532.114 + 3017.977 * em - 5740.032 * emsq + 3708.2760 * eoc;
        }
        else {
          g211 = -72.099 + 331.819 * em - 508.738 * emsq + 266.724 * eoc;
          g310 = -346.844 + 1582.851 * em - 2415.925 * emsq + 1246.113 * eoc;
          g322 = -342.585 + 1554.908 * em - 2366.899 * emsq + 1215.972 * eoc;
          g410 = -1052.797 + 4758.686 * em - 7193.992 * emsq + 3651.957 * eoc;
          g422 = -3581.690 + 16178.110 * em - 24462.770 * emsq + 12422.520 * eoc;
          if (em > 0.715) {
            g520 = -5149.66 + 29936.92 * em - 54087.36 * emsq + 31324.56 * eoc;
          }
          else {
            g520 = 1464.74 - 4664.75 * em + 3763.64 * emsq;
          }
        }
        if (em < 0.7) {
          g533 = -919.22770 + 4988.6100 * em - 9064.7700 * emsq + 5542.21 * eoc;
          g521 = -822.71072 + 4568.6173 * em - 8491.4146 * emsq + 5337.524 * eoc;
          g532 = -853.66600 + 4690.2500 * em - 8624.7700 * emsq + 5341.4 * eoc;
        }
        else {
          g533 = -37995.780 + 161616.52 * em - 229838.20 * emsq + 109377.94 * eoc;
          g521 = -51752.104 + 218913.95 * em - 309468.16 * emsq + 146349.42 * eoc;
          g532 = -40023.880 + 170470.89 * em - 242699.48 * emsq + 115605.82 * eoc;
        }

        double sini2 = sinim * sinim;
        double f220 = 0.75 * (1.0 + 2.0 * cosim + cosisq);
        double f221 = 1.5 * sini2;
        double f321 = 1.875 * sinim * (1.0 - 2.0 * cosim - 3.0 * cosisq);
        double f322 = -1.875 * sinim * (1.0 + 2.0 * cosim - 3.0 * cosisq);
        double f441 = 35.0 * sini2 * f220;
        double f442 = 39.3750 * sini2 * sini2;
        double f522 = 9.84375 * sinim * (sini2 * (1.0 - 2.0 * cosim - 5.0 * cosisq)
            + 0.33333333 * (-2.0 + 4.0 * cosim + 6.0 * cosisq));
        double f523 = sinim * (4.92187512 * sini2 * (-2.0 - 4.0 * cosim + 10.0 * cosisq)
            + 6.56250012 * (1.0 + 2.0 * cosim - 3.0 * cosisq));
        double f542 = 29.53125 * sinim * (2.0 - 8.0 * cosim
            + cosisq * (-12.0 + 8.0 * cosim + 10.0 * cosisq));
        double f543 = 29.53125 * sinim * (-2.0 - 8.0 * cosim
            + cosisq * (12.0 + 8.0 * cosim - 10.0 * cosisq));
        // Each d coefficient is 3 n^2 times a power of aonv, times inclination and eccentricity
        // functions and a root constant.
        double xno2 = nm * nm;
        double ainv2 = aonv * aonv;
        double temp1 = 3.0 * xno2 * ainv2;
        double temp = temp1 * root22;
        s.d2201 = temp * f220 * g201;
        s.d2211 = temp * f221 * g211;
        temp1 = temp1 * aonv;
        temp = temp1 * root32;
        s.d3210 = temp * f321 * g310;
        s.d3222 = temp * f322 * g322;
        temp1 = temp1 * aonv;
        temp = 2.0 * temp1 * root44;
        s.d4410 = temp * f441 * g410;
        s.d4422 = temp * f442 * g422;
        temp1 = temp1 * aonv;
        temp = temp1 * root52;
        s.d5220 = temp * f522 * g520;
        s.d5232 = temp * f523 * g532;
        temp = 2.0 * temp1 * root54;
        s.d5421 = temp * f542 * g521;
        s.d5433 = temp * f543 * g533;
        // Resonance angle at the epoch for the 12 h case. dspace integrates it from here.
        s.xlamo = (s.mo + s.nodeo + s.nodeo - theta - theta) % TWOPI;
        // Rate of the resonance angle apart from xni, which dspace adds to give xldot.
        s.xfact = s.mdot + s.dmdt + 2.0 * (s.nodedot + s.dnodt - rptim) - s.no;
        em = emo;
        emsq = emsqo;
      }

      // ---------------- synchronous resonance terms ----------------
      if (s.irez == 1) {
        double g200 = 1.0 + emsq * (-2.5 + 0.8125 * emsq);
        double g310 = 1.0 + 2.0 * emsq;
        double g300 = 1.0 + emsq * (-6.0 + 6.60937 * emsq);
        double f220 = 0.75 * (1.0 + cosim) * (1.0 + cosim);
        double f311 = 0.9375 * sinim * sinim * (1.0 + 3.0 * cosim) - 0.75 * (1.0 + cosim);
        double f330 = 1.0 + cosim;
        f330 = 1.875 * f330 * f330 * f330;
        s.del1 = 3.0 * nm * nm * aonv * aonv;
        s.del2 = 2.0 * s.del1 * f220 * g200 * q22;
        s.del3 = 3.0 * s.del1 * f330 * g300 * q33 * aonv;
        s.del1 = s.del1 * f311 * g310 * q31 * aonv;
        // Synchronous resonance angle at the epoch, referred to the sidereal angle theta.
        s.xlamo = (s.mo + s.nodeo + s.argpo - theta) % TWOPI;
        s.xfact = s.mdot + xpidot - rptim + s.dmdt + s.domdt + s.dnodt - s.no;
      }

      // ----------- for sgp4, initialize the integrator -----------
      s.xli = s.xlamo;
      // Starts the resonance integrator at the epoch. dspace restarts from these same values when
      // it needs to.
      s.xni = s.no;
      s.atime = 0.0;
      // dndt is 0 here, so this is the mean motion no.
      ds.nm = s.no + ds.dndt;
    }
  }

  /**
   * Deep space secular effects: lunar-solar rates plus numerical integration of the resonance
   * terms. Updates the mean elements held in ds and the integrator state in satrec.
   */
  private static void dspace(SGP4 s, double t, double tc, DeepSpace ds)
  {
    final double fasx2 = 0.13130908;
    final double fasx4 = 2.8843198;
    final double fasx6 = 0.37448087;
    final double g22 = 5.7686396;
    final double g32 = 0.95240898;
    final double g44 = 1.8014998;
    final double g52 = 1.0508330;
    final double g54 = 4.4108898;
    final double rptim = 4.37526908801129966e-3; // earth rotation rate [rad/min]
    // The integrator steps 720 min at a time. step2 is 720^2 / 2 = 259200, the factor of the
    // second-order term.
    final double stepp = 720.0;
    final double stepn = -720.0;
    final double step2 = 259200.0;

    // ----------- calculate deep space resonance effects -----------
    ds.dndt = 0.0;
    // sgp4 passes tc = t, so theta follows the earth's rotation to the requested time.
    double theta = (s.gsto + tc * rptim) % TWOPI;
    ds.em = ds.em + s.dedt * t;
    ds.inclm = ds.inclm + s.didt * t;
    ds.argpm = ds.argpm + s.domdt * t;
    ds.nodem = ds.nodem + s.dnodt * t;
    ds.mm = ds.mm + s.dmdt * t;

    // ------------------------- update resonances -------------------------
    double ft = 0.0;
    if (s.irez != 0) {
      // restart the integrator from the epoch when going backwards or changing direction
      if ((s.atime == 0.0) || (t * s.atime <= 0.0) || (Math.abs(t) < Math.abs(s.atime))) {
        // The integrator restarts when it is still at the epoch, when t and atime differ in sign
        // or t is 0, or when t is nearer the epoch than atime. For example, a stored atime of 2880
        // followed by t = 1000 restarts from the epoch.
        s.atime = 0.0;
        s.xni = s.no;
        s.xli = s.xlamo;
      }
      // The step sign follows t. t = 0 takes the negative step, but no step is taken since |t -
      // atime| is then below 720.
      double delt = (t > 0.0) ? stepp : stepn;

      double xndt = 0.0;
      double xldot = 0.0;
      double xnddt = 0.0;
      boolean stepping = true;
      // Steps from atime towards t until less than one step is left. For example, t = 1500 steps
      // through 720 and 1440, leaving ft = 60.
      while (stepping) {
        // ------------------- dot terms calculated -------------------
        if (s.irez != 2) {
          // near-synchronous resonance terms
          xndt = s.del1 * Math.sin(s.xli - fasx2) + s.del2 * Math.sin(2.0 * (s.xli - fasx4))
              + s.del3 * Math.sin(3.0 * (s.xli - fasx6));
          // Rate of the resonance angle: the integrated mean motion plus the fixed offset xfact.
          xldot = s.xni + s.xfact;
          xnddt = s.del1 * Math.cos(s.xli - fasx2)
              + 2.0 * s.del2 * Math.cos(2.0 * (s.xli - fasx4))
              + 3.0 * s.del3 * Math.cos(3.0 * (s.xli - fasx6));
          xnddt = xnddt * xldot;
        }
        else {
          // near-half-day resonance terms
          double xomi = s.argpo + s.argpdot * s.atime;
          // The perigee angle is taken at the integrator time atime, not at t.
          double x2omi = xomi + xomi;
          double x2li = s.xli + s.xli;
          xndt = s.d2201 * Math.sin(x2omi + s.xli - g22) + s.d2211 * Math.sin(s.xli - g22)
              + s.d3210 * Math.sin(xomi + s.xli - g32) + s.d3222 * Math.sin(-xomi + s.xli - g32)
              + s.d4410 * Math.sin(x2omi + x2li - g44) + s.d4422 * Math.sin(x2li - g44)
              + s.d5220 * Math.sin(xomi + s.xli - g52) + s.d5232 * Math.sin(-xomi + s.xli - g52)
              + s.d5421 * Math.sin(xomi + x2li - g54) + s.d5433 * Math.sin(-xomi + x2li - g54);
          xldot = s.xni + s.xfact;
          xnddt = s.d2201 * Math.cos(x2omi + s.xli - g22) + s.d2211 * Math.cos(s.xli - g22)
              + s.d3210 * Math.cos(xomi + s.xli - g32) + s.d3222 * Math.cos(-xomi + s.xli - g32)
              + s.d5220 * Math.cos(xomi + s.xli - g52) + s.d5232 * Math.cos(-xomi + s.xli - g52)
              + 2.0 * (s.d4410 * Math.cos(x2omi + x2li - g44) + s.d4422 * Math.cos(x2li - g44)
                  + s.d5421 * Math.cos(xomi + x2li - g54)
                  + s.d5433 * Math.cos(-xomi + x2li - g54));
          xnddt = xnddt * xldot;
        }

        // ------------------------- integrator -------------------------
        if (Math.abs(t - s.atime) >= stepp) {
          // Second-order Taylor step: each variable advances by its rate times the step plus its
          // second derivative times step2.
          s.xli = s.xli + xldot * delt + xndt * step2;
          s.xni = s.xni + xndt * delt + xnddt * step2;
          s.atime = s.atime + delt;
        }
        else {
          // The remaining time, less than one step, is handled by the Taylor expansion after the
          // loop without moving the stored state.
          ft = t - s.atime;
          stepping = false;
        }
      }

      // Mean motion and resonance angle at t, taken from the stored step with the partial interval
      // ft.
      ds.nm = s.xni + xndt * ft + xnddt * ft * ft * 0.5;
      double xl = s.xli + xldot * ft + xndt * ft * ft * 0.5;
      // The mean anomaly is recovered from the resonance angle: with twice the node and theta for
      // the 12 h case, and with node, perigee and theta for the synchronous case.
      if (s.irez != 1) {
        ds.mm = xl - 2.0 * ds.nodem + 2.0 * theta;
      }
      else {
        ds.mm = xl - ds.nodem - ds.argpm + theta;
      }
      // dndt records how far the resonances have moved the mean motion from no.
      ds.dndt = ds.nm - s.no;
      ds.nm = s.no + ds.dndt;
    }
  }
}
