package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate2;

import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.convert.Coordfk5;
import edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate.SatelliteState;
import edu.renmefen.si.core.services.math.astro.AstTime;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * SGP4 propagator for a single two line element set.
 */
public class SGP4 {

  private static double j2kStart = AstTime.jday(2000,1,1,12,0,0);
  private int nutationOrder = 4;
  private int eqeterms = 2;
  private char processOption = 'a';

  /** The satellite's name */
  private String satName;

  /** Satellite catalog number */
  public String satnum;

  public char classification;

  // satellite international designator
  public String iDesignator;

  public int epochyr;

  public int epochtynumrev;

  public int error;

  public char operationmode;

  public char init, method;

  public int isimp;

  public double aycof, con41, cc1, cc4, cc5, d2, d3, d4, delmo, eta, argpdot, omgcof, sinmao, t,
      t2cof, t3cof, t4cof, t5cof, x1mth2, x7thm1, mdot, nodedot, xlcof, xmcof, nodecf;

  public int irez;

  public double d2201, d2211, d3210, d3222, d4410, d4422, d5220, d5232, d5421, d5433, dedt, del1,
      del2, del3, didt, dmdt, dnodt, domdt, e3, ee2, peo, pgho, pho, pinco, plo, se2, se3, sgh2,
      sgh3, sgh4, sh2, sh3, si2, si3, sl2, sl3, sl4, gsto, xfact, xgh2, xgh3, xgh4, xh2, xh3, xi2,
      xi3, xl2, xl3, xl4, xlamo, zmol, zmos, atime, xli, xni;

  public double a, altp, alta, epochdays, jdsatepoch, nddot, ndot, bstar, rcse, inclo, nodeo, ecco,
      argpo, mo, no;

  // exponents of nddot and bstar
  public int nexp, ibexp;

  /**
   * Constructor<br>
   * Need to set up many many important variables for this orbit
   * 
   * @param name - satellite name
   * 
   * @param gravConst - gravity constants set to use
   * 
   * @param tle - Two line element
   */
  public SGP4(String name, SGP4Unit.GravConstants gravConst, TLE tle)
  {
    // gvc must be set before set(tle), which reads gvc.tumin.
    satName = name;
    gvc = gravConst;

    set(tle);
  }

  private void set(TLE tle)
  {
    char opsmode = 'i';

    // --------------------------- local values ---------------------------
    double xpdotp = minPerDay / (2.0 * Math.PI); // 229.1831180523293;

    // read the elements

    satnum = tle.getSSCID();
    epochyr = tle.getEpochYear();
    epochdays = tle.getEpochDays();
    ndot = tle.getFirstDerivativeMeanMotion();
    nddot = tle.getnddot();
    nexp = tle.getnexp();
    bstar = tle.getBStar();
    ibexp = tle.getibexp();
    inclo = tle.getInclination();
    nodeo = tle.getRightAscensonNode();
    ecco = tle.getEccentricity();
    argpo = tle.getPerigee();
    mo = tle.getMeanAnomaly();
    no = tle.getMeanMotion();
    jdsatepoch = tle.getJulianDay();

    // ---- find no, ndot, nddot ----
    no = no / xpdotp; // rad/min
    // The TLE gives nddot and bstar as a mantissa plus a separate power-of-ten exponent. For
    // example, 0.12345 with exponent -4 becomes 1.2345e-5.
    nddot = nddot * Math.pow(10.0, nexp);
    bstar = bstar * Math.pow(10.0, ibexp);

    // --------- convert to sgp4 units ----
    a = Math.pow(no * gvc.tumin, (-2.0 / 3.0));
    // Converts rev/day² to rad/min² by dividing by xpdotp and by 1440 minutes per day.
    ndot = ndot / (xpdotp * 1440.0); // rad/min^2
    nddot = nddot / (xpdotp * 1440.0 * 1440);

    alta = a * (1.0 + ecco) - 1.0;
    altp = a * (1.0 - ecco) - 1.0;

    // sgp4init takes the epoch as days counted from Julian date 2433281.5, not as a Julian date.
    SGP4Unit.sgp4init(gvc, opsmode, satnum, jdsatepoch - 2433281.5, bstar, ecco, argpo, inclo, mo,
        no, nodeo, this);
  }

