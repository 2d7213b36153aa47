/*
 * Parses, holds and formats NORAD two-line element sets. Parsing goes through set, which checks
 * prefixes, lengths, catalog numbers and checksums. It then derives the epoch and Julian day and
 * lets readLine1 and readLine2 fill the remaining fields, with angles kept in radians. The
 * instance create method runs the other way, turning numeric elements into two 69-column lines
 * with computed check digits. getEpoch and the static getJ2000 turn the two-digit year and day of
 * year into a time through UTC.getET. Setters change single numeric fields and never rewrite the
 * stored line text.
 */
package edu.renmefen.scibox.io.services.tle;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.math.astro.AstTime;
import edu.renmefen.si.io.services.textIO.TextParser;

import java.text.DecimalFormat;
import edu.renmefen.si.core.services.J2000.J2000;

// ----------------------------------------------------------------------------

// Container class for a Two-Line Element using the NORAD format
public class TLE
{
    //------------------------------------------------------------------------------

    private static final int tleLineLength = 69;

    //------------------------------------------------------------------------------

    private String satnum;

    private String iDesignator;

    /**
     * The two-digit epoch year as written, e.g. 24. set and getEpoch map it to four digits using
     * 1960 as the pivot.
     */
    private int epochyr;

    /**
     * Day of year plus fraction of day, e.g. 123.5 is noon on day 123.
     */
    private double epochdays;

    /**
     * Julian date computed by AstTime.jday in set. setEpoch overwrites it without touching epochyr
     * or epochdays.
     */
    private double julianDay;

    private double meanMotion;

    /**
     * Trimmed input text, stored before the blank-column patch in set, so it can differ from the
     * line actually parsed.
     */
    private String line1;

    private String line2;

    //------------------------------------------------------------------------------

    private double ndot;

    /**
     * Mantissa of the second derivative of mean motion, already scaled by 1e-5 when parsed. nexp
     * holds its power of ten.
     */
    private double nddot;

    /**
     * B* mantissa, scaled by 1e-5 when parsed. ibexp holds its power of ten.
     */
    private double bstar;

    private int nexp;

    private int ibexp;

    private double inclination;

    private double raan;

    /**
     * Dimensionless value parsed from seven digits with an implied leading point, e.g. "0001234"
     * gives 0.0001234.
     */
    private double eccentricity;

    private double perigee;

    private double meanAnomaly;

    //------------------------------------------------------------------------------

    public int getSatnum()
    {
        // Parses the trimmed catalog field, e.g. "25544" gives 25544. Integer.valueOf throws
        // NumberFormatException when the field is not a plain decimal number.
        return Integer.valueOf(satnum.trim());
    }

    //------------------------------------------------------------------------------

    public String getSSCID()
    {
        return satnum;
    }

    //------------------------------------------------------------------------------

    public String getDesignator()
    {
        return iDesignator;
    }

    //------------------------------------------------------------------------------

    public double getJulianDay()
    {
        return julianDay;
    }

    //------------------------------------------------------------------------------

    public double getOrbitPeriod()
    {
        // Mean motion is in revolutions per day, so dividing one day by it gives the period in the
        // units of J2000.DAY; e.g. 15.5 rev/day gives DAY / 15.5. A zero mean motion yields
        // positive infinity.
        return J2000.DAY / meanMotion;
    }

    //------------------------------------------------------------------------------

    public String getLine1()
    {
        return line1;
    }

    //------------------------------------------------------------------------------

    public String getLine2()
    {
        return line2;
    }

    //------------------------------------------------------------------------------

    public int getEpochYear()
    {
        return epochyr;
    }

    //------------------------------------------------------------------------------

    public double getEpochDays()
    {
        return epochdays;
    }

    //------------------------------------------------------------------------------

    public double getEpoch()
    {
        // Uses the same pivot as set: 00-59 become 2000-2059 and 60-99 become 1960-1999.
        int year = epochyr + 2000;
        if (year >= 2060)
            year -= 100;

        double days = epochdays;
        // Splits 123.25 into day of year 123 and a quarter day. The quarter day is added to that
        // day's midnight time as 0.25 * J2000.DAY.
        int doy = (int) Math.floor(days);
        double daySec = (days - doy) * J2000.DAY;
        return UTC.getET(year, doy, 0, 0, 0.0) + daySec;
    }

    //------------------------------------------------------------------------------

