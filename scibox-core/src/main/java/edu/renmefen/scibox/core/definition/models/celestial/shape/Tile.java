package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * User space tiles are composable into a model.
 *
 * 
 */
public interface Tile
{    
    /**
     * Returns the vertex or vertices, this is implementation dependent.
     * 
     * @return a vertex depending on the type of Tile
     */
    public VecXYZ getSurface();

}
