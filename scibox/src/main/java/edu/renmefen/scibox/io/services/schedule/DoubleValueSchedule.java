/*
 * Reads and writes a schedule of time windows that each carry a double value, as comma separated
 * text. writeSchedule emits the schedule name, one line per task with UTC start, UTC stop and
 * value, then the line "end schedule". loadSchedule parses lines of that three item form until
 * that terminator or the end of the stream, adding each as a task.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.SmartParser;

import java.io.IOException;
import java.util.Iterator;

public class DoubleValueSchedule extends TaskTSchedule<Double>
{
    public DoubleValueSchedule(String name)
    {
        super(name);
    }


    /**
     * Hands a new empty schedule with the same name to the inherited duplicate, so the copy keeps
     * this subclass type.
     */
    public DoubleValueSchedule duplicate()
    {
        return duplicate(new DoubleValueSchedule(name()));
    }


    public void loadSchedule(AsciiFileReader in) throws IOException
    {
        try
        {
            for (String s = in.readLine(); s != null; s = in.readLine())
            {
                // The terminator must match the whole line exactly; a padded or differently cased
                // line is not taken as the end.
                if (s.equals("end schedule")) break;

                CSVItem     csv         = new CSVItem(s);
                Iterator<String> itr    = csv.iterator();

                double tStart = SmartParser.parseTime(itr.next());
                double tEnd   = SmartParser.parseTime(itr.next());
                TWindow tw    = new TWindow(tStart, tEnd);

                // Only the first three items are read, and any further items on the line are
                // ignored.
                addTask(tw, Double.parseDouble(itr.next()));
            }
        }
        catch (IOException | SchedulingException | BuildException er)
        {
            // Scheduling and build errors are rewrapped so callers handle a single IOException
            // that carries the schedule name.
            throw new IOException("Error reading emission plan for " + name(), er);
        }
    }


    public void writeSchedule(AsciiStream out)
    {
        out.println(name());
        for (TaskT<Double> t : this)
            out.println(String.valueOf(new UTCCal(t.getStartTime())) + "," + String.valueOf(new UTCCal(t.getStopTime())) + "," + String.valueOf(t.getValue()));
        out.println("end schedule");
    }
}
