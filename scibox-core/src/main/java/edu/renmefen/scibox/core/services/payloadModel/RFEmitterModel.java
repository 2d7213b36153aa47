package edu.renmefen.scibox.core.services.payloadModel;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 * Transmitter payload model: frequency range, power at a point, beam gain and peak power.
 */
public interface RFEmitterModel extends PayloadModel
{

	//frequency range of the transmitter
    Range2D getFrequencyRange();
	
	/**
	 * Calculates the power level at a point for power vector passed in.  Any reduction in power
	 * due to range loss, atmospheric absorbtion, etc. should be accounted for in this 
	 * calculation.  
	 * 
	 * The power vector may have any power level, not nessesarily the power level reported by
	 * maxEIRP().
	 * 
	 * The value returned is the received power in dbms at the point.
	 * 
	 * @param point the point at which the power is to be calculated
	 * @return the power level at the point
	 */
	double getEIRP( VecUTP point );

	/**
	 * Returns normalized gain [0.0,1.0] of the receive element for signals from the direction specified
	 * by [point]. The max gain (1.0) will be in the direction specified by boresight. If [point] is 
	 * perpendicular to boresight, the gain will be 0.0.  If [point] is opposite boresight then the 
	 * gain can either be 0.0 or 1.0 depending on the characteristics of the receive antenna.
	 * @param point
	 * @return The normalized gain in the direction of the vector passed in.
	 */
	double getNormalizedGain( VecUTP point );

	/**
	 * Returns the maximum power vector for the model, in dbms. This 
	 * power vector describes the maximum power that can reach any point in space. It
	 * therefore excludes range loss, beam shape, or any other factors that could cause
	 * the power at the point to be attenuated.
	 */
	public double maxEIRP();

	
	/**
	 * Returns the normalized power level that corresponds to the given effective power.  The
	 * level will be in the range [0.0 1.0]
	 * 
	 * Is done by simply dividing the input power by the value returned by maxEIRP()
	 * @param eirpDbms
	 */
	default double getPowerLevel(double eirpDbms) {
		// Divides the two dbms values directly, with no conversion to linear power. Example: 20
		// over 40 gives 0.5. The result lies in [0,1] only when eirpDbms is between 0 and
		// maxEIRP(). A maxEIRP() of zero gives infinity or NaN.
		return eirpDbms / maxEIRP();
	}
	
}
