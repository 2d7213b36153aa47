/*
 * Base for typed converters that turn a value to text and back under field annotations, casting
 * the untyped value to T before handing it to the subclass's formatT and parseT. The helpers read
 * a VarUnit annotation to convert between the annotated unit and the standard unit. They check a
 * value against a range taken from VarRange or passed in as Range2D before converting it. A
 * VarTitle annotation, when present, names the field in error messages.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.dict.ClassOperator;
import edu.renmefen.si.io.services.annotation.VarAnnotation;
import edu.renmefen.si.io.services.annotation.VarRange;
import edu.renmefen.si.io.services.annotation.VarTitle;

import java.lang.annotation.Annotation;

public abstract class AnnotatedVarBaseT<T> extends ClassOperator<T> implements AnnotatedVar
{
  public AnnotatedVarBaseT(Class<T> cls)
  {
    super(cls);
  }

  public AnnotatedVarBaseT(String name, Class<T> cls)
  {
    super(name, cls);
  }

  @Override public String format(Annotation[] annotations, Object obj)
  {
    return formatT(annotations, cast(obj));
  }

  protected abstract String formatT(Annotation[] annotations, T obj);

  @Override public Object parse(Annotation[] annotations, String str) throws BuildException
  {
    return parseT(annotations, str);
  }

  protected abstract T parseT(Annotation[] annotations, String str) throws BuildException;

  /**
   * With no VarUnit the value passes through unchanged.
   */
  protected double scaleToStd(VarUnit unit, double obj)
  {
    return unit!=null ? unit.value().toStd(obj) : obj;
  }

  protected double scaleToStd(VarUnit unit, String str)
  {
    // A string that is not a number throws NumberFormatException, which is not wrapped in
    // BuildException.
    double d = Double.valueOf(str);
    return unit!=null ? unit.value().toStd(d) : d;
  }

  protected double scaleToUnit(VarUnit unit, double obj)
  {
    return unit!=null ? unit.value().toUnit(obj) : obj;
  }

  protected VarUnit getVarUnit(Annotation[] annotations){
    return VarAnnotation.getAnnotation(annotations, VarUnit.class);
  }

  protected double validateScaledDouble(Annotation[] annotations, double value) throws BuildException
  {
    VarRange range = VarAnnotation.getVarRange(annotations);
    if(range!=null) {
      // Bounds are inclusive and checked on the value in the annotated unit, before scaling; e.g.
      // value 12 against a maximum of 10 with title "Speed" throws with a message ending in " for
      // Speed".
      if(value<range.min()) {
        throw new BuildException(value + " is below valid minimum value of " + range.min() + getFormattedTitle(annotations));
      }
      if(value>range.max()) {
        throw new BuildException(value + " is higher the valid maximum value of " + range.max() + getFormattedTitle(annotations));
      }
    }

    return scaleToStd(getVarUnit(annotations),value);
  }

  protected double validateScaledDouble(Annotation[] annotations, Range2D range, double value) throws BuildException
  {
    // A null range skips the checks and only scales.
    if(range!=null) {
      if(value<range.getLow()) {
        throw new BuildException(value + " is below valid minimum value of " + range.getLow() + getFormattedTitle(annotations));
      }
      if(value>range.getHigh()) {
        throw new BuildException(value + " is higher the valid maximum value of " + range.getHigh() +  getFormattedTitle(annotations));
      }
    }

    return scaleToStd(getVarUnit(annotations),value);
  }

  private static String getFormattedTitle(Annotation[] annotations) {
    VarTitle title = VarAnnotation.getVarTitle(annotations);
    if(title!=null) {
      return " for " + title.value();
    }
    return "";
  }
}
