package edu.renmefen.scibox.io.services.spice.spk;

/**
 * Lagrange interpolation over the window of an SPK type 9 segment.
 */
public class LagrangePolynomial
{
  /**
   * Evaluates at x the polynomial through the points (xs[i], ys[i]), by Neville's scheme.
   * The abscissae must be distinct.
   *
   * @param x the point to evaluate at
   * @param xs the abscissae; the window length is ys.length
   * @param ys the ordinates
   * @param work scratch space at least as long as ys; overwritten
   * @return the interpolated value
   */
  public static double evaluateX0(double x, double[] xs, double[] ys, double[] work)
  {
    int n = ys.length;
    System.arraycopy(ys, 0, work, 0, n);
    // After pass m, work[i] is the value of the polynomial through points i..i+m.
    for (int m = 1; m < n; m++)
    {
      for (int i = 0; i < n - m; i++)
      {
        double dl = x - xs[i + m];
        double dh = xs[i] - x;
        work[i] = (dl * work[i] + dh * work[i + 1]) / (xs[i] - xs[i + m]);
      }
    }
    return work[0];
  }
}
