/*
 * Builds a T from an array of StringArg parameters and reports failure as a BuildException;
 * StringFuncReadDict picks a reader by name.
 */
package edu.renmefen.si.io.services.stringFunc;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Builder;
import edu.renmefen.si.core.services.collection.vector.StringArg;

public interface StringFuncRead<T> extends Builder
{
  public T create( StringArg params[] ) throws BuildException;

}