    // Computes the epoch directly from a raw first TLE line
    public static double getJ2000(String line1)
    {
        // Reads the raw line without trimming, so the epoch must start at column 18. It uses no
        // parsed fields, so it works without building a TLE; e.g. "24123.50000000" gives year
        // 2024, day 123 and fraction 0.5.
        String s = line1.substring(18);

        int year = Integer.parseInt(s.substring(0, 2)) + 2000;
        if (year >= 2060)
            year -= 100;

        int doy = Integer.parseInt(s.substring(2, 5));
        // Columns 23-31 hold the fraction together with its leading point, e.g. ".50000000".
        double dayFraction = Double.parseDouble(s.substring(5, 14));

        return UTC.getET(year, doy, 0, 0, 0.0) + (dayFraction * J2000.DAY);
    }

    //------------------------------------------------------------------------------

    public double getFirstDerivativeMeanMotion()
    {
        return ndot;
    }

    //------------------------------------------------------------------------------

    public double getSecondDerivativeMeanMotion()
    {
        // nddot already holds the 1e-5-scaled mantissa, so the field " 12345-3" yields 0.12345 ×
        // 10^-3 = 1.2345e-4.
        return nddot * Math.pow(10, (double) nexp);
    }

    //------------------------------------------------------------------------------

    // Drag term: bstar
    public double getDragTerm()
    {
        // Uses the same scheme as the second derivative: the field " 12345-4" gives 0.12345 ×
        // 10^-4 = 1.2345e-5.
        return bstar * Math.pow(10, (double) ibexp);
    }

    //------------------------------------------------------------------------------

    public double getnddot()
    {
        // Returns the scaled mantissa without its exponent; combine it with getnexp, or call
        // getSecondDerivativeMeanMotion instead.
        return nddot;
    }

    //------------------------------------------------------------------------------

    public int getnexp()
    {
        return nexp;
    }

    //------------------------------------------------------------------------------

    public double getBStar()
    {
        return bstar;
    }

    //------------------------------------------------------------------------------

    public void setBStar(double v)
    {
        // Only the mantissa changes; ibexp and line1 stay as they were, so getDragTerm scales the
        // new value by the old exponent.
        bstar = v;
    }

    //------------------------------------------------------------------------------

    public int getibexp()
    {
        return ibexp;
    }

    //------------------------------------------------------------------------------

    public void setEpoch(double d)
    {
        // Only julianDay changes. getEpoch reads epochyr and epochdays, so its result stays the
        // same.
        julianDay = d;
    }

    //------------------------------------------------------------------------------

    // [radians]
    public double getInclination()
    {
        return inclination;
    }

    //------------------------------------------------------------------------------

    public void setInclination(double v)
    {
        inclination = v;
    }

    //------------------------------------------------------------------------------

    // [eccentricity]
    public double getEccentricity()
    {
        return eccentricity;
    }

    //------------------------------------------------------------------------------

    public void setEccentricity(double v)
    {
        eccentricity = v;
    }

    //------------------------------------------------------------------------------

    // [radians]
    public double getRightAscensonNode()
    {
        return raan;
    }

    //------------------------------------------------------------------------------

    public void setRightAscensonNode(double v)
    {
        raan = v;
    }

    //------------------------------------------------------------------------------

    // [radians]
    public double getPerigee()
    {
        return perigee;
    }

    //------------------------------------------------------------------------------

    public void setPerigee(double v)
    {
        perigee = v;
    }

    //------------------------------------------------------------------------------

    // [radians]
    public double getMeanAnomaly()
    {
        return meanAnomaly;
    }

    //------------------------------------------------------------------------------

    public void setMeanAnomaly(double v)
    {
        meanAnomaly = v;
    }

    //------------------------------------------------------------------------------

    // [rev/day]
    public double getMeanMotion()
    {
        return meanMotion;
    }

    //------------------------------------------------------------------------------

    public void setMeanMotion(double v)
    {
        meanMotion = v;
    }

    //------------------------------------------------------------------------------

    public String getName()
    {
        return line1.substring(2, 8).trim();
    }

    //------------------------------------------------------------------------------

    private TLE()
    {
        super();
    }

    //------------------------------------------------------------------------------

