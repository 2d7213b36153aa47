package edu.renmefen.si.core.services.function.implementer;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.function.DoubleFunction;

/**
 * Polynomial in (x - x0) rather than x, so every coefficient is relative to the shifted variable.
 */
public class PolynomialFunctionX0 extends PolynomialFunction
{
   double x0;

   /**
    * Construct a polynomial function with x0 as the reference value
    * @param x0 Value at where line fit go through
    * @param coefficients vector of polynomial coefficients, from the lowest order to highest
    * the y = a0 + a1*(x-x0)^1 + ... + an*(x-x0)^n
    */
   public PolynomialFunctionX0(double x0, double[] coefficients)
   {
      super(coefficients);
      this.x0 = x0;
   }


   @Override
   public double getValue(double x)
   {
      // The shift is applied before evaluation. With x0 = 100 and coefficients {1, 2},
      // getValue(103) is 1 + 2*3 = 7.
      return super.getValue(x-x0);
   }


   @Override
   public PolynomialFunctionX0 createIntegral(double c0)
   {
      PolynomialFunction func = super.createIntegral(c0);
      // The integral's coefficients are also in the shifted variable, so the same x0 is kept.
      return new PolynomialFunctionX0(x0, func.getCoefficients());
   }


   /**
    * Construct a fitting function for an input function
    * @param func input function for fitting
    * @param tw the fitting range
    * @param n number of data points to fit the input function
    */
   public static PolynomialFunctionX0 fit(DoubleFunction func, Range2D tw, int n)
   {
      double x[] = new double[n];
      double y[] = new double[n];

      // Samples are evenly spaced and include both ends of the range, so n must be at least 2. For
      // range 0 to 10 with n = 5, dt is 2.5 and samples fall at 0, 2.5, 5, 7.5 and 10.
      double dt = tw.getDelta()/(n-1);

      for (int i = 0; i < n; i++)
      {
         double t = tw.getLow() + i*dt;
         x[i] = t;
         y[i] = func.getValue(t);
      }
      // Centring on the middle of the range keeps the offsets x - x0 small.
      return PolynomialFunctionX0.getPolCoe(tw.getMiddle(), x, y);
   }


   /**
    * Fitting xy data points to polynomial. y = a0 + a1*(x-x0) + ... + an*(x-x0)^n
    * @param x0 Value at where line fit go through
    * @param x Input vector of times
    * @param y Input vector of y values
    */
   public static PolynomialFunctionX0 getPolCoe(double x0, double[] x, double[] y)
   {
      double[] x1 = new double[x.length];
      for (int i=0; i<x.length; i++)
      {
         // The fit is done on offsets from x0, so the coefficients match the shift that getValue
         // applies.
         x1[i] = x[i] - x0;
      }

      PolynomialFunction func = PolynomialFunction.getPolCoe(x1, y);
      return new PolynomialFunctionX0(x0, func.getCoefficients());
   }


   public double getX0()
   {
      return x0;
   }

}