  /** Gravity constants */
  private SGP4Unit.GravConstants gvc;

  /**
   * Get satellite name
   * 
   * @return satellite name
   */
  public String getSatelliteName()
  {
    return satName;
  }

  public SatelliteState getStateTEME(int year, int day, int hr, int minute, double sec)
  {
    return getState(year, day, hr, minute, sec);
  }

  public SatelliteState getStateJ2000(int year, int day, int hr, int minute, double sec)
  {
    double julianDay = getJulianDay(year, day, hr, minute, sec);
    return getStateJ2000(julianDay);
  }

  /**
   * Folds the time of day into a fractional day number before converting it. For example, 6 h 0
   * min 0 s adds 21600 / 86400 = 0.25 to day.
   */
  private SatelliteState getState(int year, int day, int hr, int minute, double sec)
  {
    double daysec = sec + minute*secPerMin + hr*secPerHour;
    double days = day + daysec/secPerDay;

    AstTime.YMDHMS time = AstTime.days2mdhms(year, days);
    double julianDay = AstTime.jday(time.year, time.month, time.dom, time.hour, time.minute, time.secs);
    
    return getState(julianDay);
  }
  
  private double getJulianDay(int year, int day, int hr, int minute, double sec)
  {
    double daysec = sec + minute*secPerMin + hr*secPerHour;
    double days = day + daysec/secPerDay;

    AstTime.YMDHMS time = AstTime.days2mdhms(year, days);
    double julianDay = AstTime.jday(time.year, time.month, time.dom, time.hour, time.minute, time.secs);
    return julianDay;
  }

  
   public SatelliteState getState(double julianDay)
  {
    // Minutes from the TLE epoch. This is negative for times before the epoch.
    double tsince = (julianDay - jdsatepoch)*minPerDay;
    SatelliteState state = new SatelliteState();

    SGP4Unit.sgp4(gvc, this, tsince, state);

    return state;
  }

  public SatelliteState getStateJ2000(double julianDay)
  {
    SatelliteState teme = getState(julianDay);
    SatelliteState j2k = new SatelliteState();

    // Days from Julian date 2451545.0. Dividing by 36525 gives Julian centuries, so Julian date
    // 2460000.0 gives about 0.2315.
    double tt = julianDay - j2kStart;

    // Julian centuries since J2000
    tt = tt / J2000.JCENTURYDAY;

    Coordfk5.teme_j2k(teme, Coordfk5.Direction.FWD, j2k, tt, nutationOrder, eqeterms, processOption);
    return j2k;
  }

  /**
   * The nutation order models precession/nutation from 1 to 106. Default is set at 4, but you may
   * want to adjust this setting.
   * 
   * @return current order setting for nutation model
   */
  public int getNutationOrder()
  {
    return nutationOrder;
  }

  /**
   * The nutation order models precession/nutation from 1 to 106. Default is set at 4, but you may
   * want to adjust this setting.
   * 
   * @param nutationOrder new order setting for nutation model
   */
  public void setNutationOrder(int nutationOrder)
  {
    // Clamps to the range 1..106: 0 becomes 1 and 200 becomes 106.
    this.nutationOrder = Math.max(1, Math.min(106, nutationOrder));
  }

  
  /**
   * These initialise before the constructor body runs, so set() can use them. secPerDay reads
   * minPerDay, so it must stay declared after it.
   */
  private double minPerDay = 1440;
  private double secPerDay = minPerDay*60.0;
  private double secPerHour = 60.0*60.0;
  private double secPerMin = 60.0;

}
