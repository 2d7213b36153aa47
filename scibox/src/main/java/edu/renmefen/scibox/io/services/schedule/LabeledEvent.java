/*
 * Time event that carries a start time t0, a duration dt, a type label and a free text comment.
 * The constructor sets all four, and afterwards only dt can change, through setDT, while the
 * others stay fixed.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.si.core.services.schedule.event.TimeEvent;

public class LabeledEvent implements TimeEvent
{
    private double t0;
    private double dt;
    private String type;
    private String comment;


    public LabeledEvent(double t0, double dt, String type, String comment)
    {
        this.t0         = t0;
        this.dt         = dt;
        this.type       = type;
        this.comment    = comment;
    }


    public String       getType()           { return type; }
    public String       getComment()        { return comment; }
    public double       getDT()             { return dt; }
    public double       getT0()             { return t0; }
    public void         setDT(double d)     { dt = d; }
}
