/*
 * Holds a circular area of interest as a public longitude/latitude center and a radius. The
 * no-argument constructor leaves both at zero.
 */
package edu.renmefen.scibox.core.services.roi;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;

public class CircularAOI implements PublicFields {

   public VecUTP center = new VecUTP(0,0);
   public double radius =0;
   public CircularAOI(){};
   
   public CircularAOI( double longitude, double latitude, double radius) {
      this.center.setTo( longitude, latitude );
      this.radius = radius;
   }


   
}