    public TLE(TLE tle)
    {
        // Copies every instance field one by one, so a field added to the class must also be added
        // here or copies will lose it.
        this.satnum = tle.satnum;
        this.iDesignator = tle.iDesignator;
        this.epochyr = tle.epochyr;
        this.epochdays = tle.epochdays;
        this.julianDay = tle.julianDay;
        this.meanMotion = tle.meanMotion;
        this.line1 = tle.line1;
        this.line2 = tle.line2;
        this.ndot = tle.ndot;
        this.nddot = tle.nddot;
        this.nexp = tle.nexp;
        this.bstar = tle.bstar;
        this.ibexp = tle.ibexp;
        this.inclination = tle.inclination;
        this.raan = tle.raan;
        this.eccentricity = tle.eccentricity;
        this.perigee = tle.perigee;
        this.meanAnomaly = tle.meanAnomaly;
    }

    //------------------------------------------------------------------------------

    public TLE(String line1, String line2) throws BuildException
    {
        set(this, line1, line2);
    }

    //------------------------------------------------------------------------------

    public static TLE create(String line1, String line2) throws BuildException
    {
        // Applies the same parsing as the public constructor, but through the private no-argument
        // constructor.
        return set(new TLE(), line1, line2);
    }

    //------------------------------------------------------------------------------


    public TLE create(int satnum,
                      String iDesignator,
                      int epochyr,
                      double epochdays,
                      double julianDay,
                      double meanMotion,
                      double ndot,
                      double nddot,
                      double bstar,
                      int nexp,
                      int ibexp,
                      double inclination,
                      double raan,
                      double eccentricity,
                      double perigee,
                      double meanAnomaly) throws BuildException
    {

        // Builds a new instance and neither reads nor changes the receiver. Fields are stored as
        // given; angles are expected in radians, since the lines below convert them to degrees.
        TLE tle = new TLE();
        // Stored unpadded, so 42 gives "42" here while both lines carry "00042".
        tle.satnum = String.format("%d", satnum);
        tle.iDesignator = iDesignator;
        tle.epochyr = epochyr;
        tle.epochdays = epochdays;
        tle.julianDay = julianDay;
        tle.meanMotion = meanMotion;

        tle.ndot = ndot;
        tle.nddot = nddot;
        tle.nexp = nexp;
        tle.bstar = bstar;
        tle.ibexp = ibexp;
        tle.inclination = inclination;
        tle.raan = raan;
        tle.eccentricity = eccentricity;
        tle.perigee = perigee;
        tle.meanAnomaly = meanAnomaly;

        // Line 1
        String line1 = "1 ";
        line1 += String.format("%05d", satnum);
        line1 += "U";
        // Ten blanks fill columns 8-17, which leaves the designator empty and puts the epoch year
        // at column 18, where set reads it.
        line1 += "          ";
        line1 += String.format("%02d", epochyr);
        // Zero-padded to 12 characters, e.g. 5.5 gives "005.50000000".
        line1 += String.format("%012.8f", epochdays);
        line1 += " ";
        // Drops the leading zero and keeps a sign column, e.g. "-0.00001234" becomes "-.00001234".
        line1 += String.format("% .8f", ndot).replace("0.", ".");
        // After the ndot field the line has 43 columns. Two blanks then place "00000-0" at columns
        // 45-51, so readLine1 reads " 00000" from columns 44-49 and "-0" from 50-51.
        line1 += "  ";
        // "%5e" keeps six fractional digits, e.g. 1.2345e-4 becomes "1.234500e-04". Splitting on
        // "e" gives the mantissa "1.234500" and the exponent "-04".
        String tmpString = String.format("%5e", bstar);
        String[] y = tmpString.split("e");
        // The B* field has an implied leading point, so 1.2345e-4 is rewritten as 0.12345e-3,
        // raising the exponent by one to "-3".
        String bstar_exp = String.format("%+d", Integer.parseInt(y[1]) + 1);
        double bstar_float = Double.parseDouble(y[0]);
        line1 += "00000-0";
        line1 += " ";
        // "% .4f" of 1.2345 gives " 1.2345"; dropping the point gives " 12345". The field "
        // 12345-3" then reads back in readLine1 as 12345 × 1e-5 × 10^-3.
        line1 += String.format("% .4f", bstar_float).replace(".", "") + bstar_exp;
        line1 += " ";
        line1 += "0";
        line1 += " ";
        line1 += "0000";
        // The line has 68 columns here and ends in '0', so the last-character subtraction in
        // calculateChecksum removes nothing and the digit sum becomes column 69.
        Integer checksumVal1 = Integer.valueOf(calculateChecksum(line1)) % 10;
        line1 += checksumVal1.toString();

        // Line 2
        String line2 = "2 ";
        line2 += String.format("%05d", satnum);
        line2 += " ";
        // "000.0000" pads to three integer digits, e.g. 0.9 rad is 51.5662° and becomes "051.5662"
        // in columns 8-15.
        DecimalFormat df1 = new DecimalFormat("000.0000");
        String incString = df1.format(Math.toDegrees(inclination));
        line2 += incString;
        line2 += " ";
        String raanString = df1.format(Math.toDegrees(raan));
        line2 += raanString;
        line2 += " ";
        // Dropping the leading "0." gives the seven-digit implied-point field, e.g. 0.0001234
        // gives "0001234".
        String eccenString1 = String.format("%.7f", eccentricity).replace("0.", "");
        line2 += eccenString1;
        line2 += " ";
        line2 += df1.format(Math.toDegrees(perigee));
        line2 += " ";
        line2 += df1.format(Math.toDegrees(meanAnomaly));
        line2 += " ";
        // Two integer digits and eight decimals fill columns 52-62, e.g. 15.5 gives "15.50000000".
        DecimalFormat df2 = new DecimalFormat("00.00000000");
        String meanMotionString = df2.format(meanMotion);
        line2 += meanMotionString;
        // Columns 63-67 are written as zeros, which puts the check digit in column 68.
        line2 += "00000";
        Integer checksumVal2 = Integer.valueOf(calculateChecksum(line2)) % 10;
        line2 += checksumVal2.toString();

        tle.line1 = line1;
        tle.line2 = line2;

        return tle;
    }

