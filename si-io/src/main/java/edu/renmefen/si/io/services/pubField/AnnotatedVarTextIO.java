/*
 * Adapts a TextIO to AnnotatedVar by passing text and objects straight through to it; the
 * annotations argument is ignored, so units, ranges and patterns have no effect.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.textIO.AnnotatedVar;
import edu.renmefen.si.io.services.textIO.TextIO;

import java.lang.annotation.Annotation;

class AnnotatedVarTextIO implements AnnotatedVar {

  private TextIO io;

  public AnnotatedVarTextIO(TextIO io) {
    this.io= io;
  }
  
  @Override
  public String format(Annotation[] annotations, Object obj) {
    return io.format(obj);
  }

  @Override
  public Object parse(Annotation[] annotations, String str)
      throws BuildException {
    return io.parse(str);
  }

}
