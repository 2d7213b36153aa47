package edu.renmefen.scibox.core.services.environment;

import edu.renmefen.si.core.services.function.implementer.PolynomialFunction;

public class SteveJoyJovianBowShock {
	PolynomialFunction func;
	
	public SteveJoyJovianBowShock () {
		// digitized plot points in pixels
		int[] ix={5,67,186,242,266,242,186,67,5};
		int[] iy={10,48,138,209,306,403,474,564,602};
		int n=ix.length;
		double[]	x=new double[n], y=new double[n];
		KruppPlot plot=new KruppPlot();
		for (int i=0; i<n; i++) {
			x[i]=plot.getX(ix[i]);
			y[i]=plot.getY(iy[i]);
			// Prints each point every time an instance is built.
			System.out.println("SteveJoyJovianBowShock: constructor: "+x[i]+" "+y[i]);
		}
		// x as polynomial function of y
		func=PolynomialFunction.getPolCoe(y, x);
		
	}
	
	/**
	 * return the x of the bow shock for the given y
	 * @param y double
	 * @return x of the bow shock
	 */
	public double getValue (double y) {
		// Evaluates the polynomial in y through the nine digitized points.
		return func.getValue(y);
	}
}
