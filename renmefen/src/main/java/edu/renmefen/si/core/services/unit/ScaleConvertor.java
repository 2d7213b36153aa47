/*
 * Joins two-way value conversion with a label, so each unit enum serves as both.
 */
package edu.renmefen.si.core.services.unit;

import edu.renmefen.si.core.definition.LabeledID;

public interface ScaleConvertor extends UnitConverter, LabeledID {
}
