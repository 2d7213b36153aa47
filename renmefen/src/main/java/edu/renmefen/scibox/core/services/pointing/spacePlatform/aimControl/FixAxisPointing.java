package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * 
 *  Always gives the same body frame boresight direction as seen in the J frame
 */
public class FixAxisPointing extends VersorBase
{
    /**
     * Scratch matrix reused by every getXYZ call.
     */
    MatrixXYZ sc2j = new MatrixXYZ();
    private SCAttitude acs;
	private VecXYZ boreSight;

	/**
	 * 
	 * @param boreSight - a fixed vector 
	 * @param acs - AttitudeControlSystem object having a getSC2J method
	 */
	
    public FixAxisPointing(VecXYZ boreSight, SCAttitude acs)
    {
    	// The versor frame is the attitude's source frame.
    	super(acs.getSourceFrame());
        this.boreSight = boreSight;
        this.acs = acs;
	}
    
    public String getUnit() {
    	return "";
    }

	@Override
    public VecXYZ getXYZ(double et, VecXYZ aim)
    {
        // Rotates the fixed body boresight by the attitude matrix at et, so it is expressed in J.
        return aim.setToMXV(acs.getSC2J(et, sc2j), boreSight);
    }

}
