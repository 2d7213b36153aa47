package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.function.DoubleFunction;
import edu.renmefen.si.core.services.function.DoubleFunctionBase;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/** Generic Matrix for computational use (i.e. not features) */
public interface MatrixXYZFunction
{
   /**
    * Frame whose vectors the matrix takes as input.
    */
   public FrameID getSourceFrame();
   
   /**
    * Frame in which the transformed vectors are expressed.
    */
   public FrameID getTargetFrame();
   
   /**
    * Returns a matrix that transforms a vector in the source frame into a the vector 
    * in the target frame at a particular time.
    * 
    * @param t The time (in Seconds from J2000)
    * @return the transformation matrix
    */
   public MatrixXYZ getMatrixXYZ(double t);
   
   /**
    * Return a transform matrix, store results in buf
    * 
    * @param t The time (in Seconds from J2000)
    * @param buf buffer for the result
    */
   public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf);
   
   /*-----------------------------------------------------------------------*//*
   *  Internalization
  *//*-----------------------------------------------------------------------*/
   
   /** Create a transpose matrix */
   public MatrixXYZFunction createTranspose();
   
   /** Create a matrix product */
   public MatrixXYZFunction createMXR(MatrixXYZFunction other);
   
   /** Create a matrix product */
   public MatrixXYZFunction createMXRT(MatrixXYZFunction other);
   
   public MatrixXYZFunction createLXM(MatrixXYZFunction other);
   
   public MatrixXYZFunction createLTXM(MatrixXYZFunction other);
   
   public VecXYZFunction createMXV(VecXYZFunction v);
   
   public VecXYZFunction createMTxV(VecXYZFunction v);

   public VecXYZFunction createMXV(VecXYZ v);
   
   public VecXYZFunction createMTxV(VecXYZ v);
   
   public VecXYZ MXV(VecXYZFunction v, double t, VecXYZ buf);
   
   public VecXYZ MXV(VecXYZFunction v, double t);
   
   public VecXYZ MTxV(VecXYZFunction v, double t, VecXYZ buf);
   
   public VecXYZ MTxV(VecXYZFunction v, double t);   
   
   public MatrixXYZ getDerivative(double t, MatrixXYZ buf);
   
   /**
    * Computes the angle difference between the matrix half a second before and half a second after.
    */
   public default double getRate(double x)
   {
      // The two matrices are sampled one second apart, centred on x. With t in seconds, the
      // rotation angle between them is therefore a per-second rate.
      return new AxisAngle(this.getMatrixXYZ(x - 0.5).MXRT(this.getMatrixXYZ(x + 0.5))).getAngle();
   }
   
   /**
    * Returns the angle difference function between the matrix half a second before and half a second after.
    */
   public default DoubleFunction createRate()
   {
      // The returned function keeps no cache and re-evaluates both matrices on every call.
      return new DoubleFunctionBase()
      {
         /**
          * Computes the angle difference between the matrix half a second before and half a second after.
          */
         @Override
         public double getValue(double x)
         {
            return new AxisAngle(MatrixXYZFunction.this.getMatrixXYZ(x - 0.5)
                  .MXRT(MatrixXYZFunction.this.getMatrixXYZ(x + 0.5))).getAngle();
         }
      };
   }

}
