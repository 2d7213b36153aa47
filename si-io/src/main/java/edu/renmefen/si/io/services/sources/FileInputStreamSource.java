/*
 * Registers under the name "File" and opens a FileInputStream on the path given as the first
 * argument, turning a missing argument or an unopenable file into a BuildException.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringArg;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * InputStream builder for FileInputStreamSource
 * 
 * Format: File(filePath)
 * 
 *
 */
public class FileInputStreamSource extends StringID implements InputStreamSource {

	public FileInputStreamSource() {
		super("File"); 
	}

	@Override
	public InputStream create(StringArg[] args) throws BuildException {	
		// Only the first argument is read and any extra ones are ignored; an empty array skips to
		// the Missing argument error.
		if(args.length > 0) {
			try {
				return new FileInputStream(args[0].getValue());
			} catch (FileNotFoundException	er) {
				throw new BuildException("Unable to create new FileInputStream",er);
			}
		}
		throw new BuildException("Missing argument"); 
	}
}
