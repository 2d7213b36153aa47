/*
 * Fixed inertial frames, each storing a constant rotation to EME2000 and a transform function that
 * returns that rotation for any time.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.Units;
import edu.renmefen.scibox.core.definition.frames.InertialFrame;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCoordinate;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunction;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public enum StandardInertialFrame implements InertialFrame
{
	/**
	 * Identity rotation, since this frame is the reference the others map to.
	 */
	EME2000(MatrixXYZ.create()),	// The default inertial frame of SPICE
	B1950(getB19502J()),
	ECP2000(getECP20002J()),		// Standard Ecliptic Coordinate System (Earth equatorial plane at 2000 ecliptic)
	Galatic(getGalatic2J());

	MatrixXYZ frameToJ;
	FixFrameTransformFunction transform;

	StandardInertialFrame(MatrixXYZ frameToJ)
	{
		this.frameToJ = frameToJ;
		transform = createTransform();
	}

	public FixFrameTransformFunction get() {return transform;}

	public FixFrameTransformFunction createTransform()
	{
		// While EME2000 itself is being constructed its static field is still null, so it targets
		// itself; every later constant targets EME2000.
		return new FixFrameTransformFunctionBase(frameToJ,this,EME2000 == null ? this : EME2000)
		{
			// Ignores t and copies the constant rotation into buf.
			@Override public MatrixXYZ getMatrixXYZ(double t,MatrixXYZ buf){return buf.setTo(StandardInertialFrame.this.frameToJ);}
		};
	}

	public MatrixXYZ createMatrixXYZ(){return MatrixXYZ.create(frameToJ);}

	/**
	 * Rotation about X by the J2000 obliquity of the ecliptic, giving the orientation of the Ecliptic Frame in the J2000 Frame of SPICE
	 */
	private static MatrixXYZ getECP20002J()
	{
		return MatrixXYZ.createXRotate(Units.arcsec2radians(84381.448));
	}

	private static MatrixXYZ getB19502J()
	{
	    double dz = Units.arcsec2radians(+1152.84248596724);
	    double dy = Units.arcsec2radians(-1002.26108439117);
	    double dzp = Units.arcsec2radians(+1153.04066200330);
	    MatrixXYZ rot = MatrixXYZ.createZRotate(dzp);
	    // Chains the Z rotation by dzp, the Y rotation by dy and the Z rotation by dz through MXR,
	    // in that order.
	    rot.MXR(MatrixXYZ.createYRotate(dy)).MXR(MatrixXYZ.createZRotate(dz));
	    return rot;
	}

	private static MatrixXYZ getGalatic2J()
	{
		VecXYZ gz = StarCoordinate.convert(12,51,26.282,27,7,42.01).createXYZ();
	    VecXYZ gx = StarCoordinate.convert(17,45,37.224,-28,56,10.23).createXYZ();
	    // The cross products rebuild gy and then gx so all three axes are perpendicular even if
	    // the two converted directions are not exactly 90 degrees apart.
	    VecXYZ gy = VecXYZ.createCross(gz,gx).norm();
	    gx=VecXYZ.createCross(gy,gz);
	    return MatrixXYZ.create(gx,gy,gz);
	}
}
