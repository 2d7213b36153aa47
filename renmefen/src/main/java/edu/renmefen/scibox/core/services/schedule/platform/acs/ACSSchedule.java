/*
 * Keeps a time-ordered list of attitude tasks and gives the spacecraft-to-J2000 rotation at any
 * time. Gaps are filled with slews made by the SlewModelBuilder, or with holds of a neighbour's
 * attitude. A lookup caches the attitude, window and slewing flag found by setSearchState and
 * reuses them while et stays inside that window. Every method that inserts first resets twindow to
 * (0,0), dropping the cache. Insertion runs the base diagnosis, then checks that slews to and from
 * the neighbours fit with the given pad; emplace trims or deletes conflicting tasks first, and
 * findFreeSlot lists windows where an attitude would fit.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.schedule.task.SchedulingDiagnosis;
import edu.renmefen.si.core.services.schedule.task.SchedulingException;
import edu.renmefen.si.core.services.schedule.task.TaskScheduleTBase;

public class ACSSchedule extends TaskScheduleTBase<ACSTask>
{
    /**
     * True when the cached window is a slew between two tasks; only setSearchState sets it.
     */
    private boolean slewing;
    /**
     * The attitude valid across twindow: a task's ACS, a slew model, or the default attitude.
     */
    protected SCAttitude cur;
    /**
     * The window over which cur and slewing stay valid for getSC2J and isSlewing.
     */
    protected TWindow twindow = new TWindow(0, 0);

    protected SlewModelBuilder slewBuilder;
    protected SCAttitude defaultAttitude;
    /**
     * Presents this schedule as an SCAttitude; its getSC2J calls the schedule's, so it reflects
     * later insertions.
     */
    private SCAttitude scheduleACS;
    
    public ACSSchedule(String name, SlewModelBuilder slewModelBuilder, SCAttitude defaultAttitude)
    {
        super(name);
        slewBuilder = slewModelBuilder;
        this.defaultAttitude = defaultAttitude;
        scheduleACS = new SCAttitudeBase("Schedule", defaultAttitude.getSourceFrame())
        {
            @Override
            public MatrixXYZ getSC2J(double et, MatrixXYZ sc2jInertial)
            {
                return ACSSchedule.this.getSC2J(et, sc2jInertial);
            }
        };
    }

    public SlewModelBuilder getSlewModelBuilder()
    {
        return slewBuilder;
    }

    public SCAttitude getDefaultAttitude()
    {
        return defaultAttitude;
    }

    public SCAttitude getSCAttitude()
    {
        return scheduleACS;
    }
    
    /**
     * The builder's estimate of the latest time to leave cur and still be stable in next by tNext.
     */
    public double estimateTSend(SCAttitude cur, double tNext, SCAttitude next)
    {
        return slewBuilder.estimateTCurToBeStableBy(cur, tNext, next);
    }
    
    public double estimateTSend(SCAttitude cur, double t0)
    {
        // Uses the first task that starts at or after t0; with no such task there is nothing to
        // slew toward, so t0 is returned unchanged.
        int i = findStartAtorAfterIndex(t0);
        if(i < 0)
            return t0;
        return estimateTSend(cur, getStartTime(i), get(i).getACS());
    }

    /**
     * The time at which a slew that starts at tcur from prev settles into cur.
     */
    public double estimateTStable(double tcur, SCAttitude prev, SCAttitude cur)
    {
        return slewBuilder.estimateTStable(prev, tcur, cur);
    }
    
    public double estimateTStable(double t0, SCAttitude cur)
    {
        // Estimates settling from the stop time of the last task that ends at or before t0; with
        // no such task, t0 is returned.
        int i = findEndAtorBeforeIndex(t0);
        if(i < 0)
            return t0;
        return estimateTStable(getStopTime(i), get(i).getACS(), cur);
    }

    protected double getMaxSlewDuration()
    {
        return slewBuilder.getMaxSlewTime();
    }

    /**
     * Builds the slew from task it to task it+1, spanning that task's stop to the estimated stable
     * time. The window is not clipped to the next task's start. Returns null for the last task and
     * for schedules of fewer than two tasks.
     */
    public SlewTask getPostSlewTask(int it)
    {
        if((size() > 1) && (it < size() - 1))
        {
            double tcur = get(it).getStopTime();
            SCAttitude cur = get(it).getACS();
            SCAttitude next = get(it + 1).getACS();
            double tStable = estimateTStable(tcur, cur, next);
            SCAttitude slew = slewBuilder.create(tcur, cur, tStable, next);
            return new SlewTask(cur, next, new TWindow(tcur, tStable), slew);
        }
        return null;
    }
    
    private void setCur(int it, double et)
    {
        twindow.set(get(it).getTWindow());
        cur = get(it).getACS();
    }
    
    protected void setSearchState(double et)
    {
        slewing = false;
        // Case one: et lies inside a task, so that task's window and attitude are cached.
        int it = findContainEQIndex(et);
        if(it >= 0)
        {
            setCur(it, et);
        }
        else if((it = findEndAtorBeforeIndex(et)) >= 0)
        {
            // After the last task, its attitude is held with no end.
            if(it == size() - 1)
            {
                // currently in a hold
                twindow.set(get(it).getStopTime(), Double.POSITIVE_INFINITY);
                cur = get(it).getACS();
            }
            else
            {
                // Between tasks it and it+1: the spacecraft slews from the first task's stop until
                // tstable, then holds the next attitude until that task starts.
                double tstable = estimateTStable(get(it).getStopTime(),
                                                 get(it).getACS(),
                                                 get(it + 1).getACS());
                if(et < tstable)
                {
                    // currently slewing
                    slewing = true;
                    // A slew that would settle after the next task starts is made to end at that
                    // start; e.g. stop 100, tstable 160, next start 150 gives a slew over
                    // [100,150].
                    if(tstable < get(it + 1).getStartTime())
                    {
                        twindow.set(get(it).getStopTime(), tstable);
                        cur = slewBuilder.create(get(it).getStopTime(), get(it).getACS(), tstable, get(it + 1).getACS());
                    }
                    else
                    {
                        twindow.set(get(it).getStopTime(), getStartTime(it + 1));
                        cur = slewBuilder.create(get(it).getStopTime(), get(it).getACS(), getStartTime(it + 1), get(it + 1).getACS());
                    }
                }
                else
                {
                    // currently on hold between tasks
                    twindow.set(tstable, get(it + 1).getStartTime());
                    // Past tstable the slew is done, so the next task's attitude is held until it
                    // starts.
                    cur = get(it + 1).getACS();
                }
            }
        }
        else
        {
            // With no tasks, the default attitude covers all time.
            if(size() == 0)
            {
                twindow.set(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
                cur = defaultAttitude;
            }
            else
            {
                // et is before first task
                twindow.set(Double.NEGATIVE_INFINITY, get(0).getStartTime());
                // Before the first task, that task's attitude is held from minus infinity.
                cur = get(0).getACS();
            }
        }
    }
    
    /**
     * If currently slewing get the state of the ACS slewing to the current task, otherwise 
     * get the state at et for the current task or hold
     * @param et
     * @param sc2j
     * @return
     */
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j)
    {
        // Reuses the cached attitude while et stays in the window; otherwise searches again, which
        // updates cur, twindow and slewing before the evaluation.
        if(twindow.contains(et))
            return cur.getSC2J(et, sc2j);
        setSearchState(et);
        return cur.getSC2J(et, sc2j);
    }
    
    public boolean isSlewing(double et)
    {
        // Shares the cache with getSC2J, so calls at nearby times skip the search.
        if(twindow.contains(et))
            return slewing;
        setSearchState(et);
        return slewing;
    }
    
    // scheduling
    
    @Override
    public int addTask(ACSTask task) throws SchedulingException
    {
        // Adds with zero pad.
        return addTask(task, 0);
    }
    
    public int addTask(ACSTask task, double pad) throws ACSSchedulingException
    {
        // Drops the cached window, since an insertion can change which attitude applies at a time.
        twindow.set(0, 0);
        SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
        if(diag.errorFree())
        {
        	// Inserts at the position the diagnosis chose, which keeps the list in time order.
        	list.insertElementAt(task, diag.getTaskPosition());
            return diag.getTaskPosition();
        }
        throw  new ACSSchedulingException(diag.toString());
    }
    
    /**
     * Three tests, from cheapest to dearest: the gap is longer than the maximum slew; the slew
     * from prev settles pad before tStart; or the latest departure is pad after prev stops. E.g.
     * stop 100, pad 5, max slew 60, tStart 170: 170−100−5 = 65 > 60, so it passes without any
     * estimate.
     */
    protected SchedulingDiagnosis hasConflictWithPrevious(int prevPos, double tStart, SCAttitude acs, double pad)
    {
        ACSTask prev = get(prevPos);
        if((tStart - prev.getStopTime() - pad) > slewBuilder.getMaxSlewTime()) {
        	return new SchedulingDiagnosis(prevPos + 1, null);
        }
        
        double tStable = estimateTStable(prev.getStopTime(), prev.getACS(), acs);
        if((tStable + pad) <= tStart) {
        	return new SchedulingDiagnosis(prevPos + 1, null);
        }
        
        double tSend = estimateTSend(prev.getACS(), tStart, acs);
        if((tSend - pad) >= prev.getStopTime()) {
        	return new SchedulingDiagnosis(prevPos + 1, null);
        }
        
        // The conflict carries both margins: the latest departure minus prev's stop, and tStart
        // minus the settle time.
        return new ACSSlewConflictDiagnosis(prevPos + 1, "Insufficent time to slew to current position", pad,
        		prev.getStopTime(), prev.getACS(), tStart, acs, tSend - prev.getStopTime(), tStart - tStable);
    }
    
    /**
     * Mirrors the previous-task check for the slew out to the following task; the position stays
     * nextPos, since the new task goes in front of it.
     */
    protected SchedulingDiagnosis hasConflictWithNext(double tEnd, SCAttitude acs, int nextPos, double pad)
    {
        ACSTask next = get(nextPos);
        if((next.getStartTime() - tEnd - pad) > slewBuilder.getMaxSlewTime()) {
        	return new SchedulingDiagnosis(nextPos, null);
        }
        
        double tStable = estimateTStable(tEnd, acs, next.getACS());
        if((tStable + pad) <= next.getStartTime()) {
        	return new SchedulingDiagnosis(nextPos, null);
        }
        
        double tSend = estimateTSend(acs, next.getStartTime(), next.getACS());
        if((tSend - pad) >= tEnd) {
        	return new SchedulingDiagnosis(nextPos, null);
        }
        
        return new ACSSlewConflictDiagnosis(nextPos, "Insufficent time to slew to the next position", pad, 
        		tEnd, acs, next.getStartTime(), next.getACS(), tSend - tEnd, next.getStartTime() - tStable);
    }

    /**
     * Tries a plain insert first. On conflict it walks from the later index j down to i, trimming
     * or deleting overlapping tasks; going downward means a removal only shifts indices already
     * visited.
     */
    public int emplace(ACSTask task, double pad) throws ACSSchedulingException
    {
        twindow.set(0, 0);
        SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
        if(diag.errorFree())
            return addTask(task, pad);
        
        //if overlapping, find overlapping, shorten or delete
        int i = findEndAtorBeforeIndex(task.getStartTime());
        int j = findStartAtorAfterIndex(task.getStopTime());

        if (j == -1) {
            j = size(); // pruning all up until the end of the i th task, so if there's nothing after, j = size() works not j = -1;
        }

        ACSTask overlap;
        boolean pruned_last = false;
        int task_buffer = 0;
    	for (int ii = j + task_buffer; ii >= Math.max(i,0); ii--){
        	// j may equal size(), which holds no task, so that index is skipped.
        	if (ii < size()) {
        		overlap = get(ii);
        		// A later task that ends after the new stop plus pad and starts after the new
        		// start gets its start pushed to settle time plus pad. Once one such task is
        		// trimmed, later matches fall through to the other branches.
        		if (overlap.getStopTime() > task.getStopTime() + pad && overlap.getStartTime() > task.getStartTime() && pruned_last == false) {
                    double tTarg = overlap.getStartTime();
                    double tStable = estimateTStable(task.getStopTime(), task.getACS(), overlap.getACS());
                    if ((tStable + pad) > tTarg) {
                        tTarg = tStable + pad;
                    }

                    // The slew already settles by its start, so it is left untouched.
                    if (tTarg == overlap.getStartTime()) {
						continue; // continues to next task (earlier one)
					}

        			// If the new start falls past its stop, nothing is left of the task and it is
        			// removed. E.g. new stop 200, pad 10, tStable 230, overlap [190,300] gives
        			// [240,300].
        			if (tTarg > overlap.getStopTime()) {
        				remove(ii);
					} else {
						overlap.setTWindow(new TWindow(tTarg, overlap.getStopTime()));
						list.set(ii, overlap);
						pruned_last = true;
					}

				} else if (overlap.getStartTime() < task.getStartTime() - pad) {
                    // For an earlier task that starts before the new start minus pad, its end is
                    // moved back until the slew out of it settles pad before the new start.
                    double tTarg = overlap.getStopTime();
                    // delta starts large so that the loop body runs; the loop ends when the miss
                    // is within tol of 1 time unit or tStable falls before start minus pad.
                    double delta = 1e6;
                    double tol = 1.;
                    double tStable = estimateTStable(tTarg, overlap.getACS(), task.getACS());
                    if ((tStable + pad) <= task.getStartTime()) {
						continue; // continues to next task (earlier one)
					}

                    while (Math.abs(delta) > tol && !(tStable < task.getStartTime() - pad)) {

						if ((tStable + pad) > task.getStartTime()) { // if not stable by tStable, retry stability at reduced tTarg since task is coming up
							// Moves the stop back by exactly the overshoot and estimates again;
							// e.g. start 500, pad 10, tTarg 480, tStable 520 gives tTarg 450.
							tTarg = tTarg - (tStable + pad - task.getStartTime());
							tStable = estimateTStable(tTarg, overlap.getACS(), task.getACS());
						}
						delta = tStable + pad - task.getStartTime();
					}

                    // If the end would have to come before its start, the task is removed.
                    if (tTarg < overlap.getStartTime()) {
                            remove(ii);
                    } else {
                        overlap.setTWindow(new TWindow(overlap.getStartTime(), tTarg));
                        list.set(ii, overlap);
                    }
                } else {
        			remove(ii); // overlapping interval directly (entirely within the task to be emplaced) so delete
				}
        	}
        }
        // addTask runs the full diagnosis again and throws if the trims still leave a conflict.
        return addTask(task, pad);
    }
    
    /**
     * Lists sub-windows of the given window where a task with attitude acs fits, with pad around
     * the slews to and from its neighbours. The twindow parameter hides the cache field, which
     * this method leaves alone.
     */
    public TWindowVector findFreeSlot(TWindow twindow, SCAttitude acs, double pad)
    {
        TWindowVector twList = new TWindowVector();
        
        if(size() == 0)
        {
            // An empty schedule puts no limit on the window, so all of it is returned as a new
            // TWindow.
            twList.add(new TWindow(twindow));
            return twList;
        }
        
        int i = findEndAtorBeforeIndex(twindow.getStartTime());
        
        SCAttitude prev;
        double tLast;
        
        if(i < 0)
        {
            // No task ends before the window, so the scan starts at the window start from task 0,
            // with prev = acs.
            i = 0;
            prev = acs;
            tLast = twindow.getStartTime();
        }
        else
        {
            tLast = get(i).getStopTime();
            prev = get(i).getACS();
            // Task i is the last one, so the only slot runs from its settle time plus pad to the
            // window stop.
            if(++i == size())
            {
                double t0 = estimateTStable(tLast, prev, acs) + pad;
                if(t0 < twindow.getStopTime())
                    twList.add(new TWindow(Math.max(t0, twindow.getStartTime()), twindow.getStopTime()));
                return twList;
            }
        }
        for(; i < size(); ++i)
        {
            double tNextStart = get(i).getStartTime();
            // The next task starts at or after the window stop, so the final gap is clipped to the
            // window and the scan ends.
            if(tNextStart >= twindow.getStopTime())
            {
                if(tLast < twindow.getStopTime())
                {
                    TWindow fit = findFit(tLast, prev, acs, tNextStart, get(i).getACS(), pad);
                    if(fit != null && fit.getStartTime() < twindow.getStopTime())
                        twList.add(new TWindow(Math.max(fit.getStartTime(), twindow.getStartTime()), 
                                               Math.min(twindow.getStopTime(), fit.getStopTime())));
                }
                return twList;
            }
            // Only gaps of positive length between consecutive tasks are tried; a fit is kept if
            // it ends after the window start.
            if((tNextStart - tLast) > 0)
            {
                TWindow fit = findFit(tLast, prev, acs, tNextStart, get(i).getACS(), pad);
                if(fit != null && fit.getStopTime() > twindow.getStartTime())
                    twList.add(new TWindow(Math.max(fit.getStartTime(), twindow.getStartTime()), fit.getStopTime()));
            }
            tLast = get(i).getStopTime();
            prev = get(i).getACS();
        }
        // In the tail after the last task, acs serves as both sides of the outgoing slew, and only
        // the fit's start is used, clamped to tLast.
        if(twindow.getStopTime() > tLast)
        {
            TWindow fit = findFit(tLast, prev, acs, twindow.getStopTime(), acs, pad);
            if(fit != null)
            {
                tLast = Math.max(fit.getStartTime(), tLast);
                if(twindow.getStopTime() > tLast)
                    twList.add(new TWindow(tLast, twindow.getStopTime()));
            }
        }
        return twList;
    }
    
    /**
     * Earliest start is the settle time from prev plus pad; latest stop is the latest departure
     * toward next minus pad. Returns null unless t0 comes before tNextStart and the span is wider
     * than 2·pad; e.g. t0 100, t1 200, pad 10 gives [110,190].
     */
    private TWindow findFit(double tLast, SCAttitude prev, SCAttitude acs, double tNextStart, SCAttitude next, double pad)
    {
        double t0 = estimateTStable(tLast, prev, acs);
        if(t0 < tNextStart)
        {
            double t1 = estimateTSend(acs, tNextStart, next);
            if(t1 > (t0 + 2 * pad))
            {
                return new TWindow(t0 + pad, t1 - pad);
            }
        }
        return null;
    }
    
    /**
     * 
     * @param task
     * @return true if the task has a schedule conflict
     */
    public boolean hasConflict(ACSTask task, double pad)
    {
        return !isFree(task, pad);
    }

    protected SchedulingDiagnosis getSchedulingDiagnosis(ACSTask task, double pad)
    {
        // The base check for overlap and position runs first; only if it passes are the slews to
        // the task before and the task after the chosen position checked.
        SchedulingDiagnosis diag = super.getSchedulingDiagnosis(task);
        if(!diag.errorFree()) {
        	return diag;
    	}
        
        // diag is ok so far, check for slew overlaps at begin and end of task
        if(diag.getTaskPosition() > 0)
        {
            diag = hasConflictWithPrevious(diag.getTaskPosition() - 1, task.getStartTime(), task.getACS(), pad);
            if(!diag.errorFree()) {
            	return diag;
        	}
        }
        // Both slew checks keep the same insertion position, so getTaskPosition is still valid
        // here.
        if(diag.getTaskPosition() < size())
        {
            diag = hasConflictWithNext(task.getStopTime(), task.getACS(), diag.getTaskPosition(), pad);
            if(!diag.errorFree()) {
            	return diag;
        	}
        }
        
        return diag;
    }
    
    /**
     * 
     * @param task
     * @return true if the task does not have a schedule conflict
     */
    public boolean isFree(ACSTask task, double pad)
    {
        return getSchedulingDiagnosis(task, pad).errorFree();
    }
    
    /**
     * 
     * @param task
     * @return true and add the task to schedule if there is no conflict.
     */
    public boolean reserve(ACSTask task, double pad)
    {
        // Same as addTask(task, pad), except that a conflict returns false instead of throwing.
        twindow.set(0, 0);
        SchedulingDiagnosis diag = getSchedulingDiagnosis(task, pad);
        if(diag.errorFree())
        {
        	list.insertElementAt(task, diag.getTaskPosition());
            return true;
        }
        return false;
    }
    
}
