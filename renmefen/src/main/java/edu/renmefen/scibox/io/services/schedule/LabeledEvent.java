/*
 * Holds a time event with a start time t0, a duration dt, a type label and a comment. Only the
 * duration can be changed after construction.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.si.core.services.schedule.event.TimeEvent;

public class LabeledEvent implements TimeEvent {
    private double t0, dt;
    private String type, comment;

    public LabeledEvent(double t0, double dt, String type, String comment) {
        this.t0 = t0;
        this.dt = dt;
        this.type = type;
        this.comment = comment;
    }
    
    public String getType() {
        return type;
    }
    
    public String getComment() {
        return comment;
    }
    
    public double getDT() {
        return dt;
    }
    
    @Override
    public double getT0() {
        return t0;
    }    

    public void setDT (double d) {
        dt = d;
    }
}
