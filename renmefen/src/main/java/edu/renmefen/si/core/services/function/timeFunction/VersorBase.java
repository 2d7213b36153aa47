/*
 * Lets a Versor reuse VecXYZFunctionBase; subclasses pass the frame and supply getXYZ(t, buf).
 */
package edu.renmefen.si.core.services.function.timeFunction;

public abstract class VersorBase extends VecXYZFunctionBase implements Versor
{

	public VersorBase(FrameID frame)
	{
		super(frame);
	}

}
