package edu.renmefen.scibox.io.services.tle.integrate;

/**
 * This class implements numerical integration of an ordinary differential
 * equation using the Runge-Kutta 4, Runge-Kutta Fehlberg and
 * Runge-Kutta-Cash-Karp methods.
 * <P>
 * Example source for initializiation of an RK object using the solveRK4 (4th
 * order Runge Kutta) method is shown here:
 * <PRE><CODE>
 * // Example of using 4th order Runge Kutta on a pair of 2D ODE equations: 
 * 	RungeKutta rk = new RungeKutta(new ODEMultiFunction() {
 * 		int numODE = getNumberODE();
 * 		double amu = getMu();
 * 		public double getMu() { return 0.012277471;}
 * 		public int getNumberODE() { return 2;}
 * 		public double[] deriv(double x, double[] y) {
 * 			double[] dy = new double[numODE];
 * 			double bmu = 1.0 - amu;
 * 			dy[0] = y[1];
 * 			dy[1] = -y[0] + amu/bmu* ( Math.pow((y[0]+bmu) ,2) + Math.pow(y[1], 2) );
 * 			return dy;
 * 		}
 * 	});
 * 	double x1 = 0.0;
 * 	double x2 = 3.7;
 * 	// Initialize array and fill
 * 	double[] y = new double[2];
 * 	y[0] = 0.994;
 * 	y[1] = 0;
 * 	double[] yn = rk.solveRK4(x1, x2, y, 0.01);
 * 	System.out.println("dY[0] at point " + x2 + " is:" + yn[0]);
 * 	System.out.println("dY[1] at point " + x2 + " is:" + yn[1]);
 * 	return;
 * </CODE>
 * </PRE>
 * Example using the Runge-Kutta Fehlberg fifth order adaptive step method for
 * the 2D case:
 * <PRE><CODE>
 * 			// Example of using Runge Kutta Fehlberg on a pair of 2D ODE's: 
 * 			RungeKutta rk = new RungeKutta(new ODEMultiFunction() {
 * 				int numODE = getNumberODE();
 * 				double amu = getMu();
 * 				public double getMu() { return 0.012277471;}
 * 				public int getNumberODE() { return 2;}
 * 				public double[] deriv(double x, double[] y) {
 * 					double[] dy = new double[numODE];
 * 					double bmu = 1.0 - amu;
 * 					dy[0] = y[1];
 * 					dy[1] = -y[0] + amu/bmu* ( Math.pow((y[0]+bmu) ,2) + Math.pow(y[1], 2) );
 * 					return dy;
 * 				}
 * 			});
 * 			double x1 = 0.0;
 * 			double x2 = 3.7;
 * 			// Initialize array and fill
 * 			double[] y = new double[2];
 * 			y[0] = 0.994;
 * 			y[1] = 0;
 * 			rk.setMaxIterations(1000);
 * 		double[] yn = rk.solveRKFehlbergOrig(x1, x2, y, 0.01, 1.0e-7, 1.0e-30);
 * 		System.out.println("dY[0] is:" + yn[0]);
 * 		System.out.println("dY[1] is:" + yn[1]);
 * 		System.out.println("Done in " + rk.getNumberIterations() + " iterations.");
 * 		return;
 * </CODE>
 * </PRE>
 * Example using the Runge-Kutta-Cash-Karp method for a No-ODE equation:
 * <PRE><CODE>
 * 		// Example of using Runge Kutta Cash Karp on a No-ODE equation y= sin(x): 
 * 		final RungeKutta rk = new RungeKutta(new ODEFunction() {
 * 			private double amu = getMu();
 * 			public double getMu() { return 0.012277471;}
 * 			public double deriv(double x, double y) {
 * 				double dy  = Math.cos(x);
 * 				return dy;
 * 			}
 * 		});
 * 		double x1 = 0.0;
 * 		double x2 = 3.14;
 * 		double y = 0.0;
 * 		rk.setMaxIterations(1000);
 * 		y = rk.solveRKCashKarp(x1, x2, y, 0.1, 1.0e-6, 1.0e-30);
 * 		System.out.println("At point x2, y is:" + y);
 * 		System.out.println("Calc in " + rk.getNumberIterations() + " iterations.");
 * </CODE>
 * </PRE>
 */
public class RungeKutta {
	/**
	 * All solver state lives in instance fields that every solve call overwrites, so one instance
	 * must not run two solves at the same time.
	 */
	private double x0;
	private double x1;
	private double y0;
	private ODEFunction func;
	private double y5;	// RK5 solution
	private double y6;	// RK6 solution
	// Constants
	private static int 	maxStepMult 		= 1000;
	/**
	 * Step-control constants. The error ratio is raised to incrementFactor after an accepted step
	 * and to decrementFactor after a rejected one, and the result is scaled by safetyFactor.
	 */
	private static double safetyFactor		= 0.9;
	private static double incrementFactor	= -0.20;
	private static double decrementFactor	= -0.25;
	
	private double k1;
	private double k2;
	private double k3;
	private double k4;
	private double k5;
	private double k6;
	
	private ODEMultiFunction multiFunc;
	/**
	 * numODE stays 0 unless the ODEMultiFunction constructor ran. The array-based solves need that
	 * constructor.
	 */
	private int numODE = 0;
	private double[] ym0;
	private double[] mk1;
	private double[] mk2;
	private double[] mk3;
	private double[] mk4;
	private double[] mk5;
	private double[] mk6;
	private double[] ym5;
	private double[] ym6;
	private double[] dydx;
	private double[] ytemp;
	private double[] yd;
	private double err;			// absolute error value
	private double tolerence;	// tolerence made to scale as needed
	private double delta;	// delta modifier for step as needed
	
