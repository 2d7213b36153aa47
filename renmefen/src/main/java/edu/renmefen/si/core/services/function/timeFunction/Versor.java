/*
 * Marks a VecXYZFunction as a Versor without adding members; getFrame is only redeclared.
 */
package edu.renmefen.si.core.services.function.timeFunction;

public interface Versor extends VecXYZFunction
{
	@Override
	public FrameID getFrame();
}
