/*
 * Declares an empty marker type that has no methods to implement.
 */
package edu.renmefen.scibox.io.services.spice;

public interface SPKIDMapSource
{

}
