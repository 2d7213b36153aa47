/*
 * A time-bounded piece of a route movement. The default methods read this segment's window and
 * return its bounds, or call getNavState at them, so a zero-length window gives identical start
 * and end states.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.scibox.core.definition.bodyState.NavState;
import edu.renmefen.si.core.services.J2000.TWindow;

public interface RouteSegment extends RouteMovement
{
  public TWindow getTWindow(); //this Timewindow could be static at one point meaning 0 duration

  public default NavState getStartState()
  {
    return getNavState(getTWindow().getStartTime());
  }
  public default NavState getEndState()
  {
    return getNavState(getTWindow().getStopTime());
  }

  public default double getStartTime ()
  {
    return getTWindow().getStartTime();
  }

  public default double getStopTime ()
  {
    return getTWindow().getStopTime();
  }
}
