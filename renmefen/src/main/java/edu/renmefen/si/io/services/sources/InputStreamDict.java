/*
 * Looks up an InputStreamSource by the name of a StringFunc and lets that source open the stream
 * from the function's arguments; the file and URL sources are registered when the dictionary is
 * built.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDict extends NamedIDDictionary<InputStreamSource>
{
  private static final long serialVersionUID = 1L;

  public InputStreamDict() {
    super("InputStreamSource");
    addItem(new FileInputStreamSource());
    addItem(new URLInputStream());
  }

  /**
   * An unknown name throws BuildException instead of returning null.
   */
  public InputStream create(StringFunc func) throws BuildException, IOException {
    InputStreamSource source = get(func.name());
    if(source!=null) {
      return source.create(func.getArgs());
    }
    throw new BuildException("Unable to find decoder for " + func);
  }
}