    //------------------------------------------------------------------------------

    private static TLE set(TLE tle, String line1, String line2) throws BuildException
    {
        // Trimming accepts padded input; every column index below refers to the trimmed text.
        line1 = line1.trim();
        line2 = line2.trim();

        if (!line1.startsWith("1 "))
            throw new BuildException("Invalid first line in TLE");

        if (!line2.startsWith("2 "))
            throw new BuildException("Invalid second line in TLE");

        // A line 1 one column longer may still be mended by the patch below.
        if (line1.length() < tleLineLength || line2.length() != tleLineLength)
            throw new BuildException("TLE line is not " + tleLineLength + " characters long");

        // Catalog numbers in columns 2-6 must match as text, so "05544" and " 5544" count as
        // different.
        String satnum1 = line1.substring(2, 7);
        String satnum2 = line2.substring(2, 7);

        if (!satnum1.equals(satnum2))
            throw new BuildException("TLE line 2 Satellite number mismatched with line 1");

        tle.satnum = satnum1;
        tle.iDesignator = line1.substring(9, 17);

        // Stored before the patch below, so getLine1 returns the unpatched text.
        tle.line1 = line1;
        tle.line2 = line2;

        //------------------------------------------------------------------------------

        if (line1.substring(11, 15).equals("    ") && (line1.charAt(18) == ' '))
        {
            // if the designator is blank and the epoch is shifted by one
            // column, delete one of the blank characters
            line1 = line1.substring(0, 11) + line1.substring(12);
        } // end of possible patches for the TLE

        if (line1.length() != tleLineLength || !tleLineHasValidChecksum(line1) || !tleLineHasValidChecksum(line2))
            throw new BuildException("TLE line has a wrong length or checksum");

        // epoch year
        tle.epochyr = TextParser.capInt(line1.substring(18, 20).trim());

        // With 1960 as the pivot, "57" becomes 2057 and "98" becomes 1998.
        int year = 1900 + tle.epochyr;

        if (year < 1960)
            year = year + 100;

        // Columns 20-31, e.g. "123.50000000".
        tle.epochdays = TextParser.capDouble(line1.substring(20, 32).trim());

        // get ready to call julday
        AstTime.YMDHMS time = AstTime.days2mdhms(year, tle.epochdays);

        tle.julianDay = AstTime.jday(time.year, time.month, time.dom, time.hour, time.minute, time.secs);

        // readLine2 sets this again from the same columns.
        tle.meanMotion = TextParser.capDouble(line2.substring(52, 63).trim());

        // readLine1 re-reads satnum, epochyr and epochdays from the patched line and replaces the
        // values set above. readLine2 must run after it, because it compares its catalog number
        // with the one readLine1 stored.
        readLine1(line1, tle);
        readLine2(line2, tle);

        return tle;
    }

    //------------------------------------------------------------------------------

