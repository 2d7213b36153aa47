/*
 * Integer pair with two kinds of arithmetic: instance negate, add and subtract change this object
 * and return it for chaining, while the static add and subtract build new objects. A Dimension
 * maps width onto i and height onto j. Equality and hashing use both components.
 */
package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.PublicFields;

import java.awt.Dimension;

public class IJ implements PublicFields
{
	public int i;
	public int j;

	public IJ()
	{
	}

	public IJ(int i, int j)
	{
		this.i = i;
		this.j = j;
	}

	public IJ(IJ ij)
	{
		this.i = ij.i;
		this.j = ij.j;
	}

	public IJ set(IJ ij)
	{
		i = ij.i;
		j = ij.j;
		return this;
	}



	public IJ set(int i, int j)
	{
		this.i = i;
		this.j = j;
		return this;
	}

	// negate
	public IJ negate()
	{
		i = -i;
		j = -j;
		return this;
	}

	// +=
	public IJ add(IJ ij)
	{
		i += ij.i;
		j += ij.j;
		return this;
	}

	// -=
	public IJ subtract(IJ ij)
	{
		i -= ij.i;
		j -= ij.j;
		return this;
	}

	// compute distance
	public double distance(IJ ij)
	{
		// The result is the Euclidean length of the component differences. For example, (3,4)
		// against (0,0) gives 9 + 16 = 25 and returns 5. A zero sum returns 0.0 directly.
		double ip;
		int jp;
		ip = i - ij.i;
		jp = j - ij.j;
		ip = ip * ip + jp * jp;
		return ip > 0.0 ? Math.sqrt(ip) : 0.0;
	}

	@Override
	public String toString()
	{
		return "IJ(" + i + ", " + j + ")";
	}

	// x0 - x1
	public static IJ subtract(IJ x0, IJ x1)
	{
		return new IJ(x0.i - x1.i, x0.j - x1.j);
	}

	// x0 + x1
	public static IJ add(IJ x0, IJ x1)
	{
		return new IJ(x0.i + x1.i, x0.j + x1.j);
	}

	public static IJ add(IJ x0, Dimension dim)
	{
		return new IJ(x0.i + dim.width, x0.j + dim.height);
	}
	
	public IJ subtract(Dimension dimension)
	{
	    i -= dimension.width;
	    j -= dimension.height;
	    return this;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + i;
		result = prime * result + j;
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
		IJ other = (IJ) obj;
		if (i != other.i)
			return false;
		if (j != other.j)
			return false;
		return true;
	}

}
