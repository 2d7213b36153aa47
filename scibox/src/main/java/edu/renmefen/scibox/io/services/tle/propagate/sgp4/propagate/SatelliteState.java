/*
 * Holds one position, velocity and acceleration triple in fixed three-element arrays. Values are
 * copied in through private setters and copied out by getters that return new arrays, so callers
 * never hold the internal arrays. The constructors and set all go through the same setters.
 */
package edu.renmefen.scibox.io.services.tle.propagate.sgp4.propagate;

import java.io.Serializable;

/**
 * This is presently just a simple class of convenience to hold the current state of a Satellite
 * (or other orbital object such as a debris particle or rocket body)
 * 
 * 
 */
public class SatelliteState implements Serializable
{

  private static final long serialVersionUID = 6877403239689607231L;

  /**
   * Always length 3; the setters overwrite this array's elements and never replace the array
   * itself.
   */
  private double[] position = new double[3];

  private double[] velocity = new double[3];

  private double[] acceleration = new double[3];

  public SatelliteState()
  {
    super();
  }

  /**
   * Each argument must have at least three elements and only the first three are read; a shorter
   * array throws ArrayIndexOutOfBoundsException and null throws NullPointerException.
   */
  public SatelliteState(double[] r, double[] v, double[] a)
  {
    super();
    setPosition(r);
    setVelocity(v);
    setAcceleration(a);
  }

  /**
   * Copies the values, so later changes to the source state do not affect this one.
   */
  public SatelliteState(SatelliteState state)
  {
    super();
    setPosition(state.position);
    setVelocity(state.velocity);
    setAcceleration(state.acceleration);
  }

  public void set(double[] r, double[] v, double[] a)
  {
    setPosition(r);
    setVelocity(v);
    setAcceleration(a);
  }

  public double[] getPosition()
  {
    double[] rtn = new double[3];
    for (int i = 0; i < 3; i++) {
      rtn[i] = position[i];
    }
    return rtn;
  }

  public double[] getVelocity()
  {
    double[] rtn = new double[3];
    for (int i = 0; i < 3; i++) {
      rtn[i] = velocity[i];
    }
    return rtn;
  }

  public double[] getAcceleration()
  {
    double[] rtn = new double[3];
    for (int i = 0; i < 3; i++) {
      rtn[i] = acceleration[i];
    }
    return rtn;
  }

  private void setPosition(double[] r)
  {
    for (int i = 0; i < 3; i++) {
      position[i] = r[i];
    }
  }

  private void setVelocity(double[] v)
  {
    for (int i = 0; i < 3; i++) {
      velocity[i] = v[i];
    }
  }

  private void setAcceleration(double[] a)
  {
    for (int i = 0; i < 3; i++) {
      acceleration[i] = a[i];
    }
  }

  @Override
  public String toString()
  {
    // Only position and velocity are printed; acceleration is left out.
    return position[0] + ", " + position[1] + "," + position[2] + " : " + velocity[0] + ", "
        + velocity[1] + ", " + velocity[2];
  }

}
