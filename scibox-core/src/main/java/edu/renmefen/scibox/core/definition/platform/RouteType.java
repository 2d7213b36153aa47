/*
 * Lists the kinds of route a platform can follow.
 */
package edu.renmefen.scibox.core.definition.platform;

public enum RouteType { 
	 Space,
	Air,
	Ship,
	Land,
	Station, 
	Projectile,
	Terrestrial
}
