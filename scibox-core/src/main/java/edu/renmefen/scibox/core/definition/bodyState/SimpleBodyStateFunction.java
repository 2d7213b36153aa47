/*
 * A minimal time source of body states, with an overload that fills a caller-supplied state, plus
 * center and target IDs, frame, valid time window and source label.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

public interface SimpleBodyStateFunction 
{
	BodyState getBodyState(double t, BodyState ret);
	BodyState getBodyState(double t);
	EphemerisID getCenterID();
	EphemerisID getTargetID();
	FrameID getFrameID();
	TWindow getTWindow();
	String getSource();
}
