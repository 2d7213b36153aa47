/*
 * An observed search that also exposes a position link and a signal-excess time function.
 */
package edu.renmefen.scibox.core.services.pointing.metrics;

import edu.renmefen.scibox.core.definition.models.links.PositionLink;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;

public interface RFLinkMargin extends Observed
{
	public TimeFunction signalExcess();
	
	public PositionLink getLink();
	
}
