/*
 * Thrown by the attitude schedule when a task cannot be added. It only passes its message to the
 * superclass.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.si.core.services.schedule.task.SchedulingException;

public class ACSSchedulingException extends SchedulingException {

   private static final long serialVersionUID = 1L;

   public ACSSchedulingException( String message ) {
      super( message );
   }

}
