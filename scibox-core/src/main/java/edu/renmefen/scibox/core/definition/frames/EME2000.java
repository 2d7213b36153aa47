package edu.renmefen.scibox.core.definition.frames;

import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;

/**
 * Earth Mean Equinox at J2000.
 *
 */
public class EME2000 extends FrameIDBase implements InertialFrame
{
	/** Construct EME2000 singleton. */
	private EME2000()
	{
		// The constructor is private, so ID below is the only EME2000 instance.
		super("EME2000");
	}

	/** Instance. */
	public static final EME2000 ID = new EME2000();
}
