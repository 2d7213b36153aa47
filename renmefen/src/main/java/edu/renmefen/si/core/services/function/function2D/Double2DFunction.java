/*
 * Defines a real-valued function of two real arguments, evaluated point by point through getValue.
 */
package edu.renmefen.si.core.services.function.function2D;

public interface Double2DFunction {

	public double getValue(double x, double y);
	
}
