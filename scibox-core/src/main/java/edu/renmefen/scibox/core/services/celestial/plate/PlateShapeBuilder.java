package edu.renmefen.scibox.core.services.celestial.plate;

import edu.renmefen.scibox.core.definition.models.celestial.shape.PlateShape;

/**
 * Interface for building a plate shape.
 * 
 *
 */
public interface PlateShapeBuilder {
	/**
	 * Create a plate shape.
	 * 
	 * @return a PlateShape
	 */
	public PlateShape createShape();
}
