package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A Catalog is a list of Stars with some properties and a centralized way to get to individual stars.
 * <p>
 * Because of the large number of entities possible in a catalog, this is an interface rather than a collection.  No need to worry about
 * ordering or anything specific related to the Catalog.  That will be left up to the implementation class.
 * <p>
 */
public interface StarCatalog extends NamedID
{   
    /** Return the number of stars in this catalog. */ 
    int size();
    
    /** Get a star directly by its index in this catalog. */
    Star get(int i);
    
    /**
     * Find a star in this catalog that matches the target direction from the origin, sufficently close to its position, within a
     * defined angle. This function does not compute stellar aberration, and the coordinates system of the target direction needs to
     * match that of the catalog.
     *   
     * @param astroTime astronomical time (Et seconds)
     * @param targetDirection unit vectors of star direction with stellar aberration corrected
     * @param arcsec arcsec. arcsec precision
     * @return the star if found, otherwise null
     */
    Star findStar(double astroTime, VecXYZ targetDirection, double arcsec);
    
    /** The minimum and maximum magnitudes associated with Stars in this catalog. */
    Range2D getMagnitudeRange();
    
    /** The minimum and maximum spectral values associated with Stars in this catalog. */
    Range2D getSpectralRange();
    
    /** Return a subset of this StarCatalog with stars whose magnitude and spectral fall within the given ranges. */
    StarCatalog filter(Range2D magnitude, Range2D spectral);
}
