/*
 * Holds a rotation as an axis vector plus an angle in radians, and converts it to and from a
 * MatrixXYZ by way of Quaternion. Each constructor gives the object its own VecXYZ, and the
 * setters write into that vector with setTo rather than replacing it, so the axis field must stay
 * non-null.
 */
package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.PublicFields;

/**
 * Contains the rotation from a default orientation to a new orientation.
 */
public class AxisAngle implements PublicFields
{
	// Rotation axis.
	public VecXYZ axis;

	// Rotation angle is measured using the right handed rule on the unit vector.
	public double angle;

	public AxisAngle(VecXYZ axis, double angle)
	{
	    this.axis = new VecXYZ();
		this.axis.setTo(axis);
		this.angle = angle;
	}

	public void set(VecXYZ axis, double angle)
	{
		this.axis.setTo(axis);
		this.angle = angle;
	}

	public AxisAngle(MatrixXYZ rot)
	{
	    axis = new VecXYZ();
		set(rot);
	}

	public AxisAngle()
	{
	    axis = new VecXYZ();
	}

	/**
	 * Angle and axis both come from one Quaternion built from the matrix; returning this lets a
	 * call chain follow.
	 */
	public AxisAngle set(MatrixXYZ rot)
	{
		Quaternion q = new Quaternion(rot);
		this.angle = q.getRotationAngle();
		q.getRotationAxis(this.axis);

		return this;
	}

	public void setAngle(double angle)
	{
		this.angle = angle;
	}

	public double getAngle()
	{
		return this.angle;
	}

	public void setAxis(VecXYZ axis)
	{
		this.axis.setTo(axis);
	}

	/**
	 * Returns the held vector itself, so changes made through it change this rotation.
	 */
	public VecXYZ getAxis()
	{
		return axis;
	}

	public MatrixXYZ getMatrix(MatrixXYZ m)
	{
		Quaternion q = new Quaternion(axis, angle);
		return q.getMatrixXYZ(m);
	}

	@Override
	public String toString()
	{
		return axis + " " + Math.toDegrees(angle);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(angle);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((axis == null) ? 0 : axis.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AxisAngle other = (AxisAngle) obj;
		// Angles are compared by bit pattern, so 0.0 and -0.0 differ while NaN equals NaN;
		// hashCode uses the same bits to stay consistent.
		if (Double.doubleToLongBits(angle) != Double.doubleToLongBits(other.angle))
			return false;
		if (axis == null)
		{
			if (other.axis != null)
				return false;
		}
		else if (!axis.equals(other.axis))
			return false;
		return true;
	}
}
