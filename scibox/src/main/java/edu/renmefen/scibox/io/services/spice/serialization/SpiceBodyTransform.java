/*
 * Builds a rotation from the body-fixed frame to EME2000 from linear pole and spin angles. The
 * constructor converts every angle to radians and every rate to radians per second. getBodyFix2J
 * and getMatrixXYZ then evaluate the angles at time t and compose three axis rotations.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.J2000.J2000;

/**
 * An frame with all the information needed to build a BodyFixedFrame object for
 * a given planet
 * 
 */
public class SpiceBodyTransform extends CelestialBodyTransformBase
{
	private double alpha0, alpha1, delta0, delta1, W0, W1;
	private CelestialBodyID celestialBodyID;
	private String spiceSource;

	public SpiceBodyTransform(String source, CelestialBodyID celestialBodyID,
			double alpha0, double alpha1, double delta0, double delta1, double W0, double W1)
	{
		super(celestialBodyID, EME2000.ID);
		spiceSource = source;
		this.celestialBodyID = celestialBodyID;
		this.alpha0 = Math.toRadians(alpha0);
		this.alpha1 = Math.toRadians(alpha1 / J2000.JCENTURYSEC); // degree/century
																		// to
																		// degree/second
		this.delta0 = Math.toRadians(delta0);
		this.delta1 = Math.toRadians(delta1 / J2000.JCENTURYSEC); // degree/century
																		// to
																		// degree/second
		this.W0 = Math.toRadians(W0);
		// W1 is divided by J2000.DAY after the radian conversion, which gives the same result as
		// dividing first. All six fields end up in radians or in radians per second.
		this.W1 = Math.toRadians(W1) / J2000.DAY; // degree/day to degree/second
	}

	@Override
	public MatrixXYZ getBodyFix2J(double t, MatrixXYZ rot)
	{
		// At t = 0 the angles are W0, pi/2 - delta0 and pi/2 + alpha0. The three calls must keep
		// this order, because rotations about different axes do not commute.
		rot.setToZRotate(W0 + W1 * t);
		rot.xrot(Math.PI / 2 - (delta0 + delta1 * t));
		rot.zrot(Math.PI / 2 + alpha0 + alpha1 * t);
		return rot;
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ rot)
	{
		return getBodyFix2J(et, rot);
	}
	
	
	public double getMeanRotationRate()
	{
		return W1;
	}

	public CelestialBodyID getPlanetID()
	{
		return celestialBodyID;
	}

	@Override
	public String toString()
	{
		// Prints the stored radian values, not the degrees that were passed in.
		StringBuffer sb = new StringBuffer();
		sb.append(alpha0);
		sb.append(", ");
		sb.append(alpha1);
		sb.append(", ");
		sb.append(delta0);
		sb.append(", ");
		sb.append(delta1);
		sb.append(", ");
		sb.append(W0);
		sb.append(", ");
		sb.append(W1);
		return sb.toString();
	}

	public String getSource()
	{
		return spiceSource;
	}

}