    /**
     * Read TLE Line1.
     *
     * @param TLELine1 input
     * @throws BuildException
     */
    private static void readLine1(String TLELine1, TLE tle) throws BuildException
    {
        String temp;

        String line1 = new String(TLELine1);

        if (!line1.startsWith("1 "))
            throw new BuildException("Invalid first line in TLE");

        tle.satnum = line1.substring(2, 7);

        // The epoch date is needed for julian date conversions. All of
        // its values must be read properly.

        tle.epochyr = TextParser.capInt(line1.substring(18, 20));
        tle.epochdays = TextParser.capDouble(line1.substring(20, 32));
        tle.ndot = TextParser.capDouble(line1.substring(33, 43));
        // Six columns with an implied leading point, e.g. " 12345" gives 0.12345. The exponent
        // follows in columns 50-51.
        tle.nddot = TextParser.capDouble(line1.substring(44, 50)) * 1.e-5;

        temp = line1.substring(50, 52);
        // Removing '+' makes "+3" parse the same as "3", while "-3" keeps its sign.
        temp = temp.replace('+', ' ').trim();
        tle.nexp = TextParser.capInt(temp);

        // B* mantissa from columns 53-58 with the same implied point; its exponent is in columns
        // 59-60.
        tle.bstar = TextParser.capDouble(line1.substring(53, 59)) * 1.e-5;

        temp = line1.substring(59, 61);
        temp = temp.replace('+', ' ').trim();
        tle.ibexp = TextParser.capInt(temp);
    }

    //------------------------------------------------------------------------------

    /**
     * Read TLE Line2.
     *
     * @throws BuildException
     */

    private static void readLine2(String TLELine2, TLE tle) throws BuildException
    {
        String line2 = new String(TLELine2);
        if (!line2.startsWith("2 "))
            throw new BuildException("Invalid second line in TLE");

        String satnum = line2.substring(2, 7);
        if (!satnum.equals(tle.satnum))
            throw new BuildException("TLE line 2 Satellite number mismatched with line 1");

        tle.inclination = Math.toRadians(TextParser.capDouble(line2.substring(8, 17).trim()));
        tle.raan = Math.toRadians(TextParser.capDouble(line2.substring(17, 26).trim()));
        // Seven digits with an implied leading point, e.g. "0001234" gives 0.0001234.
        tle.eccentricity = TextParser.capDouble(line2.substring(26, 34).trim()) * 1.e-7;
        tle.perigee = Math.toRadians(TextParser.capDouble(line2.substring(34, 43).trim()));
        tle.meanAnomaly = Math.toRadians(TextParser.capDouble(line2.substring(43, 52).trim()));
        tle.meanMotion = TextParser.capDouble(line2.substring(52, 63).trim());
    }

    //------------------------------------------------------------------------------

    private static boolean tleLineHasValidChecksum(String tleLine) throws BuildException
    {
        int calculatedChecksum = calculateChecksum(tleLine);
        // The last column holds the check digit, and calculateChecksum already leaves it out of
        // the sum.
        int expectedChecksum = Character.getNumericValue(tleLine.charAt(tleLine.length() - 1));

        return calculatedChecksum == expectedChecksum;
    }

    //------------------------------------------------------------------------------

    private static int calculateChecksum(String tleLine) throws BuildException
    {
        // Computes a digit sum modulo 10: digits add their value, each '-' adds 1, and blanks,
        // points, '+' and letters add 0. Any other character throws. E.g. "12-A4" sums to
        // 1+2+1+0+4 = 8; subtracting the last digit 4 gives 4, which matches that digit. The input
        // must not be empty, because chars[chars.length - 1] is read.
        int checksum = 0;
        char[] chars = tleLine.toCharArray();
        for (char c : chars)
        {
            if (c == ' ' ||
                    c == '.' ||
                    c == '+' ||
                    Character.isLetter(c))
            {
                // Characters adding zero to the checksum
                continue;
            }
            else if (c == '-')
            {
                checksum += 1;
            }
            else if (Character.isDigit(c))
            {
                checksum += Character.getNumericValue(c);
            }
            else
            {
                throw new BuildException(String.format("Unrecognized character %c in TLE ", c));
            }
        }

        // Ignore the last character since that is what we are solving for
        checksum -= Character.getNumericValue(chars[chars.length - 1]);
        checksum %= 10;

        return checksum;
    }

    //------------------------------------------------------------------------------
}
// ----------------------------------------------------------------------------
