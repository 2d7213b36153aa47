/*
 * A named dictionary of readers, keyed by function name. create looks up the reader for the
 * StringFunc's name and builds the object from that function's arguments.
 */
package edu.renmefen.si.io.services.stringFunc;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

public class StringFuncReadDict<T> extends NamedIDDictionary<StringFuncRead<? extends T>>
{
  protected StringFuncReadDict( String name)
  {
    super(name);
  }
  public T create(StringFunc func ) throws BuildException
  {
    StringFuncRead<? extends T> reader = get(func.name());
    // An unknown name is reported as a BuildException that quotes the whole function, instead of
    // returning null.
    if (reader == null)
      throw new BuildException("Error parsing StringFunc for "
          + func.name() + " not found.\n"
          + func);
    return reader.create(func.getArgs());
  }
}
