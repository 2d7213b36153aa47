package edu.renmefen.scibox.core.services.payloadModel;

import edu.renmefen.si.core.definition.Range2D;

/**
 * One receive band of an RFReceiverModel: a frequency range plus its sensitivity.
 */
public interface RFReceiverBand
{
	/**
	 * Returns the frequency range of the receiver in Hz. 
	 */
	Range2D getFrequencyRange();
	
	/**
	 * Returns the sensitivity of the receiver over its frequency range. 
	 * The reported value is the power (in dbms) that an isotropic receiver 
	 * can receive the lowest power signal.
	 * 
	 * The return value is in dbms.
	 */
	double getSensitivity();
}
