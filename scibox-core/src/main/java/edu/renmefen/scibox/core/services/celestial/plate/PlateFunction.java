/*
 * Maps a plate index to one numeric value for that plate.
 */
package edu.renmefen.scibox.core.services.celestial.plate;

public interface PlateFunction {
	double getValue(int iPlate);
}
