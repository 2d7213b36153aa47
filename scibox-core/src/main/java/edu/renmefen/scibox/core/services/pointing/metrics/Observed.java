/*
 * Extends an opportunity search with the payload pointing it relies on and its pointing direction
 * as a vector time function.
 */
package edu.renmefen.scibox.core.services.pointing.metrics;

import edu.renmefen.scibox.core.services.pointing.PayloadPointing;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

public interface Observed extends OpportunitySearch
{

	public PayloadPointing payloadPointing();
	
	//pointing direction in J2k
	public VecXYZFunction getPointing();
}
