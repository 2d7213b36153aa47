package edu.renmefen.scibox.core.services.payloadModel;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 * Receiver payload model: several bands that share one normalized gain pattern.
 */
public interface RFReceiverModel extends PayloadModel
{
	/**
	 * Each band has its own frequency range and sensitivity.
	 */
	RFReceiverBand[] getReceiverBands();
	
	/**
	 * Returns normalized gain [0.0,1.0] of the receive element for signals from the direction specified
	 * by [point]. The max gain (1.0) will be in the direction specified by boresight. If [point] is 
	 * perpendicular to boresight, the gain will be 0.0.  If [point] is opposite boresight then the 
	 * gain can either be 0.0 or 1.0 depending on the characteristics of the receive antenna.
	 * @param point
	 * @return The normalized gain in the direction of the vector passed in.
	 */
	public double getNormalizedGain( VecUTP point );
	
}