	/**
	 * numIter is set only when a solve returns normally. After an exception it still holds the
	 * previous solve's count.
	 */
	private int	numIter;	// The actual number of iterations
	/**
	 * Default limit on step attempts for the adaptive methods. The scalar Cash-Karp solve
	 * overwrites this field.
	 */
	private int	maxIter = 100000;	// maximum number of iterations
	private double maxerr;
	
	
	/**
	 * Default class constructor.
	 * @param func - Ordinary differential equation class with one
	 * independent variable.
	 */
	public RungeKutta(ODEFunction func) {
		// This constructor leaves multiFunc and the array buffers unset, so only the scalar solve
		// methods can be used on such an instance.
		this.func = func;
	}
	
	/**
	 * Default class constructor.
	 * @param func - Ordinary differential equation class with multiple
	 * independent variables.
	 */
	public RungeKutta(ODEMultiFunction func) {
		this.multiFunc = func;
		// getNumberODE fixes every buffer length at construction. yStart and each array returned
		// by deriv must have at least this many entries.
		numODE = func.getNumberODE();
		ym0 = new double[numODE];
		mk1 = new double[numODE];
		mk2 = new double[numODE];
		mk3 = new double[numODE];
		mk4 = new double[numODE];
		mk5 = new double[numODE];
		mk6 = new double[numODE];
		ym5 = new double[numODE];
		ym6 = new double[numODE];
		dydx = new double[numODE];
		ytemp = new double[numODE];
		yd = new double[numODE];
	}
	
	/**
	 * @return the actual number of iterations used during the solve.
	 */
	public int getNumberIterations() {
		return numIter;
	}
	
	/**
	 * Return the maximum iterations currently set.
	 * @return maximum iterations
	 */
	public int getMaxInterations() {
		return maxIter;
	}
	/**
	 * Set the maximum number of iterations.<br>
	 * Used in combination with the adaptive step solve methods.<br>
	 * Default setting is 100000 iterations.
	 * @param maxIterations
	 */
	public void setMaxIterations(int maxIterations) {
		// The scalar solveRKCashKarp recomputes and overwrites this value, so a limit set here
		// applies to it only if it is set again after that call.
		this.maxIter = maxIterations;
	}
	/**
	 * Fourth Order Runge Kutta Method.
	 * 
	 * @param xStart starting independent variable value
	 * @param xEnd ending independent variable value
	 * @param yStart starting dependent value at xStart
	 * @param stepSize step size of the independent variable
	 * @return dependent value at xEnd
	 */
	public double solveRK4 (double xStart, double xEnd, double yStart, double stepSize) {
		double h;
		int nStep;
		this.x0 = xStart;
		this.x1 = xEnd;
		this.y0 = yStart;
		
		// Rounding the count up and then dividing the range evenly makes the last step end exactly
		// at xEnd. For example, a range of 1.0 with stepSize 0.3 gives 4 steps of 0.25. If xEnd
		// equals xStart, nStep is 0, the loop is skipped and yStart is returned.
		nStep = (int) Math.ceil (((x1 -x0) / stepSize) );
		h = (x1-x0) / nStep;
		
		for (int i=0; i<nStep; i++) {
			// Each k is an increment, the step times a slope. They are combined below with weights
			// 1/6, 1/3, 1/3 and 1/6, which sum to 1.
			k1 = h * func.deriv(x0, y0);
			k2 = h * func.deriv(x0 + 0.5 * h, y0 + 0.5 * k1);
			k3 = h * func.deriv(x0 + 0.5 * h, y0 + 0.5 * k2);
			k4 = h * func.deriv(x0 + h, y0 + k3);
			// Compute new y0 and x0 for next time
			y0 += k1/6.0 + k2/3.0 + k3/3.0 + k4/6.0;
			x0 += h;
		}
		// For the fixed-step methods the iteration count equals the number of equal steps taken.
		numIter = nStep;
		return y0;
	}
	
	/**
	 * Fourth Order Runge Kutta Method for multiple ODE equations.
	 * 
	 * @param xStart starting independent variable value
	 * @param xEnd ending independent variable value
	 * @param yStart values of each ODE equation at xStart
	 * @param stepSize step size of the independent variable
	 * @return dependent values of each y ode equations at xEnd
	 */
	public double[] solveRK4 (double xStart, double xEnd, double[] yStart, double stepSize) {
		double h;
		int i, j, nStep;
		this.x0 = xStart;
		this.x1 = xEnd;
		
		for (i=0; i<numODE; i++) {
			ym0[i] = yStart[i];
			mk1[i] = 0.0;
			mk2[i] = 0.0;
			mk3[i] = 0.0;
			mk4[i] = 0.0;
		}
		
		// The count uses the magnitude of the range while h keeps its sign, so integrating
		// backward works. A range of -1.0 with stepSize 0.3 gives 4 steps of h = -0.25. A negative
		// stepSize gives nStep of 0 or less, and the start values come back unchanged.
		nStep = (int) Math.ceil (Math.abs(x1 -x0) / stepSize);
		h = (x1-x0) / nStep;
		
		for (j=0; j<nStep; j++) {
			// Compute 1st of the 4 parts of the equation
			dydx = multiFunc.deriv(x0, ym0);
			for (i=0; i<numODE; i++) {
				mk1[i] = h * dydx[i];
			}
			// Compute 2nd of the 4 parts of the equation
			for (i=0; i<numODE; i++) {
				ytemp[i] = ym0[i] + 0.5 * mk1[i];
			}
			dydx = multiFunc.deriv(x0 + 0.5 * h, ytemp);
			for (i=0; i<numODE; i++) {
				mk2[i] = h * dydx[i];
			}
			// Compute 3rd of the 4 parts of the equation
			for (i=0; i<numODE; i++) {
				ytemp[i] = ym0[i] + 0.5 * mk2[i];
			}
			dydx = multiFunc.deriv(x0 + 0.5 * h, ytemp);
			for (i=0; i<numODE; i++) {
				mk3[i] = h * dydx[i];
			}
			// Compute 4th of the 4 parts of the equation
			for (i=0; i<numODE; i++) {
				ytemp[i] = ym0[i] + mk3[i];
			}
			dydx = multiFunc.deriv(x0 + h, ytemp);
			for (i=0; i<numODE; i++) {
				mk4[i] = h * dydx[i];
			}
			// Set values for y0
			for (i=0; i<numODE; i++) {
				ym0[i] += mk1[i]/6.0 + mk2[i]/3.0 + mk3[i]/3.0 + mk4[i]/6.0;
			}
			// Advance the independent variable
			x0 += h;
		}
		numIter = nStep;

		// The returned array is the internal ym0 buffer, so the next solve on this object
		// overwrites what the caller holds; copy it if it must be kept.
		return ym0;
	}
	
