/*
 * Gives an object's description as a StringFunc, the form that StringFuncReadDict.create accepts.
 */
package edu.renmefen.si.io.services.stringFunc;

import edu.renmefen.si.core.services.collection.vector.StringFunc;

public interface StringFuncWrite
{
  public StringFunc getStringFunc();

}
