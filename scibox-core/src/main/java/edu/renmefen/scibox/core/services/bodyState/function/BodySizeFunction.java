/*
 * Gives the apparent size of a body as its diameter divided by its distance, taking the position
 * from a body-to-spacecraft state function at time t. A single state buffer is reused on each
 * call. For radius 1737 and range 384400 the value is 3474/384400 ≈ 0.00904, roughly the angular
 * diameter in radians.
 */
package edu.renmefen.scibox.core.services.bodyState.function;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunctionBase;

public class BodySizeFunction extends AngleTimeFunctionBase
   {  
   private BodyState state;
   private double r2;
   private BodyStateFunction eph;
   
   public BodySizeFunction (double radius, BodyStateFunction bodyToSC)
      {
      super (bodyToSC.getCenterID() + " size");
      this.eph = bodyToSC;
      r2 = 2.0 * radius;
      state = new BodyState();
      }
   
   
   public double getValue (double t)
      { return r2 / eph.getBodyState(t, state).position.R(); }

   }
