/*
 * Registers under the name "URL" and opens a stream on the URL given as the first argument,
 * ignoring any further arguments.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * InputStream builder for URL
 * 
 * Format: URL(Url)
 * 
 *
 */
public class URLInputStream extends StringID implements InputStreamSource {

	public URLInputStream() {
		super("URL");
	}

	@Override
	public InputStream create(StringArg[] args) throws BuildException {	
		if(args.length > 0) {
			try {
				// A malformed URL string throws MalformedURLException, an IOException subtype, so
				// bad syntax and connection failures both surface as the same BuildException.
				URL url = new URL(args[0].getValue());
				return url.openStream();
			} catch (IOException	er) {
			    throw new BuildException("Error creating URL input stream",er);
			}
		}
		throw new BuildException("Missing argument"); 
	}
}
