package edu.renmefen.scibox.core.services.schedule.platform;

import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.core.services.schedule.task.TaskTSchedule;

import java.util.function.DoubleFunction;

/**
 * A class that wraps a {@link TaskTSchedule} of platform outages and a function that tells whether an
 * outage is scheduled at a given time.
 */
public class OutageSchedule {
   
   private TaskTSchedule<String> schedule;
   private DoubleFunction<Boolean> outageFunction;

   public OutageSchedule(String name) {
      this.schedule = new TaskTSchedule<>(name);
      // The function is true exactly when some task covers t; the task's String payload is not
      // consulted.
      outageFunction = schedule.createFunction( (task, t)-> task != null );
   }

   public TaskTSchedule<String> getSchedule() { return schedule; }
   
   public DoubleFunction<Boolean> outageFunction() { return outageFunction; }
}
