/*
 * Callback that writes its output to the AsciiStream it is given.
 */
package edu.renmefen.si.io.services.ascii;

public interface AsciiSink {

	void write(AsciiStream asciiStream);

}
