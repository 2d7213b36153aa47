/*
 * Represents a 3D vector curve over time as three separate polynomials, one per axis, all centered
 * on the middle of the domain range. The coefficients come from arrays, from per-order VecXYZ
 * values, or from fit, which samples another vector function; getXYZ evaluates the three
 * polynomials at t and getCoeffs regroups their coefficients by order.
 */
package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class PolynomialVecXYZFunction extends VecXYZFunctionBase
{
   private Range2D domainRange;
   PolynomialFunctionX0 x;
   PolynomialFunctionX0 y;
   PolynomialFunctionX0 z;

   /**
    * Leaves the range and the polynomials null; fit uses it and assigns all four fields right
    * after.
    */
   protected PolynomialVecXYZFunction(FrameID baseFrame)
   {
      super(baseFrame);
   }


   public PolynomialVecXYZFunction(FrameID baseFrame, Range2D domainRange, double[] xCoefficients,
         double[] yCoefficients, double[] zCoefficients)
   {
      super(baseFrame);
      this.domainRange = domainRange;
      // Coefficient i multiplies (t - middle)^i, so with range 0..10 the constant term is the
      // value at t = 5.
      x = new PolynomialFunctionX0(domainRange.getMiddle(), xCoefficients);
      y = new PolynomialFunctionX0(domainRange.getMiddle(), yCoefficients);
      z = new PolynomialFunctionX0(domainRange.getMiddle(), zCoefficients);
   }


   public PolynomialVecXYZFunction(FrameID baseFrame, Range2D domainRange, VecXYZ[] coeffs)
   {
      super(baseFrame);
      this.domainRange = domainRange;

      // Each VecXYZ element holds one order's coefficients for all three axes, so element i
      // becomes entry i of each axis array.
      double[] xcoeff = new double[coeffs.length];
      double[] ycoeff = new double[coeffs.length];
      double[] zcoeff = new double[coeffs.length];

      for (int i = 0; i < coeffs.length; i++)
      {
         xcoeff[i] = coeffs[i].x;
         ycoeff[i] = coeffs[i].y;
         zcoeff[i] = coeffs[i].z;
      }

      // Lower order coefficients come first; the polynomials are centered
      // on the middle of the domain range
      double x0 = domainRange.getMiddle();
      x = new PolynomialFunctionX0(x0, xcoeff);
      y = new PolynomialFunctionX0(x0, ycoeff);
      z = new PolynomialFunctionX0(x0, zcoeff);

   }


   public Range2D getDomainRange()
   {
      return domainRange;
   }


   public VecXYZ[] getCoeffs()
   {
      // The count comes from x's coefficients, so y and z must have at least as many.
      int n = x.getCoefficients().length;
      VecXYZ[] coeffs = new VecXYZ[n];
      for (int i = 0; i < n; i++)
         coeffs[i] = new VecXYZ(x.getCoefficients()[i], y.getCoefficients()[i], z.getCoefficients()[i]);

      return coeffs;
   }


   @Override
   public VecXYZ getXYZ(double t, VecXYZ buf)
   {
      // Builds a new vector from each axis polynomial's getVal at t; buf is not written.
      return new VecXYZ(x.getVal(t).doubleValue(), y.getVal(t).doubleValue(), z.getVal(t).doubleValue());
   }


   /**
    * Fit a curve with a polynomial function
    * 
    * @param function
    *           input function
    * @param xRange
    *           range for fitting
    * @param nCoeff
    *           number of coefficients
    */
   public static PolynomialVecXYZFunction fit(VecXYZFunction function, Range2D xRange, int nCoeff)
   {
      PolynomialVecXYZFunction fitted = new PolynomialVecXYZFunction(function.getFrame());
      fitted.domainRange = xRange;
      // nCoeff is passed as the number of evenly spaced samples per axis; range 0..10 with 3
      // samples at 0, 5 and 10, centered on 5.
      fitted.x = PolynomialFunctionX0.fit(function.x(), xRange, nCoeff);
      fitted.y = PolynomialFunctionX0.fit(function.y(), xRange, nCoeff);
      fitted.z = PolynomialFunctionX0.fit(function.z(), xRange, nCoeff);
      return fitted;
   }

}
