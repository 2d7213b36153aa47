package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Supplies a VecXYZ through createVector; implementations decide how it is built.
 */
public interface NormVector {
   public VecXYZ createVector(); 
}
