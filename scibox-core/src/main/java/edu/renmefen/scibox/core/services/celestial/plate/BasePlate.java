/*
 * Holds a triangle's three vertices and derives geometry from them on every call: the unit normal
 * from an edge cross product, the angle between a vector and that normal, and the centroid.
 */
package edu.renmefen.scibox.core.services.celestial.plate;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Plate;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * This is a triangular facet. 
 * 
 *
 */
public class BasePlate implements Plate {
	int id;
	public VecXYZ v1,v2,v0;
	private static final double MIN_SEP=Math.toRadians(30);
	public BasePlate(int id, VecXYZ v0, VecXYZ v1, VecXYZ v2) {
		this.id=id;
		this.v0=v0;
		this.v1=v1;
		this.v2=v2;
		
	}
	
	@Override
	public VecXYZ getSurfaceNormal() {
		return getSurfaceNormal(new VecXYZ());
	}
	
	@Override
	public double getAngleSep(VecXYZ u) {
		return u.pitch(getSurfaceNormal()); 
	}
	
	@Override
	public VecXYZ getSurfaceNormal(VecXYZ norm) {
		VecXYZ edge1=norm.setToSubtract(v1, v0);
		VecXYZ edge2=VecXYZ.createSubtract(v2, v1);
		// When v1-v0 and v2-v1 point within 30 degrees of opposite directions, edge2 becomes
		// v2-v0; the cross product is the same in exact arithmetic, since v2-v0 is
		// (v2-v1)+(v1-v0).
		if(Math.PI-edge1.pitch(edge2)<MIN_SEP) {
			edge2.setToSubtract(v2, v0);
		}
		return edge1.cross(edge2).norm();
	}
	
	@Override
	public VecXYZ[] getVertex(VecXYZ[] vs) {
		vs[0]=v0;
		vs[1]=v1;
		vs[2]=v2;
		return vs;
	}
	
	@Override
	public boolean isVertex(VecXYZ vt) {
		return vt.equals(v0)||vt.equals(v1)||vt.equals(v2);
	}

	@Override
	public VecXYZ getCenter(VecXYZ v) {
		v.x=(v0.x+v1.x+v2.x)/3;
		v.y=(v0.y+v1.y+v2.y)/3;
		v.z=(v0.z+v1.z+v2.z)/3;
		return v;
	}
}
