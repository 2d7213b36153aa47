/*
 * Source of uniform and Gaussian doubles; Math2 backs its static random helpers with one.
 */
package edu.renmefen.si.core.definition;

public interface RandomGenerator
{
    public double nextDouble();
    public double nextGaussian();
}
