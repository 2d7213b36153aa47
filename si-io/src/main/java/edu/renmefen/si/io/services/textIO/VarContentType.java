/*
 * The kinds of content that a VarContent annotation can name.
 */
package edu.renmefen.si.io.services.textIO;

public enum VarContentType {
	Coordinate, HCS, Location, Time, TimeAndDuration, AngularRange, LeftAngularRange
}
