/*
 * Triangle plate whose unit normal is computed once in the constructor and reused afterwards, so
 * moving its vertices later leaves it stale.
 */
package edu.renmefen.scibox.core.services.celestial.plate;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public class BaseNormPlate extends BasePlate {
	VecXYZ norm;
	public BaseNormPlate(int id, VecXYZ v0, VecXYZ v1, VecXYZ v2) {
		super(id, v0, v1, v2);
		this.norm = super.getSurfaceNormal(new VecXYZ());
	}

	@Override
	public VecXYZ getSurfaceNormal() {
		return norm;
	}

	@Override
	public double getAngleSep(VecXYZ ray) {
		return ray.pitch(norm);
	}

}
