/*
 * Records one attitude-slew conflict found during scheduling. It extends SchedulingDiagnosis,
 * which holds the position and message, and adds the pad, the end time of the current attitude,
 * the start time of the next one, both attitudes, and two margins. The constructor fills every
 * field, and toString turns the fields into one readable line. Each getter and setter reads or
 * writes one field without any check.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.schedule.task.SchedulingDiagnosis;

public class ACSSlewConflictDiagnosis extends SchedulingDiagnosis {
    /**
     * tend and tstart are passed to new UTC in toString, so they must be times UTC accepts; pad is
     * printed as a plain number.
     */
    double pad, tend, tstart;
    SCAttitude cur, next;
    double tsendMargin, tstableMargin;
    
    public ACSSlewConflictDiagnosis(int position, String message, double pad, double tend, SCAttitude cur, double tstart,
            SCAttitude next, double tsendMargin, double tstableMargin) {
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
        // Both margins are printed with %.3f, so a margin of 1.23456 appears as 1.235; cur and
        // next are printed through their own toString.
        return super.getMessage() + "; pad="+pad + " tend=" + new UTC(tend) + "; "+cur+" tstart="+new UTC(tstart)+"; "
                +next+String.format("; sendMargin=%.3f",tsendMargin)+String.format("; stableMargin=%.3f", tstableMargin);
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

    public void setTSendMargin(double tMargin) {
        this.tsendMargin = tMargin;
    }
    
    public double getTStableMargin() {
        return tstableMargin;
    }

    public void setTstableMargin(double tStableMargin) {
        this.tstableMargin = tStableMargin;
    }
}
