/*
 * Shared base for body rotations. It turns the mean rotation rate into a period and maps full
 * position and velocity states using the matrix from getMatrixXYZ and the companion matrix from
 * getDerivative.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.CelestialBodyTransform;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class CelestialBodyTransformBase extends FrameTransformFunctionBase implements CelestialBodyTransform
{     
   protected CelestialBodyTransformBase(CelestialBodyID id, FrameID inertialFrame) {
      super(id, inertialFrame);     
   }

   @Override
   public  double getMeanRotationPeriod()
   {
      // Example: a rate of 7.292115e-5 rad per time unit gives about 86164, and a zero rate gives
      // infinity.
      return (2*Math.PI)/getMeanRotationRate();
   }

   @Override
   public CelestialBodyID getSourceFrame()
   {
      // The cast holds because the constructor hands a CelestialBodyID to the base as the source
      // frame.
      return (CelestialBodyID)super.getSourceFrame();
   }

   @Override
   public BodyState MXV(double t0, BodyState state)
   {
      MatrixXYZ mat = getMatrixXYZ(t0);
      VecXYZ    v1  = mat.createMXV(state.velocity);
      VecXYZ    p0  = mat.createMXV(state.position);
      // The term from getDerivative applied to position is added to the rotated velocity, because
      // a rotating frame moves even a fixed point.
      VecXYZ    v2  = getDerivative(t0, new MatrixXYZ()).createMXV(state.position);
      
      VecXYZ    v0  = v1.add(v2);

      return(new BodyState(p0,v0));
   }

   @Override
   public BodyState MTXV(double t0, BodyState state)
   {
      MatrixXYZ mat = getMatrixXYZ(t0);
      
      VecXYZ    v1  = mat.createMTxV(state.velocity);
      VecXYZ    p0  = mat.createMTxV(state.position);
      // Mirrors MXV with transposed matrices, so the state is mapped in the opposite direction.
      VecXYZ    v2  = getDerivative(t0, new MatrixXYZ()).createMTxV(state.position);
      
      VecXYZ    v0  = v1.add(v2);

      return(new BodyState(p0,v0));
   }
}
