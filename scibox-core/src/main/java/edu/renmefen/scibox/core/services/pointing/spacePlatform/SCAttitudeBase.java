package edu.renmefen.scibox.core.services.pointing.spacePlatform;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.bodyState.FrameTransformFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * base class for spacecraft attitude definitions.
 * 
 */
public abstract class SCAttitudeBase extends FrameTransformFunctionBase implements SCAttitude {

	private String name;

	public SCAttitudeBase(String name, FrameID source) {
		// With no target given, the transform goes to EME2000.
		this(name, source, EME2000.ID );
	}

	public SCAttitudeBase(String name, FrameID source, FrameID target) {
		super(source, target);
		this.name = name;
	}

	protected void setName(String name) {
	}

	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf) {
		// The frame transform and the attitude share one implementation through getSC2J.
		return getSC2J(t, buf);
	}

	public PlatformID getSpacecraftID() {
		// Null when the source frame is not a PlatformID, such as the named frame of a nadir attitude.
		return getSourceFrame() instanceof PlatformID ? (PlatformID) getSourceFrame() : null;
	}

	public MatrixXYZ getSC2J(double t) {
		// Allocates a new matrix on each call, so use getSC2J(t, buf) in loops.
		return getSC2J(t, new MatrixXYZ());
	}

	public String name() {
		return name;
	}

}// end class SCAttitudeBase
