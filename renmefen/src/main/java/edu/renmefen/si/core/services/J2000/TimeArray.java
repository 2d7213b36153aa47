/*
 * Minimal indexed read access to a count of double time values.
 */
package edu.renmefen.si.core.services.J2000;

public interface TimeArray {

	public double getT0(int i);

	public int size();
}
