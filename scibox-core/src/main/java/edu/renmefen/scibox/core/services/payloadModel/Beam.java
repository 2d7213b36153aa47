package edu.renmefen.scibox.core.services.payloadModel;

/**
 * Describes the shape of a radio frequency beam. 
 *
 */
public class Beam
{
	/**
	 * Set only in the constructor and never changed, so the directivity below always matches this
	 * width.
	 */
	private double beamWidth;
	private double directivity;
	
	/**
	 * Creates a beam with the given width in the direction of maximum gain.
	 * 
	 * @param beamWidth the width of the beam in radians
	 */
	public Beam( double beamWidth )
	{
		this.beamWidth = beamWidth;
		// The width is the full angle where gain falls to half, so the gain is 0.5 at an off-axis
		// angle of beamWidth/2.
		this.directivity = beamWidthToDirectivity( beamWidth );
	}

	/**
	 * Returns the beamwidth of the beam in radians.
	 */
	public double getBeamWidth()
	{
		return beamWidth;
	}
	
	/**
	 * Given the off boresight angle (phi), this routine calculates the gain normalized by the
	 * gain in the direction of maximum gain.  The calculated value of the normalized gain
	 * will be in the range 0.0 to 1.0.  A value of 1.0 means the gain of the receiver for 
	 * signals from the given direction are the same as the gain for signals for direction of
	 * maximum gain.
	 * 
	 * Use the off boresight angle and NOT the direction vector because the direction is dependent on
	 * where in space the model is.
	 * 
	 * @param offAxisAngle the angle off the boresight axis
	 * @return the gain of the transmit/receive element for an antenna with the given directivity.
	 */
	public double getGain( double offAxisAngle )
	{
		// Angles of pi/2 or more return 0.0. The cosine would be zero or negative there, and a
		// negative base raised to a non-integer D gives NaN.
		if( offAxisAngle < Math.PI/2 )
		{
			double val = Math.cos( offAxisAngle );
			// Example: a width of pi/2 gives D = 2.0. At an off-axis angle of pi/4 the gain is
			// cos(pi/4)^2 = 0.5.
			val = Math.pow( val, directivity ); 
			return val;
		}
		
		return 0.0;
	}

	/**
	 * 
	 * Given a power level, p, this method returns the off-axis angle such that 
	 * cos(theta)^D = p. If such an angle does not exist, NaN is returned.  This method
	 * will only return values in the range [ 0, pi/2 ].
	 * @param pwr a power level in the range [0,1]
	 * @return an angle in the range [0, pi/2], or NaN
	 */
	public double getOffAxisAngle( double pwr )
	{
		if( pwr > 1.0 )
			return Double.NaN;
		
		// Inverse of getGain: a pwr of 0 gives pi/2 and a pwr of 1 gives 0. A negative pwr gives
		// NaN for non-integer D.
		double v = Math.pow( pwr, 1.0/directivity );
		return Math.acos( v );
	}
	
	/**
	 * Converts the beamwidth to the directivity exponent, D.
	 * @param theta the beamwidth in radians
	 */
	static public double beamWidthToDirectivity( double theta )
	{
		// Solves cos(theta/2)^D = 0.5 for D. Example: theta = pi/2 gives ln 0.5 / ln 0.7071 = 2.0.
		return Math.log( 0.5 ) / Math.log( Math.cos( theta / 2.0 ) );
	}

	/**
	 * Converts the directivity exponent, D, of an antenna to its corresponding beamwidth.
	 * 
	 * Using the directivity exponent, this routine converts it to an angle, theta, measured in
	 * radians.  Theta represents the angle off the center of the beam where the gain is less then
	 * 50\% of the gain of the center (maximum gain) beam.
	 * 
	 * Note that if D is 1.0, corresponding to an isotropic radiator, this routine will return PI (180 deg) as the beam width.
	 * 
	 * @param d the directivity exponent of the E & M fields radiating from the antenna.
	 * @return the angle in radians.  0.0 <= output <= PI.
	 */
	static public double directivityToBeamWidth( double d )
	{
		// 0.5^(1/d) equals cos(width/2). Example: d = 2 gives 0.7071, which gives acos = pi/4 and
		// a width of pi/2.
		return 2.0 * Math.acos( Math.exp( Math.log( 0.5 ) / d ) );
	}
	
}//end class Beam
