/*
 * Lists well-known sky objects, each with a display label and a fixed VecUTP direction. The
 * direction is built either from two angles in degrees or from the result of
 * StarCoordinate.convert.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.stars.NamedStarPosition;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCoordinate;
import edu.renmefen.si.core.services.geometry.VecUTP;

public enum FamedStar implements NamedStarPosition
{
   Pleiades       ("Pleiades(M45)", 56.75,  24.0),
   Sirius         (StarCoordinate.convert(6, 45, 8.9173, -16, 42, 58.017)),
   Canopus        (96.0,   -52.5),
   Arcturus       (213.75, 19.1),
   CassiopeiaA    (StarCoordinate.convert(23, 23, 26.0, 58, 48, 0.0)),
   Spica          ("Alpha Virginis (Spica)",   StarCoordinate.convert(13, 25, 6.0, -11, 10, 0.0)),
   Vega           ("Alpha Lyra (Vega)", StarCoordinate.convert(18, 36, 54.0 , 38, 47, 0.0)),
   /**
    * 03 is an octal literal equal to 3; a leading zero before 8 or 9 would not compile.
    */
   Hadar          ("Beta Centauri (Hadar)", StarCoordinate.convert(14, 03, 48.0 , -60, 22, 0.0)),
   Acrux          ("Alpha Crucis (Acrux)", StarCoordinate.convert(12, 26, 36.0, -63, 7, 0.0));

   VecUTP utp;
   String label;
   
   /**
    * Both angles are given in degrees, and the label defaults to the constant name.
    */
   private FamedStar(double phi, double theta)
   {
      label = this.name();
      utp   = new VecUTP(Math.toRadians(phi),Math.toRadians(theta));
   }
   
   /**
    * Takes a direction already built by StarCoordinate.convert and labels it with the constant
    * name.
    */
   private FamedStar(VecUTP radec)
   {
      this.label = this.name();
      this.utp = radec;
   }

   private FamedStar(String label, VecUTP utp)
   {
      this.label = label;
      this.utp = utp;
   }
   
   /**
    * ra and dec are converted from degrees to radians before the direction is built.
    */
   private FamedStar(String label, double ra, double dec)
   {
      this.label = label;
      utp   = new VecUTP(Math.toRadians(ra),Math.toRadians(dec));
   }

   public String label()
   {
      return(label);
   }
   
   @Override
   public VecUTP getPosition()
   {
      return(utp);
   }
}
