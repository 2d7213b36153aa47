/*
 * A body state over time, extended with scalar speed, distance, RA and declination, and with
 * position and velocity as separate vector functions.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;

public interface BodyStateFunction extends SimpleBodyStateFunction
{
    double getSpeed(double t);
    double getDistance(double t);
    double getRA(double t);
    double getDec(double t);
	VecXYZFunction position();
    VecXYZFunction velocity();
}
