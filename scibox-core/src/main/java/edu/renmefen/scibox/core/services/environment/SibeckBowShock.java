/*
 * Empty public class with no fields or methods of its own.
 */
package edu.renmefen.scibox.core.services.environment;

public class SibeckBowShock {

}
