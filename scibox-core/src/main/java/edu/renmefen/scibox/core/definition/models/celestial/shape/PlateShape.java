package edu.renmefen.scibox.core.definition.models.celestial.shape;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/** 
 * Body-surface models are taken to represent a geocentric (body-centric),
 * surface model of a celestial body. The model values are calculated relative to 
 * BCS (body-centric) coordinates. Note that vertices are used for reference points 
 * on the surface. To differentiate properly oriented vector directions from 
 * computed interior-facing normals, they are named as "vertex/vertices" rather 
 * than points.  
 * 
 * All angles associated with the model are computed and returned in radians.
 *
 */
public interface PlateShape
{
	/** Return unique identifier for this model. */
    public String name(); 

    /** @return Number of vertices making up shape */
    public int getNVertex();
    
    /** 
     * Returns a shape vertex referenced by the provided index. 
     * <p>
     * Note that there is no guarantee that vertices are referenced by any 
     * consistent sort order. 
     * <p>
     * Note also that if the model uses plates, this will return the vertices
     * to the plates, rather than a vertex dictionary. Some plate types (e.g. 
     * octahedra) may have less than 4 vertices (e.g. 3) per plate.
     * 
     * @param ir reference index
     * 
     * @return reference vertex
     */
    public VecXYZ getVertex(int ir);
    
    /** @return Number of tessellated plates making up shape */
    public int getNPlate();
    
    /** 
     * Returns a tessellated plate referenced by provided index.
     * <p>
     * Note that if the tesellation scheme is consistent across 
     * calls, the index will return consistent tesellation positions
     * across different model instances.
     * 
     * @param ip plate index to extract
     * 
     * @return reference plate specified by the index
     */
    public Plate getPlate(int ip);
    
    /** 
     * Returns array of incidence angles, taken from normal to the ray position vector r.
     * <p>
     * Note that incidence angle is considered between the surface normal at the point
     * of intercept and the line of sight (negative z) direction. For a flat surface, 
     * this is considered characteristic of solar input power. For a ray-traced model,
     * it is considered surface and line-of-sight intercept point specific.
     * <p>
     * Note also that for a facetted model, rather than parameterize the shape, this
     * computes the geometry on each tile, measuring angles relative to the tile normal. 
     * This process will result in normal sets that depend on the particular tesellation of the model.
     * Calculations for different models with different tessellation resolution will thus result in 
     * different structures, depending on the degree to which they are discretized.
     * <p>
     * Note that this is rounded by 0.000000000001 to avoid machine precision issues. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that the default returned value will be -1 if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param buf the buffer to load with calculated values.
     * 
     * @return the array of computed values
     */
    public double[] getIncident(VecXYZ r, double[] buf);
    
    /** 
     * Calculates phase angles for the model, taken from the normal to the ray position vector r.
     * <p>
     * Note that the phase angle is a celestial mechanics term that is usually
     * applied to the external-illumination part of the model. For ecliptic cases, 
     * this is the angle between the line-of-sight and the illumination directions,
     * measured at the target. Conversely, solar incidence angle is measured at the 
     * surface location relative to the normal. For complex topologies, these are not
     * necessarily the same quantity.  
     * <p>
     * Note that this is rounded by 0.000000000001 to avoid machine precision issues. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that for a facetted model, rather than parameterize the shape, this
     * computes the geometry on each tile, measuring angles relative to the tile normal. 
     * This process will result in normal sets that depend on the particular tesellation of the model.
     * Calculations for different models with different tessellation resolution will thus result in 
     * different structures, depending on the degree to which they are discretized.
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param u direction vector pointing from target to illumination source.
     * @param buf array to load with calculated values.
     * 
     * @return array of computed values
     */
    public double[] getPhase(VecXYZ r, VecXYZ u, double[] buf);
    
    /** 
     * Returns computed emission angle + 90 for the model, taken from the normal to the ray position vector r.
     * 
     * Note: this is rounded by 0.000000000001 to avoid machine precision. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that for a facetted model, rather than parameterize the shape, this
     * computes the geometry on each tile, measuring angles relative to the tile normal. 
     * This process will result in normal sets that depend on the particular tesellation of the model.
     * Calculations for different models with different tessellation resolution will thus result in 
     * different structures, depending on the degree to which they are discretized.
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param buf array to load with calculated values.
     * 
     * @return array of computed values
     */
    public double[] getEmission(VecXYZ r, double[] buf);
    
    /** 
     * Returns computed surface angles -- the residual angle of separation 
     * with respect to each tile -- between the ray position vector r and 
     * each tile center. Note that this returns an array of cosine values (|u|.|v|).
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param buf array to load with calculated values.
     * 
     * @return array of computed values
     */
    public double[] getAngleSep(VecXYZ r, double[] buf);
    
    /** 
     * Calculates solar incidence angle for the model, taken from the normal to the ray position vector r.
     * <p>
     * Note that incidence angle is considered between the surface normal at the point
     * of intercept and the line of sight (negative z) direction. For a flat surface, 
     * this is considered characteristic of solar input power. For a ray-traced model,
     * it is considered surface and line-of-sight intercept point specific.
     * <p>
     * Note that this is rounded by 0.000000000001 to avoid machine precision. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param ip plate index of reference plate.
     * 
     * @return the computed value
     */
    public double getIncident(VecXYZ r, int ip);
    
    /** 
     * Calculates phase angle for the model, taken from the normal to the ray position vector r.
     * <p>
     * Note that this is rounded by 0.000000000001 to avoid machine precision. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param u direction vector pointing from target to illumination source.
     * @param ip plate index of reference plate.
     * 
     * @return the computed value
     */
    public double getPhase(VecXYZ r, VecXYZ u, int ip);
    
    /** 
     * Returns computed emission angle for the model, taken from the normal to the ray position vector r.
     * <p>
     * Note that martian dust observations, etc, usually describe 90 degress from the normal from this angle, 
     * in the outward to normal direction.
     * <p>
     * Note that this is rounded by 0.000000000001 to avoid machine precision. Values 
     * in the range of 1.00 to 1.00000000000 (+/- 0.0000000000001) will resolve to unity.
     * <p>
     * Note also that the default returned value will be Nan if a surface intercept is not made.  
     * 
     * @param r position vector of the source.
     * @param ip plate index of reference plate.
     * 
     * @return the computed value
     */
    public double getEmission(VecXYZ r, int ip);
    
    /**
     * Returns displaced displacement from an observable point (displacement) point
     * to the closest surface visible in the direction of u, originating at r
     * <p>
     * Note also that if the pos is not within the body & has not intercepted terrain,
     * this will not return consistent surface points.
     * <p>
     * If a surface point is not intercepted, the result will be null.
     * 
     * @param r Displacement from the ray origin.
     * @param u Direction of the ray.
     * @param ip plate index of reference plate.
     * 
     * @return displaced displacement from an observable point (displacement) point
     * 			to the closest surface point visible in the direction of u, originating at r,
     * 			or null if no intercept.
     */
    public VecXYZ getLOS(VecXYZ r, VecXYZ u, int ip);
    	
	/**
	 * Find the planet's maximum possible surface radius.
	 * 
	 * @return The maximum surface radius of the planet expected for an observable body position.
	 */
	public double getMaxRadius();

	/**
	 * @return The inner reference shape associated with this model, an Ellipsoid.
	 */
	public Ellipsoid getEllipsoid();
}
