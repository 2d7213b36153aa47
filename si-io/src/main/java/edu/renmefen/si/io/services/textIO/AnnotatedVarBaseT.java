/*
 * Base for typed text parsers and formatters that are driven by field annotations. The untyped
 * AnnotatedVar calls forward to parseT and formatT, which subclasses supply. Helper methods read
 * the VarUnit, VarRange and VarTitle annotations from the array passed in. They check a number
 * against its range and convert it to the standard unit, and error messages name the field's
 * title.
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

  public AnnotatedVarBaseT( String name, Class<T> cls )
  {
    super( name,cls );
  }

  /**
   * The object goes through cast before formatT, so subclasses receive it typed as T.
   */
  @Override
  public String format( Annotation[] annotations, Object obj )
  {
    return formatT(annotations,cast(obj));
  }

  abstract protected String formatT( Annotation[] annotations, T obj );

  @Override
  public Object parse( Annotation[] annotations, String str ) throws BuildException
  {
    return parseT(annotations, str);
  }

  abstract protected T parseT( Annotation[] annotations, String str ) throws BuildException;

  /**
   * With no VarUnit annotation the value is returned unchanged; otherwise the annotation's
   * converter maps it to the standard unit, and scaleToUnit does the reverse.
   */
  protected double scaleToStd(VarUnit unit, double obj)
  {
    return unit != null ? unit.value().toStd(obj ) : obj;
  }
  /**
   * Double.valueOf throws NumberFormatException on text that is not a number and
   * NullPointerException on null; the parsed value is then scaled like the double form.
   */
  protected double scaleToStd(VarUnit unit, String str)
  {
    double d = Double.valueOf(str);
    return unit != null ? unit.value().toStd(d) : d;
  }

  protected double scaleToUnit(VarUnit unit, double obj)
  {
    return unit != null ? unit.value().toUnit(obj) : obj;
  }

  protected VarUnit getVarUnit(Annotation annotations[])
  {
    return VarAnnotation.getAnnotation( annotations, VarUnit.class );
  }
  /**
   * The range is checked on the value as given, before conversion, and both bounds are inclusive.
   * For example, with a range of 0 to 10, a value of 10 passes and 10.5 throws. Only a value that
   * passes is scaled, and with no VarRange annotation no check is made.
   */
  protected double validateScaledDouble( Annotation[] annotations, double value ) throws BuildException
  {
    VarRange range = VarAnnotation.getVarRange( annotations );
    if ( range != null )
    {
      if ( value < range.min() )
        throw new BuildException( value + " is below valid minimum value of " + range.min() + getFormattedTitle( annotations ) );
      if ( value > range.max() )
        throw new BuildException( value + " is higher the valid maximum value of " + range.max() + getFormattedTitle( annotations ) );
    }
    return scaleToStd( getVarUnit( annotations ), value );
  }
  /**
   * Works like the annotation form, but the bounds come from the Range2D passed in, so a caller
   * can supply limits not held in the annotations; a null range skips the check.
   */
  protected double validateScaledDouble( Annotation[] annotations, Range2D range, double value ) throws BuildException
  {
    if ( range != null )
    {
      if ( value < range.getLow() )
        throw new BuildException( value + " is below valid minimum value of " + range.getLow() +getFormattedTitle( annotations ) );
      if ( value > range.getHigh() )
        throw new BuildException( value + " is higher the valid maximum value of " + range.getHigh() + getFormattedTitle( annotations ) );
    }
    return scaleToStd( getVarUnit( annotations ), value );
  }
  /**
   * Gives the suffix appended to error messages: " for " plus the title, or an empty string when
   * there is no VarTitle.
   */
  private static String getFormattedTitle( Annotation[] annotations )
  {
    VarTitle title = VarAnnotation.getVarTitle( annotations );
    if ( title != null )
      return " for " + title.value();
    return "";
  }

}
