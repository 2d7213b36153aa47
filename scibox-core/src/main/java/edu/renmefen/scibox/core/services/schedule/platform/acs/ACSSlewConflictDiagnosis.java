/*
 * A scheduling diagnosis that records a slew conflict. It holds the attitude kept until tend, the
 * attitude required from tstart, the pad that was applied and two margins. The attitude schedule
 * builds it when neither the estimated stable time plus pad nor the estimated send time minus pad
 * fits the gap. tsendMargin is the send time minus tend, and tstableMargin is tstart minus the
 * stable time, so in the cases that build it both margins are below pad. toString appends these
 * fields to the base message, with times as UTC and margins to three decimals.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.schedule.task.SchedulingDiagnosis;

public class ACSSlewConflictDiagnosis extends SchedulingDiagnosis {

   double pad;
   double tend;
   SCAttitude cur;
   double tstart;
   SCAttitude next;
   double tsendMargin;
   double tstableMargin;
   /**
    * position is the list index the task would occupy. It is passed to the base diagnosis along
    * with the message.
    */
   public ACSSlewConflictDiagnosis(int position, String message, double pad, double tend, SCAttitude cur,
                                   double tstart, SCAttitude next,
                                   double tsendMargin, double tstableMargin) {
      super(position, message);
      this.pad = pad;
      this.tend = tend;
      this.cur = cur;
      this.tstart = tstart;
      this.next = next;
      this.tsendMargin = tsendMargin;
      this.tstableMargin = tstableMargin;
   }

   @Override
   public String toString() {
      // Each attitude is printed using its own toString.
      return super.getMessage() + "; pad=" + pad + " tend=" + new UTC(tend).toString() + "; "+ cur + " tstart="+ new UTC(tstart).toString() +
         "; " + next  +  String.format("; sendMargin=%.3f", tsendMargin) + String.format( "; stableMargin=%.3f", tstableMargin);
   }

   public double getPad() {
      return pad;
   }

   public void setPad(double pad) {
      this.pad = pad;
   }

   public double getTend() {
      return tend;
   }

   public void setTend(double tend) {
      this.tend = tend;
   }

   public SCAttitude getCur() {
      return cur;
   }

   public void setCur(SCAttitude cur) {
      this.cur = cur;
   }

   public double getTstart() {
      return tstart;
   }

   public void setTstart(double tstart) {
      this.tstart = tstart;
   }

   public SCAttitude getNext() {
      return next;
   }

   public void setNext(SCAttitude next) {
      this.next = next;
   }

   public double getTsendMargin() {
      return tsendMargin;
   }

   public void setTSendMargin(double tsendMargin) {
      this.tsendMargin = tsendMargin;
   }

   public double getTStableMargin() {
     return tstableMargin;
   }

   public void setTstableMargin(double tstableMargin) {
     this.tstableMargin = tstableMargin;
   }
}
