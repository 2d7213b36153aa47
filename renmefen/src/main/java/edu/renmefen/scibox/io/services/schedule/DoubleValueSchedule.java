/*
 * Schedules double values over time windows, with a plain text form. writeSchedule emits the name,
 * one "start,end,value" line per task, and an "end schedule" line. loadSchedule reads task lines
 * until that terminator, so the reader must already be past the name line.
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

public class DoubleValueSchedule extends TaskTSchedule<Double> {

    public DoubleValueSchedule(String name) {
        super(name);
    }
    
    /**
     * The base class fills a new empty schedule that has the same name.
     */
    public DoubleValueSchedule duplicate() {
        return duplicate(new DoubleValueSchedule(name()));
    }

    public void loadSchedule(AsciiFileReader in) throws IOException { 
      try {
          String s = in.readLine();
          // Reading stops at the terminator or at the end of input. A line with fewer than three
          // fields makes the iterator throw NoSuchElementException, which is not caught here.
          while (s != null) {
              if (s.equals("end schedule")) break;
              CSVItem csv = new CSVItem(s);
              Iterator<String> itr = csv.iterator();
              
              double tStart = SmartParser.parseTime(itr.next());
              double tEnd = SmartParser.parseTime(itr.next());
              TWindow tw = new TWindow(tStart, tEnd);
              addTask(tw, Double.parseDouble(itr.next()));
              s = in.readLine();            
          }
      } catch (IOException | SchedulingException | BuildException er) {
          throw new IOException("Error reading emission plan for "+name(), er);
      }
    }    
    
    public void writeSchedule(AsciiStream out) {
        out.println(name());
        for (TaskT<Double> t : this) {
            // Each task becomes one line, in the field order that loadSchedule reads.
            out.println(new UTCCal(t.getStartTime())+","+new UTCCal(t.getStopTime())+","+t.getValue());
        }
        out.println("end schedule");
    }
}
