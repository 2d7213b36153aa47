/*
 * Sums a list of segments that share one frame into a single body state function. add rejects a
 * segment whose frame name differs and narrows the window to the intersection of all the segment
 * windows. getBodyState evaluates each segment into one per-instance buffer, which is overwritten
 * on every call, and accumulates the results into the caller's state.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

import java.util.Vector;

public class VectorEphemeris extends BodyStateFunctionBase
  {
  Vector<SimpleBodyStateFunction> v;
  private BodyState buf;
  
  public VectorEphemeris (EphemerisID center, EphemerisID target, FrameID frame)
     {
     super (center, target, frame, "VectorSummed");
     // A null window marks that no segment has been added yet, so the first add takes its window
     // as is.
     twindow = null;
     v = new Vector<SimpleBodyStateFunction>();
     buf = new BodyState();
     } 
   
     
  public void add (SimpleBodyStateFunction eph)
     {
     if (!getFrameID().name().equals(eph.getFrameID().name()))
        throw new RuntimeException ("Inconsistant frame " + getFrameID());

     if (twindow == null)
        twindow = eph.getTWindow();
     else
        {
        TWindow tw = eph.getTWindow();
        if (tw.getStartTime() > twindow.getStartTime())
           twindow = new TWindow (tw.getStartTime(), twindow.getStopTime());
        if (tw.getStopTime() < twindow.getStopTime())
           twindow = new TWindow (twindow.getStartTime(), tw.getStopTime());
        }
     
     v.add (eph);
     }
  
  
    
    
  private BodyState getBodyState (double t, BodyState state, int i)
     {
     return v.get (i).getBodyState (t, state);
     }
  
  
  public BodyState getBodyState (double t, BodyState state)
    {
    // The first segment sets the state and the rest are added; at least one segment must be added
    // first, or get(0) throws.
    state.setTo(getBodyState (t, buf, 0));
    for (int i=1; i<v.size(); i++) 
       state.add (getBodyState (t, buf, i));
    return state;
    }
  
  
  /**
   * Returns the internal vector itself, not a copy.
   */
  public Vector<SimpleBodyStateFunction> getLinks() { return v; }
  
  }
