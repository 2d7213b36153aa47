package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingDiagnosis;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskScheduleTBase;

/**
 * Schedules the attitude of an SC and
 * automatically compensates for slew-time as attitudes are
 * inserted into the schedule.
 * <P>
 * This class provides similar methods as other schedules ( addTask, isFree, reserve, findFreeSlot, ...) but takes the time
 * needed to slew between attitudes into account and rejects requests that leave too little time to slew.
 * <P>
 * The scheduled attitude over time is available through "getSC2J" or as an SCAttitude via getSCAttitude. When no task
 * is scheduled the default attitude is used.
 */

public class ACSSchedule extends TaskScheduleTBase<ACSTask> {

   private boolean slewing;
   protected SCAttitude cur;
   /**
    * Cache window for cur and slewing. addTask and emplace reset it to (0,0) so that the next
    * lookup searches again.
    */
   protected TWindow twindow = new TWindow(0.0, 0.0);
   protected SlewModelBuilder slewBuilder;
   protected SCAttitude defaultAttitude;

   private SCAttitude scheduleACS;

    
   public ACSSchedule(String name, SlewModelBuilder slewModelBuilder, SCAttitude defaultAttitude) {
      super(name);
      this.slewBuilder = slewModelBuilder;
      this.defaultAttitude = defaultAttitude;
      // Delegates to this schedule, so the returned attitude follows later changes to the task
      // list.
      this.scheduleACS = new SCAttitudeBase("Schedule", defaultAttitude.getSourceFrame() ) {
         @Override
         public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) { return ACSSchedule.this.getSC2J(et, sc2j); }
      };
   }
   
   public SlewModelBuilder getSlewModelBuilder() { return slewBuilder; }

   public SCAttitude getDefaultAttitude() { return defaultAttitude; }
   
   public SCAttitude getSCAttitude() { return scheduleACS; }


   /**
    * Estimates the time at which a slew to arbitrary new acs must begin to be in position by start-time
    *
    * @param cur - The existing absolute acs. This is likely the acs corresponding to the end time of the existing acs
    * @param tNext - The start time of the new acs task
    * @param next - The targeted acs at start time of the new acs task
    * @return the time that the spacecraft must start slewing to be in position at start time.
    */
   public double estimateTSend(final SCAttitude cur, double tNext, SCAttitude next) {
      return slewBuilder.estimateTCurToBeStableBy(cur, tNext, next);
   }

   /**
    * Estimates the time a slew from the given acs must begin to be in position for the next scheduled task
    * @param cur - initial acs
    * @param t0  - time of initial acs
    *
    * @return the time the slew must begin, or t0 if no task starts at or after t0
    */
   public double estimateTSend(SCAttitude cur, double t0) {
      // Only the first task starting at or after t0 is considered.
      int i = findStartAtorAfterIndex(t0);
      if (i < 0) {
         return t0;
      }
      return estimateTSend(cur, getStartTime(i), get(i).getACS());
   }

   /**
    * Estimate the soonest time after a spacecraft acs begins to slew that it will be on
    * target.
    *
    * @param tcur The time of the spacecraft acs (at the start of the slew)
    * @param prev The spacecraft acs (at the start of the slew)
    * @param cur The spacecraft acs (at the end of the slew)
    *
    * @return the time the spacecraft will be on target
    */
   public double estimateTStable(double tcur, SCAttitude prev, SCAttitude cur) {
      return slewBuilder.estimateTStable(prev, tcur, cur);
   }

   /**
    * Estimates the time when a spacecraft will be stable on a given target after the last task ending at or before t0
    *
    * @param t0  time of the spacecraft acs command
    * @param cur The new acs command
    *
    * @return the time that the spacecraft will be stable on target, or t0 if no task ends at or before t0
    */
   public double estimateTStable(double t0, SCAttitude cur) {

     // The slew is measured from the stop time of that task, not from t0.
     int i = findEndAtorBeforeIndex(t0);
      if ( i< 0) {
        return t0;
      }
      return estimateTStable(getStopTime(i), get(i).getACS(), cur);
   }

   /*
    * The largest slew-time of the slew model builder
    */
   protected double getMaxSlewDuration() {
     return slewBuilder.getMaxSlewTime();
   }

   /**
    * Calculates the slew task that follows the task with scheduled with the specified index.
    * @param it
    * @return the slew task calculated from the gap between the it-th task and the next one, or null if there is no next task
    */
   public SlewTask getPostSlewTask(int it) {
      // There is no post-slew for the last task, or when fewer than two tasks exist.
      if (size()<= 1 || it >= size()-1) return null;
      double tcur = get(it).getStopTime();
      SCAttitude cur = get(it).getACS();
      SCAttitude next = get(it+1).getACS();
      // Unlike setSearchState, this window is not clipped to the start of the next task.
      double tStable = estimateTStable(tcur, cur, next);
      SCAttitude slew = slewBuilder.create(tcur, cur, tStable, next);
      return new SlewTask(cur, next, new TWindow(tcur, tStable), slew);
   }

   /**
    * Sets the current attitude and time window from the task at the specified index.
    *
    * @param it - the index of the task
    * @param et - the time for which the state is set
    */
   private void setCur(int it, double et) {
       twindow.set(get(it).getTWindow());
       cur = get(it).getACS();
   }
   /**
    * Finds the attitude and the time window over which it holds for the specified time.
    * The cases are
    * <OL>
    * <LI>The time lies within an ACS task window
    * <LI>an ACS task has ended and it is the last task: the spacecraft stays on that attitude.
    * <LI>an ACS task has ended and a next task follows. This is further broken into cases:
    *    <br>1) The spacecraft is still slewing, which ends when stable or at the start of the next task, whichever is first
    *    <br>2) The spacecraft is stable on the attitude of the next task
    * <LI>There are no tasks: the default attitude is used.
    * <LI>The time is earlier than the first task: the attitude of the first task is used.
    * </OL>
    *
    * @param et
    */

   protected void setSearchState(double et) {
      slewing = false;
      // Containment is checked first, so a time inside a task window never reports slewing.
      int it = findContainEQIndex(et);
      if (it >= 0) {
         setCur(it, et);
         return;
      }
      it = findEndAtorBeforeIndex(et);
      if (it >= 0) {
         // After the last task its attitude is held until +infinity.
         if (it == size() - 1) { //stable after it
             twindow.set(get(it).getStopTime(), Double.POSITIVE_INFINITY);
             cur = get(it).getACS();

            return;
         }

         double tstable = estimateTStable(get(it).getStopTime(), get(it).getACS(), get(it + 1).getACS());
         if (et < tstable) {
           slewing = true;
           // The slew ends when stable, or is cut off at the next task's start if it would not be
           // stable by then.
           if ( tstable <  get(it+1).getStartTime()) {
              this.twindow.set(get(it).getStopTime(), tstable);
              cur = slewBuilder.create(get(it).getStopTime(), get(it).getACS(), tstable, get(it+1).getACS());
           } else  {
              this.twindow.set(get(it).getStopTime(), getStartTime(it+1));
              cur = slewBuilder.create(get(it).getStopTime(), get(it).getACS(), getStartTime(it + 1), get(it+1).getACS());
           }
        } else {
           // Stable on the next attitude from tstable until that task starts.
           this.twindow.set( tstable, get(it+1).getStartTime() );
           cur = get(it+1).getACS();
        }
        return;
      }
      // This is reached only when no task contains et and none ends before it.
      if (size() == 0) {
         this.twindow.set(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
         cur = defaultAttitude;
         return;
      }
      // Before the first task the first attitude is held back to -infinity, so there is no slew
      // into it.
      this.twindow.set(Double.NEGATIVE_INFINITY, get(0).getStartTime());
      cur = get(0).getACS();
   }

   public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
      // Fast path. It is valid only while the cached window and attitude match the current task
      // list.
      if (twindow.contains(et)) {
         return cur.getSC2J(et, sc2j);
      }
      setSearchState(et);
      return cur.getSC2J(et, sc2j);
   }

   /**
    * Checks whether the spacecraft is slewing at the specified time
    *
    * @param et
    * @return - true if the spacecraft is slewing between scheduled attitudes at et.
    */
   public boolean isSlewing(double et) {
      if (twindow.contains(et)) {
         return slewing;
      }
      setSearchState(et);
      return slewing;
   }
    /**
     * Adds the task with no pad.
     * Throws an exception in the event of time violations.
    */
    @Override
    public int addTask(ACSTask task) throws SchedulingException {
       // No pad, so the slews need only fit exactly.
       return addTask(task, 0);
    }
    
    /**
     * Adds task to the schedule.
     * @param task
     * @param pad
     * @return the task position in the list
     * @throws ACSSchedulingException
     */
    public int addTask(ACSTask task, double pad ) throws ACSSchedulingException {
        // Forces the next getSC2J or isSlewing call to search again after the list changes.
        twindow.set(0.0, 0.0);
        SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
        if (diag.errorFree()) {
           list.insertElementAt(task, diag.getTaskPosition());
           return diag.getTaskPosition();
        }
        throw new ACSSchedulingException(diag.toString());
    }

   /*
    * Returns a scheduling diagnosis for a new task starting at tStart with the given acs, following the task at prevPos.
    * Checks whether there is enough time, including pad, to slew from the previous task to the new acs.
    */
   protected SchedulingDiagnosis hasConflictWithPrevious(int prevPos, double tStart, SCAttitude acs, double pad) {

      ACSTask prev = get(prevPos);
      // Quick accept when the gap less the pad exceeds the longest possible slew. E.g. stop 100,
      // start 200, pad 10, max 60: 90 > 60.
      if (tStart - prev.getStopTime() - pad > slewBuilder.getMaxSlewTime()) return new SchedulingDiagnosis(prevPos+1, null);
      double tStable = estimateTStable(prev.getStopTime(), prev.getACS(), acs);
      // Either check suffices: stable by the start when leaving at the previous stop, or the slew
      // can start after that stop.
      if (tStable + pad <= tStart) return new SchedulingDiagnosis(prevPos+1, null);
       double tSend = estimateTSend(prev.getACS(), tStart, acs);
       if (tSend - pad >= prev.getStopTime()) return new SchedulingDiagnosis(prevPos+1, null);
       // Margins are tSend minus the previous stop and tStart minus tStable, with no pad applied.
       return new ACSSlewConflictDiagnosis(prevPos+1,
                                           "Insufficent time to slew to current position", pad,
                                           prev.getStopTime(), prev.getACS(), tStart, acs,
                                           tSend-prev.getStopTime(), tStart-tStable);
   }

   /*
    * Returns a scheduling diagnosis for a new task ending at tEnd with the given acs, preceding the task at nextPos.
    * Checks whether there is enough time, including pad, to slew from the new acs to the next task.
    */
   protected SchedulingDiagnosis hasConflictWithNext(double tEnd, SCAttitude acs, int nextPos, double pad) {

      ACSTask next = get(nextPos);
      // Same three-step test as hasConflictWithPrevious, applied to the slew out of the new task.
      if (next.getStartTime() - tEnd - pad > slewBuilder.getMaxSlewTime()) return new SchedulingDiagnosis(nextPos, null);
      double tStable = estimateTStable( tEnd, acs, next.getACS());
      if (tStable + pad <= next.getStartTime()) return new SchedulingDiagnosis(nextPos, null);
      double tSend = estimateTSend(acs, next.getStartTime(), next.getACS());
       if (tSend - pad >= tEnd) return new SchedulingDiagnosis(nextPos, null);
       return new ACSSlewConflictDiagnosis(nextPos,
                                           "Insufficent time to slew to the next position", pad,
                                           tEnd, acs,  next.getStartTime(), next.getACS(),
                                           tSend - tEnd, next.getStartTime()-tStable);
   }


    /**
     * Adds the task, disrupting the schedule if necessary.
     * <P>
     * If the task conflicts with scheduled tasks, the overlapping tasks are trimmed so that there is time to slew
     * to and from the new task, or removed if they can not be trimmed, before the task is added.
     *
     * @param task
     * @param pad
     * @return the task position in the list
     * @throws ACSSchedulingException
     */
    public int emplace(ACSTask task, double pad) throws ACSSchedulingException {

       twindow.set(0.0, 0.0);
       SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
       if (diag.errorFree()) {
          return addTask(task, pad);
       }

       // i is the last task ending at or before the new start, j the first starting at or after
       // the new stop. With no later task, j becomes size() so the scan reaches the end.
       int i = findEndAtorBeforeIndex(task.getStartTime());
       int j = findStartAtorAfterIndex(task.getStopTime());

       if (j == -1) j = size();
       boolean pruned_last = false;
       int task_buffer = 0;

       // The scan runs backward so that remove(ii) does not shift indices still to be visited.
       for (int ii = j+ task_buffer; ii >= Math.max(i, 0); ii--) {
          if (ii < size()) {

             ACSTask overlap = get(ii);
               // A task running past the new stop plus pad is trimmed at its start to leave room
               // to slew from the new task. Only one such task is trimmed.
               if (overlap.getStopTime() > task.getStopTime() + pad && overlap.getStartTime() > task.getStartTime() && !pruned_last ) {
                 double tTarg = overlap.getStartTime();
                 double tStable = estimateTStable(task.getStopTime(), task.getACS(), overlap.getACS());
                 if (tStable+ pad > tTarg) {
                    tTarg = tStable+pad;
                 }
                 if (tTarg != overlap.getStartTime()) {
                    // If the pushed start passes its stop, nothing of the task is left and it is
                    // removed.
                    if (tTarg > overlap.getStopTime()) {
                        remove(ii);
                     } else {
                       overlap.setTWindow(new TWindow(tTarg, overlap.getStopTime()));
                       list.set(ii, overlap);
                       pruned_last = true;
                    }
                 }
              } else if (overlap.getStartTime() < task.getStartTime() - pad) {
                 double tTarg = overlap.getStopTime();
                 // Each pass moves tTarg back by the overshoot. E.g. new start 500, pad 10,
                 // tStable 520 moves it back 30. The loop stops within tol=1.0 s.
                 double delta = 1000000;
                 double tol = 1.0;
                 double tStable = estimateTStable(tTarg, overlap.getACS(), task.getACS());

                 // No trim when the slew model reports no slew time and the task already ends
                 // clear of the new start.
                 if (tStable != overlap.getStopTime() || overlap.getStopTime() + pad > task.getStartTime()) {
                    while (Math.abs(delta) > tol) {

                        if (tStable < task.getStartTime()-pad) {
                          break;
                       }
                       if (tStable + pad > task.getStartTime()) {
                          tTarg -= tStable + pad - task.getStartTime();
                          tStable = estimateTStable(tTarg, overlap.getACS(), task.getACS());

                       }
                       delta = tStable + pad - task.getStartTime();
                    }
                    if (tTarg < overlap.getStartTime()) {
                     remove(ii);
                    } else {
                     overlap.setTWindow(new TWindow(overlap.getStartTime(), tTarg));
                       list.set(ii, overlap);
                    }
                 }
              } else {
                 // Any remaining task that is neither trimmed at its start nor at its stop is
                 // removed.
                 remove(ii);
              }
          }
       }
       // This can still throw if trimming did not clear every conflict.
       return addTask(task, pad);
    }

    /**
     * Finds the time spans that lie within the specified time window for which the proposed acs is unconflicted.
     * The basic logic is: choose the time spans
     * between contained commands for which the acs will be stable on the proposed acs.
     * @param twindow: The time window in which the caller desires time spans
     * @param acs: The proposed attitude
     * @param pad: The padding kept on both sides of the slews
     * @return a vector of disjoint time windows wholly contained in the specified time window.
     */
    public TWindowVector findFreeSlot(TWindow twindow, SCAttitude acs, double pad) {

       TWindowVector twList = new TWindowVector();

       // With an empty schedule the whole window is free and the default attitude is not
       // considered.
       if (size() == 0) {
          twList.add(new TWindow(twindow));
          return twList;
       }

       int i = findEndAtorBeforeIndex(twindow.getStartTime());
       double tLast;
       SCAttitude prev;

       // With no earlier task the spacecraft is taken to be already at acs at the window start, so
       // no slew is needed.
       if (i < 0) {
          i = 0;
          prev = acs;
          tLast = twindow.getStartTime();
       } else {
          tLast = get(i).getStopTime();
          prev = get(i).getACS();
          i = i + 1;
          // With no task after the previous one, the slot runs from the stable time to the window
          // end.
          if (i==size()) {  //Bit of redundancy
             double t0 = estimateTStable(tLast, prev, acs) + pad;
              if (t0 < twindow.getStopTime()) {
                twList.add(new TWindow(Math.max(t0, twindow.getStartTime()), twindow.getStopTime()));
             }
             return twList;
          }
       }
        for (; i < size(); i++) {
        double tNextStart = get(i).getStartTime();
          // The next task lies at or beyond the window end: clip the last gap to the window and
          // stop.
          if (tNextStart >= twindow.getStopTime()) {
          if (tLast < twindow.getStopTime()) {
             TWindow fit = findFit(tLast, prev, acs, tNextStart, get(i).getACS(), pad);
             if (fit != null && fit.getStartTime() < twindow.getStopTime()) {
               twList.add(new TWindow(Math.max(fit.getStartTime(), twindow.getStartTime()), Math.min(twindow.getStopTime(), fit.getStopTime())));
             }
          }
          return twList;
        }
        // Only gaps of positive length are tested.
        if (tNextStart - tLast > 0) {
           TWindow fit = findFit(tLast, prev, acs, tNextStart, get(i).getACS(), pad);
           if (fit != null && fit.getStopTime() > twindow.getStartTime()) {
              // Only the start is clipped. The fit ends before tNextStart, which lies inside the
              // window.
              twList.add(new TWindow(Math.max(fit.getStartTime(), twindow.getStartTime()), fit.getStopTime()));
           }
        }
       tLast = get(i).getStopTime();
       prev = get(i).getACS();
       }

       if (twindow.getStopTime() > tLast) {
          // The trailing gap uses acs as the next attitude, so the slew out of it takes no time.
          TWindow fit = findFit(tLast, prev, acs, twindow.getStopTime(), acs, pad);
          if (fit != null) {
             tLast = Math.max(fit.getStartTime(), tLast);
             if (twindow.getStopTime() > tLast ) {
                twList.add(new TWindow(tLast, twindow.getStopTime()));
             }
          }
       }
       return twList;
    }

    /* Utility method for the findFreeSlot method.  Returns the padded time window between the end of the slew
     * from prev to acs and the start of the slew from acs to next, or null if there is none.
     */
    private TWindow findFit(double tLast, SCAttitude prev, SCAttitude acs, double tNextStart,
       SCAttitude next, double pad) {

        double t0 = estimateTStable(tLast, prev, acs);
        if (t0 < tNextStart) {
           double t1 = estimateTSend( acs, tNextStart, next);
           // The gap must exceed 2*pad, one pad on each side. E.g. t0=100, t1=150, pad=10 gives
           // [110,140].
           if (t1 > t0 + 2*pad) {  //Here the additional slew time constitutes padding on both sides
              return new TWindow(t0+pad, t1-pad);
           }
        }
       return null;
    }
   public boolean hasConflict(ACSTask task, double pad) {
      return !isFree(task, pad);
   }
   
   /**
    * Returns a scheduling diagnosis for the proposed task. The behavior is the same as if just adding the
    * task, but without actually adding the task to the pointing schedule.
    * <P>
    * The scheduler enforces a two-sided padding of pad seconds.
    *
    * @param task
    * @param pad
    *
    * @return the scheduling diagnosis of the proposed task.
    */

   protected SchedulingDiagnosis getSchedulingDiagnosis(ACSTask task, double pad) {
         // The base class check runs first. Slew checks then cover only the direct neighbors at
         // the insertion position.
         SchedulingDiagnosis diag = super.getSchedulingDiagnosis(task);
         if  (!diag.errorFree())  return diag;
         if (diag.getTaskPosition() > 0) {
            diag = hasConflictWithPrevious(diag.getTaskPosition() -1, task.getStartTime(), task.getACS(), pad);
            if (!diag.errorFree()) return diag;
         }
         if (diag.getTaskPosition() < size()) {
            diag = hasConflictWithNext(task.getStopTime(), task.getACS(), diag.getTaskPosition(), pad);
            if (!diag.errorFree()) return diag;
         }
         return diag;
      }
   
   /**
    * Returns true if the proposed task is free and would not conflict with other tasks.
    * <P>
    * The scheduler enforces a two-sided padding of pad seconds.
    *
    * @param task
    * @param pad
    *
    * @return true if the proposed task is free.
    */

   public boolean isFree(ACSTask task, double pad) {
      return (getSchedulingDiagnosis(task, pad).errorFree());
   }

   /**
    * Like addTask(task, pad), but returns false instead of throwing.
    */
   public boolean reserve(ACSTask task, double pad) {
      // As in addTask, the next getSC2J or isSlewing call searches again.
      twindow.set(0.0, 0.0);
      SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
      if (diag.errorFree() ) {
         list.insertElementAt(task, diag.getTaskPosition());
         return true;
      }
      return false;
   }
}
