/*
 * Exposes the line-of-sight PositionLink of a payload link through one getter.
 */
package edu.renmefen.scibox.core.services.links;

import edu.renmefen.scibox.core.definition.models.links.PositionLink;

public interface PayloadLink
{
	PositionLink getLOSLink();


}
