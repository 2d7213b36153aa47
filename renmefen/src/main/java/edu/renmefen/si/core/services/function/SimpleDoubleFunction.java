/*
 * A real function of one variable. The default derivative is a forward difference: for x² at t = 1
 * with epsilon 0.1 it gives 2.1.
 */
package edu.renmefen.si.core.services.function;

public interface SimpleDoubleFunction {
    double getValue(double x);
    
    default public double getDeriavitive(double t, double epsilon) {
        return (getValue(t + epsilon) - getValue(t))/ epsilon;
    }
}