	/**
	 * Runge-Kutta Fehlberg Adaptive Step Method (Single ODE equation).<br>
	 * The integration will start at start, using the starting yStart, to
	 * calculate variable y at the ending point of end.<br>
	 * The length of the initial integration step = stepSize<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param start		The starting independent variable value.
	 * @param end		The ending independent variable value.
	 * @param yStart	The starting dependent value at start.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerence	The relative tolerence
	 * @param absTolerence	The absolute tolerence
	 * @return The dependent value at end.
	 */
	public double solveRKFehlbergOrig(	double start, double end,
									double yStart, double stepSize,
									double relTolerence, double absTolerence) {
		
		double ln;				// Current step size

		int	nStep;
		this.x0 = start;
		this.x1 = end;
		this.y0 = yStart;
		int	counter = 0;
		
		// The first step is the range split into equal pieces no longer than stepSize. A range of
		// 1.0 with stepSize 0.3 gives ceil(3.33) = 4, so ln = 0.25.
		nStep = (int) Math.ceil (((x1 -x0) / stepSize) );	
		ln = (x1-x0) / nStep;

		// The sign of stepSize sets the direction. If it is zero, or if it points away from x1,
		// the loop never runs and yStart is returned.
		while (((stepSize < 0) && (x0 > x1)) ||
			   ((stepSize > 0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded");
			}
			// Compute the 6 ODE equations
			k1 = ln * func.deriv(x0, y0);
			k2 = ln * func.deriv(x0 + 0.25*ln, y0 + 0.25*k1);
			k3 = ln * func.deriv(x0 + 3.0*ln/8.0,
									y0 + (3.0*k1 + 9.0*k2) / 32.0);
			k4 = ln * func.deriv(x0 + 12.0*ln/13.0,
									y0 + (1932.0*k1 -
									7200.0*k2 +
									7296.0*k3) / 2197.0);
			k5 = ln * func.deriv(x0 + ln,
									y0 + 439.0*k1/216.0 - 8.0*k2 +
									3680.0*k3/513.0 -
									845.0*k4/4104.0);
			k6 = ln * func.deriv(x0 + 0.5*ln,
									y0 - 8.0*k1/27.0 + 2.0*k2 -
									3544.0*k3/2565.0 +
									1859.0*k4/4104.0 -
									11.0*k5/40.0);
			// Compute RK 5th order solution
			y5 = y0 + 25.0*k1/216.0 + 1408.0*k3/2565.0 +
						  2197.0*k4/4104.0 - k5/5.0;
			// Compute RK 6th order solution
			y6 = y0 + 16.0*k1/135.0 + 6656.0*k3/12825.0 + 28561.0*k4/56430.0
						- 9.0*k5/50.0 + 2.0*k6/55.0;
			// Get absolute error
			err = Math.abs(y6 - y5);		
			// Get relative error
			tolerence = err / (Math.abs(y5)*relTolerence + absTolerence);

			// Take step accordingly
			if ( tolerence <=1.0 ) {
				// Success, let's go to the next X2
				x0 += ln;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(tolerence, incrementFactor);
				if ( delta > 4.0) {
					ln *= 4.0;
				} else if (delta < 1.0) {
					ln *= delta;
				}
				// Make sure we go to the x1
				if ((x0 + ln) > x1) {
					ln = x1 - x0;
				}
				// Set y5 restult into y0 for next calc
				y0 = y5;
			} else {
				// Not accurate enough - tolerence > 1, decrease by larger amount
				delta = safetyFactor * Math.pow(tolerence, decrementFactor);
				if (delta < 0.1) {
					ln *= 0.1;
				} else {
					ln *= delta;
				}
			}
		}	// End while
		numIter = counter;
		return y0;
	}
	// Precomputed Runge-Kutta-Fehlberg coefficients
	private static double rkfK3T1 = 3.0 / 8.0;
	private static double rkfK3T2 = 3.0 / 32.0;
	private static double rkfK3T3 = 9.0 / 32.0;	
	private static double rkfK4T1 = 12.0 / 13.0;	
	private static double rkfK4T2 = 1932.0 / 2197.0;
	private static double rkfK4T3 = 7200.0 / 2197.0;
	private static double rkfK4T4 = 7296.0 / 2197.0;
	private static double rkfK5T1 = 439.0 / 216.0;
	private static double rkfK5T2 = 3680.0 / 513.0;
	private static double rkfK5T3 = 845.0 / 4104.0;
	private static double rkfK6T1 = 8.0 / 27.0;
	private static double rkfK6T3 = 3544.0 / 2565.0;
	private static double rkfK6T4 = 1859.0 / 4104.0;
	private static double rkfK6T5 = 11.0 / 40.0;
	private static double rkfY5T1 = 25.0 / 216.0;
	private static double rkfY5T3 = 1408.0 / 2565.0;
	private static double rkfY5T4 = 2197.0 / 4104.0;
	private static double rkfY5T5 = 1.0 / 5.0;
	private static double rkfY6T1 = 16.0 / 135.0;
	private static double rkfY6T3 = 6656.0 / 12825.0;
	private static double rkfY6T4 = 28561.0 / 56430.0;
	private static double rkfY6T5 = 9.0 / 50.0;
	private static double rkfY6T6 = 2.0 / 55.0;	
	/**
	 * Runge-Kutta Fehlberg Adaptive Step Method (Single ODE equation).<br>
	 * The integration will start at start, using the starting yStart, to
	 * calculate variable y at the ending point of end.<br>
	 * The length of the initial integration step = stepSize<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param start		The starting independent variable value.
	 * @param end		The ending independent variable value.
	 * @param yStart	The starting dependent value at start.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerance	The relative tolerance
	 * @param absTolerance	The absolute tolerance
	 * @return The dependent value at end.
	 */
	public double solveRKFehlberg(	double start, double end,
									double yStart, double stepSize,
									double relTolerance, double absTolerance) {
		
		double ln;				// Current step size

		int	nStep;
		this.x0 = start;
		this.x1 = end;
		this.y0 = yStart;
		int	counter = 0;
		
		// The first step is the range split into equal pieces no longer than stepSize. A range of
		// 3.7 with stepSize 0.01 gives 370 pieces, so ln = 0.01.
		nStep = (int) Math.ceil (((x1 -x0) / stepSize) );	
		ln = (x1-x0) / nStep;

		while (((stepSize < 0) && (x0 > x1)) ||
			   ((stepSize > 0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded");
			}
			// Compute the 6 ODE equations
			k1 = ln * func.deriv(x0, y0);
			k2 = ln * func.deriv(x0 + 0.25*ln, y0 + 0.25*k1);
			k3 = ln * func.deriv(x0 + rkfK3T1*ln,
									y0 + (rkfK3T2*k1 +
									rkfK3T3*k2));
			k4 = ln * func.deriv(x0 + rkfK4T1*ln,
									y0 + (rkfK4T2*k1-
									rkfK4T3*k2 +
									rkfK4T4*k3));
			k5 = ln * func.deriv(x0 + ln,
									y0 + rkfK5T1*k1
									- 8.0*k2 + rkfK5T2*k3 -
									rkfK5T3*k4);
			k6 = ln * func.deriv(x0 + 0.5*ln,
									y0 - rkfK6T1*k1 + 2.0*k2 -
									rkfK6T3*k3 + rkfK6T4*k4 -
									rkfK6T5*k5);
			// Compute RK 5th order solution
			y5 = y0 + rkfY5T1*k1
					+ rkfY5T3*k3 + rkfY5T4*k4 -
				  rkfY5T5*k5;
			// Compute RK 6th order solution
			y6 = y0 + rkfY6T1*k1 +
					rkfY6T3*k3 + rkfY6T4*k4 -
					rkfY6T5 * k5 + rkfY6T6*k6;
			// Get absolute error
			err = Math.abs(y6 - y5);		
			// Get relative error
			tolerence = err / (Math.abs(y5)*relTolerance + absTolerance);

			// Take step accordingly
			if ( tolerence <=1.0 ) {
				// Success, let's go to the next X2
				x0 += ln;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(tolerence, incrementFactor);
				if ( delta > 4.0) {
					ln *= 4.0;
				} else if (delta < 1.0) {
					ln *= delta;
				}
				// Set y5 restult into y0 for next calc
				y0 = y5;
			} else {
				// Not accurate enough - tolerence > 1, decrease by larger amount
				delta = safetyFactor * Math.pow(tolerence, decrementFactor);
				if (delta < 0.1) {
					ln *= 0.1;
				} else {
					ln *= delta;
				}
			}
			// Make sure we go to the x1
			if ((ln > 0 && (x0 + ln) > x1) || (ln < 0 && (x0 + ln) < x1)) {
				ln = x1 - x0;
			}
		}	// End while
		numIter = counter;
		return y0;
	}

	/**
	 * Runge-Kutta Fehlberg Adaptive Step Method (Multiple ODE equations).<br>
	 * The integration will start at xStart, using the starting yStart, to
	 * calculate variable y at the ending point of xEnd.<br>
	 * The length of the initial integration step = stepSize<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param xStart	The starting independent variable value.
	 * @param xEnd		The ending independent variable value.
	 * @param yStart	The values of each dependent values at xStart.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerence	The relative tolerence
	 * @param absTolerence	The absolute tolerence
	 * @return An array of ending dependent values
	 */
	public double[] solveRKFehlbergOrig(
								double xStart, double xEnd,
								double yStart[], double stepSize,
								double relTolerence,
								double absTolerence) {
		// Initialize flags
		err = 0.0;
		delta = 0.0;
		tolerence = 1.0;
		
		int	counter = 0;

		// This local maxerr shadows the field of the same name, so the field is not updated here.
		double maxerr = 0.0;
				
		this.x0 = xStart;
		this.x1 = xEnd;
		
		for (int i=0; i<numODE; i++) {
			// Copy into internal array the current dependent IV's
			ym0[i] = yStart[i];
		}
		
		// stepUsed is the step that adapts; stepSize is never changed and only fixes the direction
		// tested by the loop. Unlike the single-ODE Fehlberg variants, the first step is stepSize
		// itself rather than an even split of the range.
		double stepUsed = stepSize;		// Initial step size
		
		while (((stepSize < 0.0) && (x0 > x1)) ||
			   ((stepSize > 0.0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded ("+maxIter+").");
			}
			// Compute the 6 ODE equations
			dydx = multiFunc.deriv(x0, ym0);
			for (int i=0; i<numODE; i++) mk1[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + 0.25 * mk1[i];
			dydx = multiFunc.deriv(x0 + 0.25*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk2[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (3.0*mk1[i] + 9.0*mk2[i]) /32.0;
			dydx = multiFunc.deriv(x0 + 3.0*stepUsed/8.0, yd);
			for (int i=0; i<numODE; i++) mk3[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (1932.0*mk1[i]-7200.0*mk2[i]+7296.0*mk3[i])/2197.0;
			dydx = multiFunc.deriv(x0 + 12.0*stepUsed/13.0, yd);
			for (int i=0; i<numODE; i++) mk4[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + (439.0)*mk1[i]/216.0 - 8.0*mk2[i]
									+ (3680.0)*mk3[i]/513.0 - 845.0*mk4[i]/4104.0;
			dydx = multiFunc.deriv(x0 + stepUsed, yd);
			for (int i=0; i<numODE; i++) mk5[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] - (8.0)*mk1[i]/27.0 + 2.0*mk2[i]
									- 3544.0*mk3[i]/2565.0 + 1859.0*mk4[i]/4104.0
									-11.0*mk5[i]/40.0;
			dydx = multiFunc.deriv(x0 + 0.5*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk6[i] = stepUsed * dydx[i];

			// maxerr is reset for each attempt, so the worst component alone decides whether the
			// whole step is accepted.
			maxerr = 0.0;
			for (int i=0; i<numODE; i++) {
				// Compute RK 5th order solution
				ym5[i] = ym0[i] + 25.0*mk1[i]/216.0 +
						1408.0*mk3[i]/2565.0 +
						2197.0*mk4[i]/4104.0 -
						  mk5[i]/5.0;
				// Compute RK 6th order solution
				ym6[i] = ym0[i] + 16*mk1[i]/135.0 +
						6656.0*mk3[i]/12825.0 +
						28561.0*mk4[i]/56430.0 -
						9.0* mk5[i]/50.0 +
						2.0*mk6[i]/55.0;
				// Get absolute error
				err = Math.abs(ym6[i] - ym5[i]);		
				// Get relative error
				tolerence = Math.abs(ym5[i])*relTolerence + absTolerence;
				maxerr = Math.max(maxerr, err/tolerence);
			}	// End for

			// Take step accordingly
			if ( maxerr <=1.0 ) {
				// Success, let's go to the next X2
				x0 += stepUsed;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(maxerr, incrementFactor);
				if ( delta > 4.0) {
					stepUsed *= 4.0;
				} else if (delta > 1.0) {
					stepUsed *= delta;
				}
				// Make sure we go to the x1
				if ((x0 + stepUsed) > x1) {
					stepUsed = x1 - x0;
				}
				// Set y5 restult into y0 for next calc
				for (int p=0; p<numODE; p++) ym0[p] = ym5[p];
			} else {
				// Not accurate enough - tolerence > 1, decrease by larger amount
				delta = safetyFactor * Math.pow(maxerr, decrementFactor);
				if (delta < 0.1) {
					stepUsed *= 0.1;
				} else {
					stepUsed *= delta;
				}
			}
		}	// End while
		numIter = counter;
		// The internal ym0 buffer is returned, so a later solve on this object changes the
		// caller's result.
		return ym0;
	}
	
	/**
	 * Runge-Kutta Fehlberg Adaptive Step Method (Multiple ODE equations).<br>
	 * The integration will start at xStart, using the starting yStart, to
	 * calculate variable y at the ending point of xEnd.<br>
	 * The length of the initial integration step = stepSize<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param xStart	The starting independent variable value.
	 * @param xEnd		The ending independent variable value.
	 * @param yStart	The values of each dependent values at xStart.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerance	The relative tolerance
	 * @param absTolerance	The absolute tolerance
	 * @return An array of ending dependent values
	 */
	public double[] solveRKFehlberg(
								double xStart, double xEnd,
								double yStart[], double stepSize,
								double relTolerance,
								double absTolerance) {
		// Initialize flags
		err = 0.0;
		delta = 0.0;
		tolerence = 1.0;
		
		int	counter = 0;

		double maxerr = 0.0;
		double[] y = new double[numODE];
				
		this.x0 = xStart;
		this.x1 = xEnd;
		
		for (int i=0; i<numODE; i++) {
			// Copy into internal array the current dependent IV's
			ym0[i] = yStart[i];
		}
		
		double stepUsed = stepSize;		// Initial step size
		
		while (((stepSize < 0.0) && (x0 > x1)) ||
			   ((stepSize > 0.0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded ("+maxIter+").");
			}
			// Compute the 6 ODE equations
			dydx = multiFunc.deriv(x0, ym0);
			for (int i=0; i<numODE; i++) mk1[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + 0.25 * mk1[i];
			dydx = multiFunc.deriv(x0 + 0.25*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk2[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (rkfK3T2*mk1[i] + rkfK3T3*mk2[i]);
			dydx = multiFunc.deriv(x0 + rkfK3T1*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk3[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (rkfK4T2*mk1[i]-rkfK4T3*mk2[i]+rkfK4T4*mk3[i]);
			dydx = multiFunc.deriv(x0 + rkfK4T1*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk4[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + rkfK5T1*mk1[i] - 8.0*mk2[i]
									+ rkfK5T2*mk3[i] - rkfK5T3*mk4[i];
			dydx = multiFunc.deriv(x0 + stepUsed, yd);
			for (int i=0; i<numODE; i++) mk5[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] - rkfK6T1*mk1[i] + 2.0*mk2[i]
									- rkfK6T3*mk3[i] + rkfK6T4*mk4[i]
									- rkfK6T5*mk5[i];
			dydx = multiFunc.deriv(x0 + 0.5*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk6[i] = stepUsed * dydx[i];

			maxerr = 0.0;
			for (int i=0; i<numODE; i++) {
				// Compute RK 5th order solution
				ym5[i] = ym0[i] + rkfY5T1 * mk1[i] +
						rkfY5T3 * mk3[i] + rkfY5T4*mk4[i] -
						rkfY5T5*mk5[i];
				// Compute RK 6th order solution
				ym6[i] = ym0[i] + rkfY6T1*mk1[i] +
						rkfY6T3*mk3[i] + rkfY6T4*mk4[i] -
						rkfY6T5*mk5[i] + rkfY6T6*mk6[i];
				err = Math.abs(ym6[i] - ym5[i]);		
				tolerence = Math.abs(ym5[i])*relTolerance + absTolerance;
				maxerr = Math.max(maxerr, err/tolerence);
			}	// End for

			// Take step accordingly
			if ( maxerr <=1.0 ) {
				// Success, let's go to the next X2
				x0 += stepUsed;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(maxerr, incrementFactor);
				if ( delta > 4.0) {
					stepUsed *= 4.0;
				} else if (delta > 1.0) {
					stepUsed *= delta;
				}
				// Make sure we go to the x1
				if ((x0 + stepUsed) > x1) {
					stepUsed = x1 - x0;
				}
				// Set y5 restult into y0 for next calc
				for (int p=0; p<numODE; p++) ym0[p] = ym5[p];
			} else {	// Reject
				// Not accurate enough - resize step
				delta = safetyFactor * Math.pow(maxerr, decrementFactor);
				if (delta < 0.1) {
					stepUsed *= 0.1;
				} else {
					stepUsed *= delta;
				}
			}
		}	// End while
		numIter = counter;
		// The internal ym0 buffer is returned, so a later solve on this object changes the
		// caller's result.
		return ym0;
	}
	
	
	// Runge-Kutta-Cash-Karp coefficients
	private static double p1K1	= 3.0 / 40.0;
	private static double p1K2	= 9.0 / 40.0;
	private static double p3k1	= 11.0 / 54.0;
	private static double p3k2	= 5.0  / 2.0;
	private static double p3k3	= 70.0 / 27.0;
	private static double p3k4	= 35.0 / 27.0;
	private static double p4k1 	= 1631.0 / 55296.0;
	private static double p4k2	= 175.0  / 512.0;
	private static double p4k3	= 575.0  / 13824.0;
	private static double p4k4	= 44275.0  / 110592.0;
	private static double p4k5	= 253.0  / 4096.0;
	/**
	 * This is the x offset of the sixth stage, at 7/8 of the step.
	 */
	private static double stSize4 = 7.0 / 8.0;
	private static double y5k1	= 2825.0  / 27648.0;
	private static double y5k3	= 18575.0 / 48384.0;
	private static double y5k4	= 13525.0 / 55296.0;
	private static double y5k5	= 277 / 14336.0;
	private static double y6k1	= 37.0 / 378.0;
	private static double y6k3	= 250.0 / 621.0;
	private static double y6k4	= 125.0 / 594.0;
	private static double y6k6	= 512.0 / 1771.0;	
	/**
	 * Runge-Kutta-Cash-Karp adaptive step size algorithm. <BR>
	 * The integration will start at xStart, using the starting yStart, to
	 * calculate variable y at the ending point of xEnd.<br>
	 * The length of the initial integration step = stepSize<br>
	 * The maximum number of iterations is reset from the integration
	 * range and step size.<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param xStart	The starting independent variable value.
	 * @param xEnd		The ending independent variable value.
	 * @param yStart	The starting dependent value at xStart.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerence	The relative tolerence
	 * @param absTolerence	The absolute tolerence
	 * @return	The ending dependent value
	 */
	public double solveRKCashKarp (	double xStart, double xEnd,
										double yStart, double stepSize,
										double relTolerence,
										double absTolerence) {
		double dydx;
		double yd;
		
		int counter = 0;
				
		this.x0 = xStart;
		this.x1 = xEnd;
		this.y0 = yStart;

		// Set up the max number of steps allowed, raises exception if over max
		maxIter = (int) (maxStepMult * Math.abs(x1-x0) / Math.abs(stepSize));
		
		while (((stepSize < 0) && (x0 > x1)) ||
			   ((stepSize > 0) && (x0 < x1))) {
			counter ++;
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded ("+maxIter+")");
			}
			// Compute the 6 ODE equations
			dydx = func.deriv(x0, y0);
			// Here stepSize itself is the adapting step. The loop condition therefore tests the
			// current step's sign, not the caller's original value.
			k1 = stepSize * dydx;
			yd = y0 + 0.2*k1;

			dydx = func.deriv(x0 + 0.2*stepSize, yd);
			k2 = stepSize * dydx;
			yd = y0 + (p1K1*k1 + p1K2*k2);
			
			dydx = func.deriv(x0 + 0.3*stepSize, yd);
			k3 = stepSize * dydx;
			yd = y0 + (0.3*k1 - 0.9*k2 + 1.2*k3);
			
			dydx = func.deriv(x0 + 0.6*stepSize, yd);
			k4 = stepSize * dydx;
			yd = y0 - p3k1*k1 + p3k2*k2 - p3k3*k3 + p3k4*k4;
			
			dydx = func.deriv(x0 + stepSize, yd);
			k5 = stepSize * dydx;
			yd = y0 + p4k1*k1 + p4k2*k2 + p4k3*k3 + p4k4*k4 + p4k5*k5;
			
			dydx = func.deriv(x0 + stSize4*stepSize, yd);
			k6 = stepSize * dydx;
			
			// Compute RK 5th order solution
			y5 = y0 + y5k1*k1 + y5k3*k3 + y5k4 * k4  +
						y5k5*k5 + 0.25 * k6;
			// Compute RK 6th order solution
			y6 = y0 + y6k1*k1 + y6k3*k3 + y6k4*k4 + y6k6*k6;
			// Get absolute error
			err = Math.abs(y6 - y5);		
			// Get relative error
			tolerence = err / (Math.abs(y5)*relTolerence + absTolerence);
			
			// Take step accordingly
			if ( tolerence <=1.0 ) {
				// Success, let's go to the next X2
				x0 += stepSize;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(tolerence, incrementFactor);
				if ( delta > 4.0) {
					stepSize *= 4.0;
				} else if (delta > 1.0) {
					stepSize *= delta;
				}
				// Set y5 restult into y0 for next calc
				y0 = y5;
			} else {
				// Not accurate enough - tolerence > 1, decrease by at most a factor of 10
				delta = safetyFactor * Math.pow(tolerence, decrementFactor);
				// The floor keeps a single rejection from shrinking the step by more than a factor
				// of 10, the same limit the other methods apply with if/else.
				delta = Math.max(0.1, delta);
				stepSize *= delta;
			}
			// Make sure we go to the x1
			if ((stepSize > 0 && (x0 + stepSize) > x1) || (stepSize < 0 && (x0 + stepSize) < x1)) {
				// After the last accepted step x0 equals x1 and this sets stepSize to 0. The loop
				// then ends, because neither direction test holds for a zero step.
				stepSize = x1 - x0;
			}
			
		}
		// The count includes both rejected and accepted attempts.
		numIter = counter;		// Set the total number of iterations used
		return y0;
	}

	
	
	/**
	 * Runge-Kutta-Cash-Karp adaptive step size algorithm. <BR>
	 * The integration will start at xStart, using the starting yStart, to
	 * calculate variable y at the ending point of xEnd.<br>
	 * The length of the initial integration step = stepSize<br>
	 * Levels of accuracy are controlled by the parameters:
	 * @param xStart	The starting independent variable value.
	 * @param xEnd		The ending independent variable value.
	 * @param yStart	The starting dependent values at xStart.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerence	The relative tolerence
	 * @param absTolerence	The absolute tolerence
	 * @return	An array of ending dependent values
	 */
	public double[] solveRKCashKarpOrig (double xStart, double xEnd,
											double yStart[], double stepSize,
											double relTolerence,
											double absTolerence) {
		int	counter = 0;
		double stepUsed;
		// Initialize flags
		err = 0.0;
		delta = 0.0;
		tolerence = 1.0;

		this.x0 = xStart;
		this.x1 = xEnd;
		
		for (int i=0; i<numODE; i++) {
			// Copy into internal array the current dependent IV's
			ym0[i] = yStart[i];
		}
		
		stepUsed = stepSize;
		
		while (((stepSize < 0.0) && (x0 > x1)) ||
			   ((stepSize > 0.0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded");
			}
			// Compute the 6 ODE equations
			dydx = multiFunc.deriv(x0, ym0);
			for (int i=0; i<numODE; i++) mk1[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + mk1[i]/5.0;
			dydx = multiFunc.deriv(x0 + stepUsed/5.0, yd);
			for (int i=0; i<numODE; i++) mk2[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (3.0*mk1[i] + 9.0*mk2[i]) /40.0;
			dydx = multiFunc.deriv(x0 + 3.0*stepUsed/10.0, yd);
			for (int i=0; i<numODE; i++) mk3[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (3.0*mk1[i] - 9.0*mk2[i] + 12.0*mk3[i])/10.0;
			dydx = multiFunc.deriv(x0 + 3.0*stepUsed/5.0, yd);
			for (int i=0; i<numODE; i++) mk4[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] = ym0[i] - 11.0*mk1[i]/54.0 + 5.0*mk2[i]/2.0
									- 70.0*mk3[i]/27.0 + 35.0*mk4[i]/27.0;
			dydx = multiFunc.deriv(x0 + stepUsed, yd);
			for (int i=0; i<numODE; i++) mk5[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + 1631.0*mk1[i]/55296.0 
									+ 175.0*mk2[i]/512.0 + 575.0*mk3[i]/13824.0
									+ 44275.0*mk4[i]/110592.0 + 253.0*mk5[i]/4096.0;
			dydx = multiFunc.deriv(x0 + 7.0*stepUsed/8.0, yd);
			for (int i=0; i<numODE; i++) mk6[i] = stepUsed * dydx[i];

			maxerr = 0.0;
			for (int i=0; i<numODE; i++) {
				// Compute RK 5th order solution
				ym5[i] = ym0[i] + 2825.0*mk1[i]/27648.0 +
						18575.0*mk3[i]/48384.0 +
						13525.0*mk4[i]/55296.0 +
						277.0*mk5[i]/14336.0 +
						  mk6[i]/4.0;
				// Compute RK 6th order solution
				ym6[i] = ym0[i] + 37.0*mk1[i]/378.0 +
						250.0*mk3[i]/621.0 +
						125.0*mk4[i]/594.0 +
						512.0*mk6[i]/1771.0;
				// Get absolute error
				err = Math.abs(ym6[i] - ym5[i]);		
				// Get relative error
				tolerence = Math.abs(ym5[i])*relTolerence + absTolerence;
				maxerr = Math.max(maxerr, err/tolerence);
			}	// End for
			
			// Take step accordingly
			if ( maxerr <=1.0 ) {
				// Success, let's go to the next X2
				x0 += stepUsed;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(maxerr, incrementFactor);
				if ( delta > 4.0) {
					stepUsed *= 4.0;
				} else if (delta > 1.0) {
					stepUsed *= delta;
				}
				// Make sure we go to the x1
				if ((x0 + stepUsed) > x1) {
					stepUsed = x1 - x0;
				}
				// Set y5 restult into y0 for next calc
				for (int i=0; i<numODE; i++) ym0[i] = ym5[i];
			} else {	// Reject
				// Not accurate enough - tolerence > 1, decrease by larger amount
				delta = safetyFactor * Math.pow(maxerr, decrementFactor);
				if (delta < 0.1) {
					stepUsed *= 0.1;
				} else {
					stepUsed *= delta;
				}
			}
		}	// End while
		numIter = counter;
		// The internal ym0 buffer is returned, so a later solve on this object changes the
		// caller's result.
		return ym0;
	}	// End solveRKCashKarpOrig()
	
	/**
	 * Runge-Kutta-Cash-Karp adaptive step size algorithm (Multiple ODE
	 * equations), using the precomputed coefficients.
	 * @param start		The starting independent variable value.
	 * @param end		The ending independent variable value.
	 * @param y0		The starting dependent values at start.
	 * @param stepSize	The starting step size for integration.
	 * @param relTolerance	The relative tolerance
	 * @param absTolerance	The absolute tolerance
	 * @return	An array of ending dependent values
	 */
	public double[] solveRKCashKarp (	double start, double end,
										double[] y0, double stepSize,
										double relTolerance,
										double absTolerance) {
		int counter = 0;
		double stepUsed;
		// Initialize flags
		err = 0.0;
		delta = 0.0;
		tolerence = 1.0;

		this.x0 = start;
		this.x1 = end;
		
		for (int i=0; i<numODE; i++) {
			// Copy into internal array the current dependent IV's
			ym0[i] = y0[i];
		}
		
		stepUsed = stepSize;
		
		while (((stepSize < 0.0) && (x0 > x1)) ||
			   ((stepSize > 0.0) && (x0 < x1)) ) {
			counter++;
			// Check to see if exceeding max counter			
			if (counter > maxIter) {
				throw new ArithmeticException("Maximum number of iterations exceeded");
			}
			// Compute the 6 ODE equations
			dydx = multiFunc.deriv(x0, ym0);
			for (int i=0; i<numODE; i++) mk1[i] = stepUsed * dydx[i];

			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + 0.2 * mk1[i];
			dydx = multiFunc.deriv(x0 + 0.2*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk2[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (p1K1*mk1[i] + p1K2*mk2[i]);
			dydx = multiFunc.deriv(x0 + 0.3*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk3[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] =
									ym0[i] + (0.3*mk1[i] - 0.9*mk2[i] + 1.2*mk3[i]);
			dydx = multiFunc.deriv(x0 + 0.6*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk4[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] = ym0[i] - p3k1*mk1[i] +
								p3k2*mk2[i] -
								p3k3*mk3[i] +
								p3k4*mk4[i];
			dydx = multiFunc.deriv(x0 + stepUsed, yd);
			for (int i=0; i<numODE; i++) mk5[i] = stepUsed * dydx[i];
			
			for (int i=0; i<numODE; i++) yd[i] = ym0[i] + p4k1*mk1[i] + p4k2*mk2[i] +
									p4k3*mk3[i] + p4k4*mk4[i] + p4k5*mk5[i];
			// The sixth stage is evaluated at 7/8 of the current step.
			dydx = multiFunc.deriv(x0 + stSize4*stepUsed, yd);
			for (int i=0; i<numODE; i++) mk6[i] = stepUsed * dydx[i];

			maxerr = 0.0;
			for (int i=0; i<numODE; i++) {
				// Compute RK 5th order solution
				ym5[i] = ym0[i] + y5k1*mk1[i] +
						y5k3*mk3[i] +
						y5k4*mk4[i] +
						y5k5*mk5[i] +
						  mk6[i]*0.25;
				// Compute RK 6th order solution
				ym6[i] = ym0[i] + y6k1*mk1[i] +
						y6k3*mk3[i] +
						y6k4*mk4[i] +
						y6k6*mk6[i];
				// Get absolute error
				err = Math.abs(ym6[i] - ym5[i]);		
				// Get relative error
				tolerence = Math.abs(ym5[i])*relTolerance + absTolerance;
				maxerr = Math.max(maxerr, err/tolerence);
			}	// End for
			
			// Take step accordingly
			if ( maxerr <=1.0 ) {
				// Success, let's go to the next X2
				x0 += stepUsed;
				// Increase step for next iteration
				delta = safetyFactor * Math.pow(maxerr, incrementFactor);
				if ( delta > 4.0) {
					stepUsed *= 4.0;
				} else if (delta > 1.0) {
					stepUsed *= delta;
				}
				// Make sure we go to the x1
				if ((x0 + stepUsed) > x1) {
					stepUsed = x1 - x0;
				}
				// Set y5 restult into y0 for next calc
				for (int i=0; i<numODE; i++) ym0[i] = ym5[i];
			} else {	// Reject
				// Not accurate enough - tolerence > 1, decrease by larger amount
				delta = safetyFactor * Math.pow(maxerr, decrementFactor);
				if (delta < 0.1) {
					stepUsed *= 0.1;
				} else {
					stepUsed *= delta;
				}
			}
		}	// End while
		numIter = counter;
		// The internal ym0 buffer is returned, so a later solve on this object changes the
		// caller's result.
		return ym0;
	}	// End solveRKCashKarp()
	
	
	
}	 // End of RungeKutta class
