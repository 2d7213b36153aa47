/*
 * Declares no members, so implementing it adds no methods.
 */
package edu.renmefen.scibox.io.services.env;

public interface tleFactory
{

}
