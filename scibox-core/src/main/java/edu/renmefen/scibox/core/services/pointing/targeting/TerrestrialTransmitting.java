package edu.renmefen.scibox.core.services.pointing.targeting;

/*
 * Marker interface of a terrestrial transmitting device.
 */

public interface TerrestrialTransmitting {

}
