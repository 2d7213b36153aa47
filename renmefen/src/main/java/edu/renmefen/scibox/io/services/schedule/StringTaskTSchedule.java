/*
 * Schedules string values over time windows, with a text form: a name line, then "start,end,value"
 * lines, then "end <name>". Unlike the double schedule, loadSchedule reads and discards the name
 * line itself, so it pairs directly with writeSchedule.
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

public class StringTaskTSchedule extends TaskTSchedule<String> {
    
    public StringTaskTSchedule(String name) {
        super(name);
    }
    
    public StringTaskTSchedule duplicate() {
        return duplicate(new StringTaskTSchedule(name()));
    }

    public void loadSchedule(AsciiReader in) throws IOException { 
      try {
          // The first line is skipped without checking that it matches name().
          String s = in.readLine(); // read the Name line
          s = in.readLine();

          while (s != null) {
              // The terminator must match the current name exactly; otherwise lines are read as
              // tasks until the end of input.
              if (s.equals("end "+name())) break;
              CSVItem csv = new CSVItem(s);
              Iterator<String> itr = csv.iterator();
              
              double tStart = SmartParser.parseTime(itr.next());
              double tEnd = SmartParser.parseTime(itr.next());
              TWindow tw = new TWindow(tStart, tEnd);
              // Only the third field is stored; any later fields on the line are ignored.
              addTask(tw, itr.next());
              s = in.readLine();            
          }
      } catch (IOException | SchedulingException | BuildException er) {
          // Failures are wrapped in an IOException naming the schedule, reusing the emission-plan
          // message.
          throw new IOException("Error reading emission plan for "+name(), er);
      }
    }    
    
    public void writeSchedule(AsciiStream out) {
        out.println(name());
        for (TaskT<String> t : this) {
            out.println(new UTCCal(t.getStartTime())+","+new UTCCal(t.getStopTime())+","+t.getValue());
        }
        // The closing line carries the name, which is what loadSchedule waits for.
        out.println("end "+name());
    }
}
