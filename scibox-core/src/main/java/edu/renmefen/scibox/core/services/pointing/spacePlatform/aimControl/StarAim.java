/*
 * Gives a fixed direction to a star from right ascension and declination strings in
 * colon-separated form. These are parsed into a VecUTP and handed to an inner UTPAim.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCoordinate;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * UTP Aim to Star
 *
 */
public class StarAim extends AimBase 
{
	public final static StarAim Sirius = new StarAim("Sirius",  "06:45:08.9173", "-16:42:58.017");
    private UTPAim aim;
	
	private StarAim(String name, String ra, String dec)
	{
        // Sirius, for example, is named StarAim(Sirius).
        super(String.format("StarAim(%s)", name));
        // Each string needs three colon-separated fields, the first two integers and the third a
        // decimal. Otherwise split or parse throws during construction.
        String[] raStr = ra.split(":");
        String[] decStr = dec.split(":");
        VecUTP  rd = StarCoordinate.convert(
            Integer.parseInt(raStr[0]), Integer.parseInt(raStr[1]), Double.parseDouble(raStr[2]),
            Integer.parseInt(decStr[0]), Integer.parseInt(decStr[1]), Double.parseDouble(decStr[2]));
        aim = new UTPAim(name(), rd);
	}

    @Override
    public String toString()
    {
        return name();
    }

	@Override
	public VecXYZ getXYZ(double t, VecXYZ v)
	{
		// Delegates to the inner UTPAim, which returns the same vector for every t.
		return aim.getXYZ(t, v);
	}
}
