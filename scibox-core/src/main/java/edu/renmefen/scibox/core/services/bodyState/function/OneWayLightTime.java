package edu.renmefen.scibox.core.services.bodyState.function;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.scibox.core.definition.Units;

/**
 * Computes one way light time [seconds] to epsilon accuracy 
 * 
 * 
 *          T1 = T0 - LT
 *          LT = |S1 - S0|/c
 *
 *   LT   observer to target one-way light time [s]
 *   T1   epoch of target evaluation [s]
 *   T0   epoch of observer evaluation [s]
 *   S1   position of the target at epoch T1
 *   S0   position of the observer at epoch T0
 *   c    speed of light [299792.458 km/s]
 */

public class OneWayLightTime extends TimeFunctionBase
   {
   protected BodyStateFunction ssToObserver;
   protected BodyStateFunction ssToTarget;
   VecXYZ v = new VecXYZ();
   double epsilon;
   
   public OneWayLightTime (BodyStateFunction ssToObserver, BodyStateFunction ssToTarget, double epsilon)
      {
      super();
      this.ssToObserver = ssToObserver;
      this.ssToTarget = ssToTarget;
      this.epsilon = epsilon;
      }


   /**
    * The observer stays at ert; only the target epoch moves back by the current estimate. A 1.5e8
    * km separation gives about 500.3 s.
    */
   public double getValue (double ert)
     {
     // iterate the light time until successive estimates differ by at most epsilon
     double error = 100*epsilon;   
     double dt0 = 0; 
     double dt1 = 0;
     while (error>epsilon)
        {
        v.setTo(ssToTarget.getBodyState(ert-dt0).position);
        v.subtract(ssToObserver.getBodyState(ert).position);
        dt1 = v.R()/ Units.c; 
        
        error = Math.abs(dt1-dt0);
        dt0 = dt1;
        }

     return dt0;
     }  
   }
