package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * User space plates are composable into a model.
 *
 * 
 */
public interface Plate
{    
    /**
     * Calculate surface normal pointing into plate, given three vertices.  
     * @param buf Output buffer.
     * @return surface normal - should be considered an interior surface normal
     */
    public VecXYZ getSurfaceNormal(VecXYZ buf);
    
    /**
     * Return surface normal.
     * 
     * @return surface normal, usually stored in object.
     */
    public VecXYZ getSurfaceNormal();

    /**
     * Returns the angle of separation between the plate center point and a vector.
     * <p>
     * Note that the separation angle is only valid for points not more than 90 degrees from the center. 
     * 
     * @param u Vertex.
     * 
     * @return separation value
     */
    public double getAngleSep(VecXYZ u);
    
    
    /**
     * Return the vertices of the Tile. 
     * 
     * @param buf Array to load per-vertex directions. 
     * 
     * @return Vertices of the tile as per array. 
     */
    public VecXYZ[] getVertex(VecXYZ[] buf);

    /**
     * Return center of the plate. 
     * 
     * @param buf Output buffer.
     * 
     * @return Center of the tile. 
     */
    public VecXYZ getCenter(VecXYZ buf);
    
    /**
     * Test if directed toward a vertex.
     * 
     * @param u Test vertex.
     * 
     * @return Test result.
     */    
    public boolean isVertex(VecXYZ u);
    
}
