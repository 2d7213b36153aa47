/*
 * Holds an elapsed time split into day, hour, minute and fractional second, and converts it to and
 * from total seconds and text. set and the double constructor break seconds down, getSeconds
 * rebuilds the total, and the to* methods format it. The two static parsers read "Day hh:mm:ss.s"
 * style strings: getRelativeSeconds returns plain seconds and parse returns a Duration.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.MyStringTokenizer;

/**
 * A general duration. It is pretty much formatting and parsing for Day hh:mm:ss.s
 * All data stored are relative to a start time. In most cases they may be
 * converted to ET - start
 *
 */
public class Duration {
    public int    day;
    public int    hour;
    public int    minute;
    public double sec;

    public Duration (int day, int hour, int minute, double seconds) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.sec = seconds;
    }

    public Duration (double dt) {
        set(dt);
    }

    /**
     * Splits the total by truncating casts and integer division. For example, 90061.5 gives minute
     * 1501 and sec 1.5, then hour 25 and minute 1, then day 1 and hour 1, i.e. 1 day 01:01:01.5. A
     * negative input yields non-positive fields because the casts round toward zero.
     */
    public final void set(double dt) {
        minute = (int) (dt / 60D);
        sec = dt - minute * 60;
        hour = minute / 60;
        minute -= hour*60;
        day  = hour / 24;
        hour -= day*24;
    }

    public final double getSeconds() { return getSeconds(day,hour,minute,sec);}

    public static final double getSeconds(int day, int hour, int minute, double sec) {
        return day*86400+hour*3600+minute*60+sec;
    }

    public String toHHMMSS() {
        return String.format("%02d:%02d:%02d",hour, minute, (int)sec);
    }

    /**
     * Hours are not wrapped into days here, so 90061.5 formats as 25:01:01, and the seconds are
     * truncated.
     */
    public static String toHHMMSS(double dt) {
        int minute = (int) (dt / 60D);
        double sec = dt - minute * 60;
        int hour = minute / 60;
        minute -= hour*60;
        return String.format("%d:%02d:%02d",hour, minute, (int)sec);
    }

    public String toDayHHMMSS() {
        return String.format("%d %02d:%02d:%06.3f",day,hour, minute, sec);
    }

    public String toString() {
        return toDayHHMMSS();
    }

    public static double getRelativeSeconds (String str) throws BuildException {
        MyStringTokenizer toks = new MyStringTokenizer(str," :");
        int nTok = toks.countTokens();
        if ( nTok == 4 ) {
            String s = toks.nextToken();
            int day= Integer.parseInt(s);
            int hr = toks.nextInt();
            int mn = toks.nextInt();
            // The sign is taken from the token text, not the int, and applied to the whole total.
            // So -1 02:00:00 gives -(7200+86400) = -93600, and -0 01:00:00 still comes out
            // negative at -3600.
            double sec = toks.nextDouble() + mn*60 + hr*3600 + Math.abs(day)*86400;
            if ( s.startsWith("-") ) return -sec;
            else                     return sec;
        } else if ( nTok == 3 ) {
            String s = toks.nextToken();
            int hr = Integer.parseInt(s);
            int mn = toks.nextInt();
            double sec = toks.nextDouble() + mn*60 + Math.abs(hr)*3600;
            if ( s.startsWith("-") ) return -sec;
            else                     return sec;
        } else
            throw new BuildException("Error parsing relative time");
    }

    /**
     * A leading space-separated field is the day, and without colons the rest is read as seconds
     * only. For example, 30.5 gives 0 00:00:00 with 30.5 seconds, while 1 02:03:04.5 gives day 1,
     * hour 2, minute 3 and sec 4.5. Unlike getRelativeSeconds, a minus sign stays on the day field
     * alone.
     */
    public static Duration parse(String str) throws BuildException {
        String s = str.trim();
        int i = s.indexOf(" ");
        int day = 0;
        if ( i >= 0 ) {
            day = Integer.parseInt(s.substring(0,i));
            s =  s.substring(i+1);
        }
        int hr = 0, min = 0;
        i = s.indexOf(":");
        if ( i > 0 ) {
            hr = Integer.parseInt(s.substring(0,i));
            s = s.substring(i+1);
            i = s.indexOf(":");
            if ( i < 0 )
                throw new BuildException("Time duration is not in (Day hh:mm:ss.s) - "+str);
            min  = Integer.parseInt(s.substring(0,i));
            s = s.substring(i+1);
        }
        double ss = Double.parseDouble(s);
        return new Duration(day,hr,min,ss);
    }
}
