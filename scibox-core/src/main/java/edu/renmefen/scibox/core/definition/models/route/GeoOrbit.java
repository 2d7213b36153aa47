/*
 * Marker subtype of SpaceOrbit that adds no members of its own.
 */
package edu.renmefen.scibox.core.definition.models.route;

public interface GeoOrbit extends SpaceOrbit
{

}
