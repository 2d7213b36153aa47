/*
 * Enumerates well-known sky objects, each holding a display label and a fixed VecUTP direction
 * that getPosition returns through NamedStarPosition. All four constructors fill the same two
 * fields. The position comes either as a ready VecUTP, mostly from StarCoordinate.convert, or as
 * two degree values converted to radians. The label is either given or taken from the constant's
 * own name.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.models.celestial.stars.NamedStarPosition;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCoordinate;
import edu.renmefen.si.core.services.geometry.VecUTP;

public enum FamedStar implements NamedStarPosition
{
    Pleiades ("Pleiades(M45)",56.75,24),
    Sirius (StarCoordinate.convert(6, 45, 8.9173, -16, 42, 58.017)),
    Canopus (96,-52.5),
    Arcturus (213.75,19.1),
    CassiopeiaA (StarCoordinate.convert(23, 23, 26, 58, 48, 0)),
    Spica ("Alpha Virginis (Spica)" , StarCoordinate.convert(13, 25, 6, -11, 10, 0)),
    Vega ("Alpha Lyra (Vega)" , StarCoordinate.convert(18, 36, 54, 38, 47, 0)),
    Hadar ("Beta Centauri (Hadar)" , StarCoordinate.convert(14, 3, 48, -60, 22, 0)),
    Acrux ("Alpha Crucis (Acrux)" , StarCoordinate.convert(12, 26, 36, -63, 7, 0));
    
    VecUTP utp;
    String label;

    /**
     * Canopus and Arcturus use this constructor, and both values are read as degrees. For example,
     * Canopus (96, -52.5) becomes about 1.6755 and -0.9163 radians, labelled "Canopus".
     */
    private FamedStar(double phi, double theta)
    {
        label = name();
        utp = new VecUTP( Math.toRadians(phi), Math.toRadians(theta));
    }
    
    private FamedStar(VecUTP radec)
    {
        label = name();
        utp = radec;
    }
    
    private FamedStar(String label, VecUTP utp)
    {
        this.label = label;
        this.utp = utp;
    }
    
    private FamedStar(String label, double ra, double dec)
    {
        this.label = label;
        utp = new VecUTP( Math.toRadians(ra), Math.toRadians(dec));
    }

    @Override
    public String label()
    {
        return label;
    }

    @Override
    public VecUTP getPosition() { return utp; }
}
