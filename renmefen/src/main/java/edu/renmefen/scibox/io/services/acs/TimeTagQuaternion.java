/*
 * Provides an SCAttitude from a table of timed quaternions read from a text file, with a base
 * attitude used outside the table's time span. load reads header lines until the
 * AttitudeTimeQuaternions marker, taking the epoch and the point count from them. It then reads
 * that many data lines, adding the epoch to each time offset. getSC2J looks up the table inside
 * the window from the first to the last time and asks base everywhere else.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.textIO.TextParser;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

class TimeTagQuaternion extends SCAttitudeBase {
    private SCAttitude base;
    private String dName;
    private TimeVector ts;
    private Quaternion[] qs;
    private TWindow tw;
    
    private TimeTagQuaternion(String name, TimeVector ts, Quaternion[] qs, SCAttitude base) {
        super(name, base.getSourceFrame());
        this.dName = name;
        this.base = base;
        this.ts = ts;
        this.qs = qs;
        this.tw = new TWindow(ts.getT0(0), ts.last());
    }
    
    public int getNPoint() { return qs.length; }
    
    @Override
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
        if (tw.contains(et)) {
            dName = name();
            int i = ts.findLEIndex(et);
            // The quaternion at the index findLEIndex returns is used unchanged, with no
            // interpolation between neighbouring points.
            return qs[i].getMatrixXYZ(sc2j);
        } else {
            return base.getSC2J(et,sc2j);
        }
    }
    double getT0(int i) { return ts.get(i); }
    static TimeTagQuaternion load(File f, SCAttitude base) throws IOException {
        
        try (AsciiFileReader in = new AsciiFileReader(f)) {
            String s = in.readLine();
            String epochKey = "ScenarioEpoch";
            // If no ScenarioEpoch line appears, t0 stays NaN, and every table time becomes NaN.
            double t0 = Double.NaN;
            int np = 0;
            // The loop stops only at a line starting with AttitudeTimeQuaternions; reaching the
            // end of the file throws an IOException.
            for(; s == null || !s.startsWith("AttitudeTimeQuaternions"); s = in.readLine()) {
                if (s == null)
                    throw new IOException("No AttitudeTimeQuaternions line in " + f.getName());
System.out.println(s);
                if (s.startsWith(epochKey)) {
                    // ScenarioEpoch yyyy:doy:hh:mm:ss
                    String utcString = s.substring(s.indexOf(" ")+1).trim();
                    int year=Integer.parseInt(utcString.substring(0,4));
                    int doy = Integer.parseInt(utcString.substring(5,8));
                    int hr = Integer.parseInt(utcString.substring(9,11));
                    int mn = Integer.parseInt(utcString.substring(12,14));
                    int sec = Integer.parseInt(utcString.substring(15,17));
                    // The epoch is only applied when seconds is zero or above. A seconds field
                    // of 00 is a valid epoch.
                    if (year < Short.MAX_VALUE && doy <Short.MAX_VALUE 
                            && hr < Short.MAX_VALUE && mn < Short.MAX_VALUE 
                            && sec >= 0 && sec < Short.MAX_VALUE) {
                        t0 = UTC.getET(year, doy, hr, mn, sec);
                    }
                } else if (s.startsWith("NumberOfAttitudePoints")) {
                    np = Integer.parseInt(s.substring(s.indexOf(" ")+1));
                }
            }
            
            // time offset followed by the quaternion components
            // 4053620785.00000 -0.24155505 0.28923249 0.50684822 0.77464690
            s = in.readLine();       
            TimeVector ts = new TimeVector();
            double[] val = new double[5];
            Quaternion[] qs = new Quaternion[np];
            // Exactly np lines are read, and NumberOfAttitudePoints sets np. The fifth token
            // becomes the first argument to Quaternion, followed by tokens two to four.
            for(int i=0; i<np; i++) {
                parse(s, val);
                ts.add(t0+val[0]);
                qs[i] = new Quaternion(val[4], val[1], val[2], val[3]);
                s = in.readLine();
            }            
            return new TimeTagQuaternion(f.getName(), ts, qs, base);
        }
    }
    
    /**
     * Each line must hold at least five space-separated tokens; StringTokenizer.nextToken throws
     * NoSuchElementException if there are fewer.
     */
    private static double[] parse(String s, double[] val) {
        StringTokenizer tok = new StringTokenizer(s, " ");
        for(int i=0; i<5; i++)
            val[i] = TextParser.capDouble(tok.nextToken());
        return val;
    }
    ArrayRange findRange(TWindow tWindow) {
        return ts.findContainEQ(tWindow);
    }
    
}
