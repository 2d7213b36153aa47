package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * Body rotation model with right ascension, declination and prime meridian
 * angle each linear in time, rotating from the body-fixed frame to EME2000.
 */
public class SpiceBodyTransform extends CelestialBodyTransformBase {

	private double alpha0, alpha1;
	private double delta0, delta1;
	private double W0, W1;
	private CelestialBodyID celestialBodyID;
 	private String spiceSource;

	public SpiceBodyTransform(String source, CelestialBodyID celestialBodyID, double alpha0, double alpha1, double delta0, double delta1, double W0, double W1) {
		super(celestialBodyID, EME2000.ID);
		this.spiceSource = source;
		this.celestialBodyID = celestialBodyID;
		// pole rates are given per Julian century, W1 per day; all are converted to radians per second
		this.alpha0 = Math.toRadians(alpha0);
		// 3.15576E09 is the number of seconds in a Julian century, 36525 days × 86400 s. For
		// example, 0.1 deg/century becomes about 3.17E-11 deg/s before the radian conversion.
		this.alpha1 = Math.toRadians(alpha1 / 3.15576E09);

		this.delta0 = Math.toRadians(delta0);
		this.delta1 = Math.toRadians(delta1 / 3.15576E09);

		this.W0 = Math.toRadians(W0);
		// 86400 is the number of seconds per day. Converting to radians first gives the same
		// result as dividing first.
		this.W1 = Math.toRadians(W1) / 86400.0;
	}
	/**
	 * Generate bodyFix2J rotational matrix from the given time.
	 */
	@Override
	public MatrixXYZ getBodyFix2J(double t, MatrixXYZ rot)
	{
		// t must be in seconds to match the per-second rates. Rotations do not commute, so the
		// order W, then 90°−DEC, then 90°+RA must stay as written.
		rot.setToZRotate(W0 + (W1 * t));
		double DEC = (delta0 + (delta1 * t));
		rot.xrot((Math.PI / 2.0) - DEC);
		double RA = (alpha0 + (alpha1 * t));
		rot.zrot((Math.PI / 2.0) + RA);

		return rot;
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
	{
		// This gives the same matrix as getBodyFix2J, with no separate inverse.
		return getBodyFix2J(et, rot);
	}

	/**
	 * The mean rotation model is linear, so the derivative is a simple constant.
	 */
	@Override
	public double getMeanRotationRate() {
		// The value is in radians per second, not the degrees per day passed in.
		return W1;
	}

	public CelestialBodyID getPlanetID() {
		return celestialBodyID;
	}


	@Override
	public String toString() {
		// The output shows the stored radian and radian-per-second values, not the original degree
		// inputs.
		StringBuffer sb = new StringBuffer();
		sb.append(this.alpha0);
		sb.append(", ");
		sb.append(this.alpha1);
		sb.append(", ");
		sb.append(this.delta0);
		sb.append(", ");
		sb.append(this.delta1);
		sb.append(", ");
		sb.append(W0);
		sb.append(", ");
		sb.append(W1);
		return sb.toString();
	}

	@Override
	public String getSource() {
 		return spiceSource;
	}


}
