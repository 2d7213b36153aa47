/*
 * Builds a natural cubic spline through (x, y) points and evaluates it at any x. CreateSpline
 * sorts the points by x. It then solves a tridiagonal system for the second derivative at each
 * knot, with both end values fixed at zero. Evaluate finds the bracketing interval by bisection
 * and caches it, so later calls inside the same interval skip the search.
 */
package edu.renmefen.si.core.services.math.smoothing;

public class CubicSpline {

	protected int m_klo;
	protected int m_khi;
	
	protected double[] m_x;
	protected double[] m_y;
	protected double[] m_y2;
		
	protected double m_minX = 0.0;
	protected double m_maxX = 0.0;
	
	public CubicSpline(){}
	
	public CubicSpline(double[][]data){
		int n = data.length;
		if(n>1){
			double[]x = new double[n];
			double[]y = new double[n];
			for(int i=0; i<n; i++){
				x[i] = data[i][0];
				y[i] = data[i][1];
			}
			CreateSpline(n, x, y);
		}
	}
	
	public CubicSpline(int n,double[]x,double[]y){
        CreateSpline(n,x,y);
	}

	public CubicSpline(Double[]xArr,Double[]yArr){
		int n = xArr.length;
		if(n!=yArr.length){
			// Lengths that do not match leave the spline unbuilt.
			return;
		}
		double[]x = new double[n];
		double[]y = new double[n];
		for(int i=0; i<n; i++){
			x[i] = xArr[i].doubleValue();
			y[i] = yArr[i].doubleValue();
		}
		CreateSpline(n,x,y);
	}

	public double GetA(){
		return m_minX;
	}

	public double GetB(){
		return m_maxX;
	}

	public void CreateSpline(int n,double[]x,double[]y){
		
		if(n<2){
			return;
		}
		// Bubble sort on x that swaps y in step. It reorders the caller's arrays in place.
		boolean swapped = true;
		while(swapped){
			swapped = false;
			for(int i=0;i<n-1;i++){
				if(x[i]>x[i+1]){
					swapped = true;
					double x1 = x[i];
					x[i] = x[i+1];
					x[i+1] = x1;
					x1 = y[i];
					y[i] = y[i+1];
					y[i+1] = x1;
				}
			}
		}
		
		int i;
		m_x = new double[n];
		m_y = new double[n];
		m_y2 = new double[n];
		for(i=0; i<n; i++){
			if(i == 0){
				m_minX = m_maxX = x[i];
			} else {
				if(x[i]<m_minX) m_minX = x[i];
				if(x[i]>m_maxX) m_maxX = x[i];
			}
			m_x[i] = x[i];
			m_y[i] = y[i];
			m_y2[i] = 0.0;
		}
		double[]u = new double[n];
		u[0] = 0.0;
		for(i=1; i<n-1; i++){
			// sig is the fraction of the span from x[i-1] to x[i+1] that lies left of x[i]. For
			// evenly spaced knots it is 0.5.
			double sig = (x[i] - x[i-1])/(x[i+1] - x[i-1]);
			double p = sig * m_y2[i-1] + 2;
			m_y2[i] = (sig - 1)/p;
			u[i] = (y[i+1] - y[i])/(x[i+1] - x[i]) - (y[i] - y[i-1])/(x[i] - x[i-1]);
			u[i] = (6 * u[i]/(x[i+1] - x[i-1]) - sig * u[i - 1])/p;
		}
		// Zero un and qn give the natural end condition, so m_y2[n-1] = (0 - 0)/(0 + 1) = 0.
		double un = 0.0;
		double qn = 0.0;
		m_y2[n-1] = (un - qn * u[n-2])/(qn * m_y2[n-2] + 1);
		// Back substitution turns the decomposed rows into the final second derivatives.
		for(int k=n-2; k>=0; k--){
			m_y2[k] = m_y2[k] * m_y2[k+1] + u[k];
		}
		/* start with an empty cached bracket so the first Evaluate() searches;
		 * later calls reuse the last bracket found
		 */
		m_klo = n - 1;
		m_khi = 0;
	}
	
	public double Evaluate(double x){
		
		double result = 0.0;
		int n = m_y2.length;
		// Fewer than two knots always evaluate to 0.0.
		if(n>1){
			int klo;
			int khi;
			// The inequalities are strict, so an x that lies exactly on a knot always searches
			// again.
			if(x>m_x[m_klo] && x<m_x[m_khi]){
				klo = m_klo;
				khi = m_khi;
			} else {
				// For an x outside [m_minX, m_maxX], bisection ends on the first or last interval,
				// and the end cubic is extrapolated.
				klo = 0;
				khi = n - 1;
				while(khi - klo > 1){
					// + binds tighter than >>, so this is (khi + klo) / 2.
					int k = khi + klo >> 1;
					if(m_x[k] > x){
						khi = k;
					} else {
						klo = k;
					}
				}
				m_klo = klo;
				m_khi = khi;
			}
			// For knots closer than 1e-6, such as h = 5e-7, (int)(1000000*h) is 0 and the result
			// stays 0.0.
			double h = m_x[khi] - m_x[klo];
			// skip degenerate intervals
			if((int)(1000000*h) == 0) return result;
			double a = (m_x[khi] - x)/h;
			double b = (x - m_x[klo])/h;
			// At the midpoint a = b = 0.5. This gives the mean of the two y values minus
			// (m_y2[klo] + m_y2[khi])*h*h/16.
			result = a * m_y[klo] + b * m_y[khi] + ((a * a * a - a)* m_y2[klo] + (b * b * b - b)* m_y2[khi]) * (h*h)/6.0;
		}
		return result;
	}
}
