package edu.renmefen.scibox.core.services.environment;

import edu.renmefen.scibox.core.definition.models.celestial.ssbody.PlanetBody;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class PlasmaModel {
	PlanetBody	planetBody;		// mother planet
	double rate;				// rotation rate radian/s
	MatrixXYZ body2J;
	VecXYZ	v;
		
	public PlasmaModel (PlanetBody planetBody) {
		this.planetBody=planetBody;
		rate=planetBody.getBodyTransform().getMeanRotationRate();
		body2J=MatrixXYZ.create();
		v=new VecXYZ();
	}
	
	public VecXYZ getVelocity (double t, VecXYZ position) {
		// Assume the rotation is about the body axis Z
		// uses the mean rotation rate, so precession and wobbling of the
		// planet are ignored
		body2J=planetBody.getBodyTransform().getBodyFix2J(t, body2J);
		// Corotation velocity rate*(Z x r): the body Z axis is rotated into J2000, crossed with
		// the position, then scaled by the rotation rate in rad/s.
		return v.setToMXV(body2J, VecXYZ.UZ).cross(position).scale(rate);
	}
}
