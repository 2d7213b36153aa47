package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;

/**
 * The TEME inertial reference frame.
 *
 */
public class TEME extends FrameIDBase implements InertialFrame
{
	/** Construct TEME singleton. */
	private TEME()
	{
		// The constructor is private, so ID below is the only TEME instance.
		super("TEME");
	}

	/** Instance. */
	public static final TEME ID = new TEME();
}
