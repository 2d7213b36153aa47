package edu.renmefen.si.core.definition;

import java.util.Random;

public class Math2
{
  public static final double e10       = Math.log(10.0);
  public static final double TWOPI     = Math.PI*2.0;
  public static final double HALFPI    = Math.PI/2.0;
  public static final double deg90     = 90.0*Math.PI/180.0;
  public static final double deg45     = 45.0*Math.PI/180.0;
  public static final double deg1      = Math.toRadians(1.0);
  public static final double SQRT2     = Math.sqrt(2.0);   
  
 
  public static final int maxRoundOffPlaces = 16;

  
  /**
   * Zero maps to 1, not 0, so the result is never zero.
   */
  public static final int sign(double v)
  {
    if (v < 0.0) return -1;
    else         return 1;
  }

  public static final double asinh(double z) {return Math.log(z+Math.sqrt(z*z+1.0));}

  public static final double acosh(double z) {return Math.log(z+Math.sqrt(z*z-1.0));}

  /**
   * Defined for |z| < 1; at z = 1 the division gives infinity.
   */
  public static final double atanh(double z) {return Math.log((1.0+z)/(1.0-z))/2.0;}

  public static final double R(double x, double y){return Math.sqrt(x*x+y*y);}
  
  public static double interpolate(float y1, float y2, double x1, double x2, double x)
  {
    // Slope through (x1,y1) and (x2,y2); equal x values divide by zero.
    double m = (y1 - y2)/(x1 - x2);
    return m*x + (y2 -m*x2);

  }
  
  public static double interpolate(double y1, double y2, double x1, double x2, double x)
  {
    return ((x - x2)/(x1-x2))*(y1 - y2) + y2;
  }
  
  public static final double pow2(double x0)
  {
      return x0*x0;
  }
  public static final int pow2(int x0)
  {
      return x0*x0;
  }
  
  public static double roundTo(double value, double goal, double tolerance)
  {
      if(Math.abs(value -goal) < tolerance) return goal;
      else return value;
  }

  public static int cap(int v, int min, int max) {return Math.min(Math.max(v, min), max);}
  public static double cap(double v, double min, double max) {return Math.min(Math.max(v, min), max);}

  public static double angularCap(double v)
  {
    // Only one wrap is applied, so only inputs within one turn of the range land in [-PI, PI]. For
    // example, 4 becomes 4 - 2PI, about -2.28.
    if (v > Math.PI) {v -= TWOPI;}
    else if (v < -Math.PI) {v += TWOPI;}
    return v;
  }
  /**
   * Rounds off a value to a given number of places passed in, up to 16, which is
   * near double LSB. If <code>0 places</code> is stated, then value is rounded to
   * the nearest integer. Alternate: Use java.math.BigDecimal (slow).
   *
   * @param x  value of original number
   * @param places number of places to roundoff
   * @return the number rounded off to the places desired.
   */
  public static double roundOff(double x, int places)
  {
    // Sets limit if someone asks for more than was is
    int decimalPlaces = ((places < maxRoundOffPlaces) ? places : maxRoundOffPlaces);
    // Places above 16 are clamped. For example, roundOff(1.236, 2) scales by 100 to 123.6, floors
    // 124.1 to 124 and returns 1.24.
    double factor = (places == 0 ? 1.0: Math.pow(10.0, decimalPlaces));

    // Adding 0.5 before the floor rounds halves upward, so -2.5 becomes -2, not -3.
    return Math.floor(0.5 + (x*factor)) / factor;
  }

  public static double[] getRealRoot (double a, double b, double c)
  {
    // Discriminant of a*x^2 + b*x + c: negative returns null, zero returns one root, positive
    // returns two.
    double r =  b*b - 4.0*a*c;
    if (r < 0.0) return null;
    else if (r == 0.0)  return new double[] {((b /-2.0)/a)};
    else
    {
      a *= 2.0;
      b = -b;
      r = Math.sqrt(r);
      return new double[] {(b+r)/a, (b-r)/a};
    }

  }    

  /**
   * Return the GCD, with the condition that
   * gcd(4, 0) == 4 and gcd(0, 4) == 4.
   * @param a one of them
   * @param b other
   * @return GCD over a and b.
   */
  public static int greatestCommonDivisor(int a, int b)
  {
    // Euclid's algorithm, e.g. gcd(12,18) -> gcd(18,12) -> gcd(12,6) -> gcd(6,0) = 6. The abs
    // keeps results non-negative.
    if (b == 0) return Math.abs(a);
    return greatestCommonDivisor(b, a % b);
  }
  /**
   * Return the GCD, with the condition that
   * gcd(4, 0) == 4 and gcd(0, 4) == 4.
   * @param a one of them
   * @param b other
   * @return GCD over a and b.
   */
  public static long greatestCommonDivisor(long a, long b)
  {
    if (b == 0) return Math.abs(a);
    return greatestCommonDivisor(b, a % b);
  }
  public static int leastCommonMultiplier(int a, int b)
  {

    // Both zero returns 0, so the division by a zero gcd is never reached. Dividing b first keeps
    // the product smaller, e.g. lcm(4,6) = 4*(6/2) = 12.
    if (a == 0 && b == 0) return 0;
    a = Math.abs(a);
    b = Math.abs(b);

    return a * (b / greatestCommonDivisor(a, b));
  }

  public static long leastCommonMultiplier(long a, long b)
  {

    if (a == 0 && b == 0) return 0;
    a = Math.abs(a);
    b = Math.abs(b);

    return a * (b / greatestCommonDivisor(a, b));
  }

  public static double getAngularDifference (double angle1, double angle2)
  {
    double d = angle1-angle2;
    // The result lies in [-PI, PI] when both angles already lie in that range.
    if (d > Math.PI) return (d-TWOPI);
    else if (d < -Math.PI) return (TWOPI+d);
    else return d;
  }
  
  private static RandomGenerator ran = new RandomGenerator()
  { 
      // Seeded from the clock, so sequences differ between runs and cannot be replayed.
      private Random random = new Random(System.currentTimeMillis());

      @Override
      public double nextDouble()
      {
          return random.nextDouble();
      }
      @Override
      public double nextGaussian()
      {
          return random.nextGaussian();
      }
  };
  
  public static RandomGenerator getRandom() {return ran;}
  public static double nextDouble() {return ran.nextDouble();}
  /**
   * Truncates a value in [0, nState), giving integers 0 to nState-1.
   */
  public static int    nextInt(int nState) {return (int)(ran.nextDouble()*nState);}
  public static double nextUniform(int nState) {return ran.nextDouble()*nState;}
  public static double nextGaussian(double mu, double sigma) {return (ran.nextGaussian()*sigma + mu);}

  /**
   * Maps an angle to the range -PI to PI.
   */
  public static double modPIToPI(double angle) {return mod0To2PI(angle+Math.PI) - Math.PI;}

  public static double mod0To2PI(double angle)
  {
    // Uses floor, not truncation, so negative angles also map into [0, 2PI). For example, -1
    // becomes 2PI - 1.
    double mod = Math.floor(angle/TWOPI);
    return angle - mod*TWOPI; 
  }

}
