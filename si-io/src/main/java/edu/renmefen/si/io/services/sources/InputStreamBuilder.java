/*
 * Functional supplier of an InputStream whose creation may throw IOException.
 */
package edu.renmefen.si.io.services.sources;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface InputStreamBuilder {
	InputStream get() throws IOException;  
}
