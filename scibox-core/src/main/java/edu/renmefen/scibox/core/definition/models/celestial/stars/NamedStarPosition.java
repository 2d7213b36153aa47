package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 * Specifies a named position, in UTP coordinates. Not a lot of action here.
 */
public interface NamedStarPosition extends LabeledID
{
    /** UTP coordinates of this star. */
    VecUTP getPosition();
}
