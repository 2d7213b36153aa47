/*
 * Adds orbital elements to a space trajectory and uses them to find eclipse windows. findPenumbra
 * first narrows the search to night intervals of the solar separation angle, then refines each one
 * with searchPenumbra. findUmbra then refines each penumbra window with searchUmbra.
 */
package edu.renmefen.scibox.core.definition.models.route;

import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TWindowVector;
import edu.renmefen.si.core.services.function.timeFunction.MaxProfile;

public interface SpaceOrbit extends SpaceTrajectory
{
  public double getInclination();
  public double getOrbitalPeriod();
  public double getEccentricity();
  
  public default TWindowVector findPenumbra(TWindow twindow) throws SearchException
  {
    MaxProfile profile = MaxProfile.create(solarSepAngle(), twindow, getOrbitalPeriod()/3.0, 0.01);
    
    TWindowVector tws = new TWindowVector();
    // Night is where the solar separation angle is above pi/2 (90 degrees). Any window in which
    // searchPenumbra returns null is left out of the result.
    TWindowVector night = profile.findGreaterThanInterval(twindow, Math.PI/2.0, 1.0e-3);
    for(TWindow tw : night)
    {
      TWindow penWindow = searchPenumbra(tw);
      if(penWindow != null) tws.add(penWindow);
    }
    
    return tws;
  }
  
  public default TWindowVector findUmbra(TWindow twindow) throws SearchException
  {
    TWindowVector tws = new TWindowVector();

    TWindowVector night = findPenumbra(twindow);
    for(TWindow tw : night)
    {
      TWindow umbraWindow = searchUmbra(tw);
      if(umbraWindow != null) tws.add(umbraWindow);
    }
    
    return tws;
  }
}
