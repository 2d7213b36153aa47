package edu.renmefen.scibox.core.services.environment;

/**
 * Attenuation model for a signal path. Inputs are a WeatherIndex, a path length in km and a
 * frequency in MHz.
 */
public interface AtmosphericAttenuation {
	String modelName ();
	
    /*
     * getAttenuation
     *
     * INPUTS :
     *  - weather -> the weather condition, see WeatherIndex
     *
     *  - length -> distance of path which passes through earth's
     *              atmosphere
     *              (if weather conditions measured at alt 1 km, this is
     *               length of path from alt 1 km to top of atmosphere)
     *              km.
     *
     *  - frequency -> transmission signal frequency in MHz.  NOT Nyquist
     *                 frequency.
     */
	double getAttenuation (WeatherIndex weather, double length, double frequency);
}
