package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Supplies a VecXYZ through createVector; implementations decide how it is built. Being
 * PublicFields, a NormVector field of a spec (AimControl, NormVectorAngle) is written and read
 * with its class.
 */
public interface NormVector extends PublicFields {
   public VecXYZ createVector(); 
}
