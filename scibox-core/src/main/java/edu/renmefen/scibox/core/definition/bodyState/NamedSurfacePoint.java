/*
 * Pairs a name with a SurfacePoint. The no-argument constructor leaves both fields null, and
 * toString then prints them as null.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.NamedID;

public class NamedSurfacePoint implements NamedID
{
	public String name;
	public SurfacePoint surfacePoint;
		
	public NamedSurfacePoint(){}
	public NamedSurfacePoint(String name, SurfacePoint point)
	{
		this.name = name;
		this.surfacePoint = point;
	}
	
	@Override
	public String name(){ return name; }

	@Override
	public String toString(){ return name()+" "+surfacePoint; }
}
