/*
 * Reads and writes a schedule of time windows that each carry a string, as comma separated text
 * framed by the schedule name. writeSchedule emits the name, one line per task with UTC start, UTC
 * stop and text, then "end " followed by the name. loadSchedule expects that layout: it drops the
 * first line and reads tasks until the end line.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.SmartParser;

import java.io.IOException;
import java.util.Iterator;

public class StringTaskTSchedule extends TaskTSchedule<String>
{
    public StringTaskTSchedule(String name)
    {
        super(name);
    }


    public StringTaskTSchedule duplicate()
    {
        return duplicate(new StringTaskTSchedule(name()));
    }


    public void loadSchedule(AsciiReader in) throws IOException
    {
        try
        {
            // The first line, which writeSchedule fills with the schedule name, is read and
            // discarded before the loop starts.
            String s = in.readLine();
            for (s = in.readLine(); s != null; s = in.readLine())
            {
                // The end marker depends on name(), so a schedule must be loaded under the name it
                // was written with; for a schedule named Modes the loop stops at "end Modes".
                if (s.equals("end " + name())) break;

                CSVItem     csv         = new CSVItem(s);
                Iterator<String> itr    = csv.iterator();

                double tStart = SmartParser.parseTime(itr.next());
                double tEnd   = SmartParser.parseTime(itr.next());
                TWindow tw    = new TWindow(tStart, tEnd);

                // The third item is stored as the task value exactly as CSVItem returned it.
                addTask(tw, itr.next());
            }
        }
        catch (IOException | SchedulingException | BuildException er)
        {
            throw new IOException("Error reading emission plan for " + name(), er);
        }
    }


    public void writeSchedule(AsciiStream out)
    {
        out.println(name());
        for (TaskT<String> t : this)
            out.println(String.valueOf(new UTCCal(t.getStartTime())) + "," + String.valueOf(new UTCCal(t.getStopTime())) + "," + t.getValue());
        out.println("end " + name());
    }
}
