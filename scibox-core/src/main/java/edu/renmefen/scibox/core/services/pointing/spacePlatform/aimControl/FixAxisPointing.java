package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * FixAxisPointing is a class that manages fixed spacecraft axes in J2000
 *
 */
public class FixAxisPointing extends VersorBase
{
	MatrixXYZ sc2j = new MatrixXYZ();
    private SCAttitude acs;
    private VecXYZ boreSight;

	/**
	 * Create an inertial pointing given a spacecraft axis and an attitude object
	 * @param boreSight
	 * @param acs
	 */
	public FixAxisPointing(VecXYZ boreSight, SCAttitude acs)
	{
	    // This versor's frame is the attitude's source frame rather than EME2000.
	    super(acs.getSourceFrame());
        this.boreSight = boreSight;
        this.acs = acs;
	}

    public String getUnit()
	{
		return "";
	}

    public VecXYZ getXYZ(double t, VecXYZ v)
    {
        // Rotates the body-frame boreSight by the spacecraft-to-J2000 matrix at t. sc2j is shared
        // scratch, so concurrent callers on one instance would overwrite each other.
        return v.setToMXV(acs.getSC2J(t, sc2j), boreSight);
    }
}
