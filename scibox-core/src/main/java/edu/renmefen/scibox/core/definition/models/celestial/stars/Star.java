package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * A star is a dimensionless point in space with distinct properties.  It's similar to a body but does not implement SSBodyInertial.
 * <p>
 * Note that if a star has a computed position, we need a body XForm to be able to convert back and forth between inertial and body
 * coordinates consistently.
 * <p>
 */
public interface Star
{
    /** Get the integer spectral value for this star. */
    int getSpectraValue();

    /** Get the standard spectral classification (capital letter, decimal value). */
    String getSpectral();

    /** Get the apparent magnitude at some standard wavelength, usually visible light. */
    double getMagnitude();

    /** Returns the location of the star, written into the buffer. */
    VecXYZ getPosition(double etScale, VecXYZ buffer);

    /** Get the Right Ascension of this star in Sky Coordinates. */
    double getRA();

    /** Get the Declination of this star in Sky Coordinates. */
    double getDec();

    /** Get the star ID */
    String getStarID();
}
