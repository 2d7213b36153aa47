/*
 * Reads an attitude text file with a header and then rows of a time offset and four quaternion
 * components, and builds a stepwise attitude table from it. Inside the span from the first row
 * time to the last, getSC2J returns the stored quaternion at the index found for the time, without
 * interpolation. Outside that span it defers to the base attitude. The constructor is private, so
 * every instance comes from load.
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

   private TimeTagQuaternion(String name, TimeVector ts, Quaternion[] qs,
         SCAttitude base) {
      super(name, base.getSourceFrame());
      dName = name;
      this.base = base;
      this.ts = ts;
      this.qs = qs;
      // The window runs from the first stored time to the last stored time, and it decides which
      // source answers each query.
      tw = new TWindow(ts.getT0(0), ts.last());
   }
   
   public int getNPoint(){
      return qs.length;
   }

   /**
    * When et is inside the table's window, the answer is the quaternion at the index findLEIndex
    * gives for et. Otherwise the base attitude answers.
    */
   public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
      if (tw.contains(et)) {
         dName = name();
         int i = ts.findLEIndex(et);
         return qs[i].getMatrixXYZ(sc2j);
      }
      else
         return base.getSC2J(et, sc2j);
   }

   double getT0(int i) {
      return ts.get(i);
   }

   static TimeTagQuaternion load(File f, SCAttitude base) throws IOException {
      String s;
      int year, doy, hr, mn, sec;
      String utcString;
      double t0 = Double.NaN;
      int np = 0;
      
      try (AsciiFileReader in = new AsciiFileReader(f)) {
         s = in.readLine();
         String epochKey = "ScenarioEpoch";
         
         // Header lines are echoed to standard output until the AttitudeTimeQuaternions line.
         // Reaching the end of the file first throws an IOException that names the file.
         while(s == null || !s.startsWith("AttitudeTimeQuaternions")){
            if (s == null)
               throw new IOException("No AttitudeTimeQuaternions line in " + f.getName());
            System.out.println(s);
            if(s.startsWith(epochKey)){
               // The epoch text after the first space is read in fixed columns: year at 0-3, day
               // of year at 5-7, hour at 9-10, minute at 12-13 and second at 15-16.
               utcString = s.substring(s.indexOf(" ")+1).trim();
               
               year = Integer.parseInt(utcString.substring(0, 4));
               doy = Integer.parseInt(utcString.substring(5, 8));
               hr = Integer.parseInt(utcString.substring(9, 11));
               mn = Integer.parseInt(utcString.substring(12, 14));
               sec = Integer.parseInt(utcString.substring(15,17));
               
               // t0 is set only when every field is below Short.MAX_VALUE and the second is not
               // negative. Otherwise, or when there is no epoch line, t0 stays NaN and so does
               // every row time.
               if (year < Short.MAX_VALUE && doy < Short.MAX_VALUE 
                     && hr < Short.MAX_VALUE && mn < Short.MAX_VALUE 
                     && sec >= 0 && sec < Short.MAX_VALUE)
                  t0 = UTC.getET(year, doy, hr, mn, sec);
            }
            else if(s.startsWith("NumberOfAttitudePoints")){
               np = Integer.parseInt(s.substring(s.indexOf(" ")+1));
            }
            s = in.readLine();
         }
         // Moves past the AttitudeTimeQuaternions line to the first data row.
         s = in.readLine();

         TimeVector ts = new TimeVector();
         double[] val = new double[5];
         // The array is sized from NumberOfAttitudePoints, which defaults to 0 when absent, so
         // exactly np rows are read after the header.
         Quaternion[] qs = new Quaternion[np];
         
         for(int i = 0; i < np; i++){
            parse(s, val);
            // Row times are offsets added to the scenario epoch.
            ts.add(t0 + val[0]);
            // The fifth column is passed first, ahead of the second through fourth columns.
            qs[i] = new Quaternion(val[4], val[1], val[2], val[3]);
            s = in.readLine();
         }
         return new TimeTagQuaternion(f.getName(), ts, qs, base);
      }

   }
   
   private static double[] parse(String s, double[] val){
      StringTokenizer tok = new StringTokenizer(s, " ");
      // Exactly five space-separated tokens are read and any extra tokens are ignored. A row with
      // fewer than five makes nextToken throw NoSuchElementException.
      for(int i = 0; i < 5; i++){
         val[i] = TextParser.capDouble(tok.nextToken());
      }
      return val;
   }

   ArrayRange findRange(TWindow tWindow) {
      return ts.findContainEQ(tWindow);
   }
}
