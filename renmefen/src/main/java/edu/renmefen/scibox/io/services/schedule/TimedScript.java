/*
 * Keeps a timeline of CSV command records, each attached to a time. Scripts are built with add, or
 * parsed from text in which every non-blank line not starting with '#' holds a time followed by
 * comma-separated fields. parse reads absolute times and parseSequnce reads durations. toString
 * writes the commands back, one per line, with a blank line after any command followed by a large
 * time gap.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.event.TimeEventT;
import edu.renmefen.si.core.services.schedule.event.TimeLineT;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

public class TimedScript extends TimeLineT<CSVItem> {
    
    /**
     * Each value's toString becomes one field, so a null value throws NullPointerException.
     */
    public void add(double t, Object ... vals) {
        CSVItem csv = new CSVItem();
        for (Object val : vals) {
            csv.add(val.toString());
        }
        add(t, csv);

    }

    
    @Override
    public void add(double t, CSVItem val) {
        add(new TimeEventT<>(t, val));
    }
    
    public static TimedScript parse(StringBuffer sb) throws Exception {
        TimedScript script = new TimedScript();
        try (AsciiReader in = new StringBufferAsciiReader(sb)) {
            for (String s = in.readLine(); s != null; s = in.readLine()) {
                // Blank lines and lines beginning with '#' are skipped; whitespace before a '#' is
                // not trimmed, so such a line is parsed.
                if (s.length()>0 && !s.startsWith("#")) {
                    try {
                        CSVItem csv = new CSVItem(s);
                        // The first field is parsed as an absolute time and then removed, so the
                        // event holds only the command fields.
                        double t = SmartParser.parseTime(csv.get(0).trim());
                        csv.remove(0);
                        script.add(new TimeEventT<CSVItem>(t, csv));
                    } catch (BuildException er) {
                        // Parse failures are rethrown with the offending line's text.
                        throw new BuildException("Bad line at "+s, er );
                    }
                }
            }
            in.close();    
            return script;
        }
    }
    
    public static TimedScript parseSequnce(StringBuffer sb) throws Exception {
        TimedScript script = new TimedScript();
        try (AsciiReader in = new StringBufferAsciiReader(sb)) {
            for (String s = in.readLine(); s != null; s = in.readLine()) {
                if (s.length()>0 && !s.startsWith("#")) {
                    try {
                        CSVItem csv = new CSVItem(s);
                        // Same as parse, except the first field is read as a duration, so event
                        // times are offsets rather than calendar times.
                        double t = SmartParser.parseDuration(csv.get(0).trim());
                        csv.remove(0);
                        script.add(new TimeEventT<CSVItem>(t, csv));
                    } catch (BuildException er) {
                        throw new BuildException("Bad line at "+s,er );
                    }
                }
            }
        in.close();    
        return script;
        }
    }
    
    /**
     * Appends a leading newline, then one line per command. A command ends with an extra blank
     * line when the next one is more than cmdSeparation later, and the last command always does.
     * With times 0, 5 and 100 and a separation of 10, the endings are "\n", "\n\n" and "\n\n". An
     * empty script appends nothing.
     */
    public StringBuffer toString(double cmdSeparation, StringBuffer sb) throws BuildException {
        if (size()>0) {
            sb.append("\n");
            TimeEventT<CSVItem> cmd = get(0);

            if (size()>1) {
                for (int i=1; i<size(); i++) {
                    TimeEventT<CSVItem> next = get(i);
                    if (next.getT0()-cmd.getT0()>cmdSeparation) {
                        append(sb, cmd, "\n\n");
                    } else {
                            append(sb, cmd, "\n");
                    }
                    cmd = next;
                }
            } 
            append(sb, cmd, "\n\n");
        }
        return sb;
    }
    
    private void append(StringBuffer sb, TimeEventT<CSVItem> cmd, String end) {
        // Keeps only the first 19 characters of the calendar text, followed by the record's string
        // form.
        sb.append( new UTCCal(cmd.getT0()).toString().substring(0,19));
        sb.append(", "+cmd.getVal());
        sb.append(end);
    }
    
}
