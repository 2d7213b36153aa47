/*
 * Builds a time line of comma separated commands, either in code or by parsing text, and prints it
 * back grouped by time gaps. parse reads the leading item of each line as an absolute time and
 * parseSequnce reads it as a duration. Both skip blank and # lines and drop the time item before
 * storing the rest. toString writes each event as truncated UTC time text followed by its items.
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

// Event time line of comma delimited script lines; the first item
// of each line is the time tag, the remaining items are the command
public class TimedScript extends TimeLineT<CSVItem>
{


    /**
     * Each value becomes one item through its toString, so none of the values may be null.
     */
    public void add(double t, Object... vals)
    {
        CSVItem csv = new CSVItem();
        for (Object val : vals)
            csv.add(val.toString());

        add(t, csv);
    }


    @Override
    public void add(double t, CSVItem val)
    {
        add(new TimeEventT<>(t, val));
    }


    public static TimedScript parse(StringBuffer sb) throws Exception
    {
        TimedScript script = new TimedScript();

        try (AsciiReader in = new StringBufferAsciiReader(sb))
        {
            for (String s = in.readLine(); s != null; s = in.readLine())
            {
                // Blank lines and lines starting with # are skipped; a line with spaces before the
                // # is still parsed as a command.
                if (s.length() > 0 && !s.startsWith("#"))
                    try
                    {
                        CSVItem csv = new CSVItem(s);
                        double  t   = SmartParser.parseTime(csv.get(0).trim());
                        
                        csv.remove(0);
                        script.add(new TimeEventT<>(t, csv));
                    }
                    catch (BuildException er)
                    {
                        // The text of the failing line is added so a caller can find the bad entry
                        // in the input.
                        throw new BuildException("Bad line at " + s, er);
                    }
            }

            in.close();
            return script;
        }
    }


    public static TimedScript parseSequnce(StringBuffer sb) throws Exception
    {
        TimedScript script = new TimedScript();

        try (AsciiReader in = new StringBufferAsciiReader(sb))
        {
            for (String s = in.readLine(); s != null; s = in.readLine())
            {
                if (s.length() > 0 && !s.startsWith("#"))
                    try
                    {
                        CSVItem csv = new CSVItem(s);
                        // The first item is read as a duration rather than an absolute time, so
                        // each event time here is a length of time.
                        double  t   = SmartParser.parseDuration(csv.get(0).trim());
                        csv.remove(0);
                        script.add(new TimeEventT<>(t, csv));
                    }
                    catch (BuildException er)
                    {
                        throw new BuildException("Bad line at " + s, er);
                    }
            }

            in.close();
            return script;
        }
    }


    public StringBuffer toString(double cmdSeparation, StringBuffer sb) throws BuildException
    {
        if (size() > 0)
        {
            sb.append("\n");
            TimeEventT<CSVItem> cmd = get(0);

            if (size() > 1)
                for (int i = 1; i < size(); i++)
                {
                    TimeEventT<CSVItem> next = get(i);

                    // A gap strictly greater than cmdSeparation ends the current group with a
                    // blank line. For example, events at 0, 5 and 100 with separation 10 print 0
                    // and 5 on adjacent lines, then a blank line before 100.
                    if ((next.getT0() - cmd.getT0() > cmdSeparation))
                        append(sb, cmd, "\n\n");
                    else append(sb, cmd, "\n");

                    cmd = next;
                }

            // The last event always ends with a blank line, since there is no next event to
            // compare it with.
            append(sb, cmd, "\n\n");
        }
        return sb;
    }


    private void append(StringBuffer sb, TimeEventT<CSVItem> cmd, String end)
    {
        sb.append(new UTCCal(cmd.getT0()).toString().substring(0, 19));
        sb.append(", " + cmd.getVal());
        sb.append(end);
    }
}
