/*
 * Maps type names and formatter names to AnnotatedVar objects that turn values into text and back.
 * Each conversion uses the annotations on a field or method to choose a unit, a print pattern, a
 * valid range and a title for error messages. The constructor copies every TextIODict entry, then
 * adds entries for primitive and boxed numbers, time windows, ranges, vectors and Euler angles,
 * then named formatters for coordinates, times and durations. Parsing checks a VarRange and then
 * converts from the annotated unit to the standard one; formatting converts back before applying a
 * VarFormat pattern. The createFormatter and format methods choose an entry by VarFormatter
 * annotation first, then by enum toString, then by the value's class name.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.Duration;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.annotation.VarAnnotation;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarFormatter;
import edu.renmefen.si.io.services.annotation.VarRange;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.csv.SICsv;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.textIO.AnnotatedVar;
import edu.renmefen.si.io.services.textIO.AnnotatedVarBaseT;
import edu.renmefen.si.io.services.textIO.TextFormatter;
import edu.renmefen.si.io.services.textIO.TextIO;
import edu.renmefen.si.io.services.textIO.TextIODict;
import edu.renmefen.si.io.services.textIO.VarFormatterType;
import edu.renmefen.si.io.services.textIO.VarUnit;
import edu.renmefen.si.io.services.textIO.time.UTCCalFormater;
import edu.renmefen.si.io.services.textIO.time.UTCDoyFormater;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AnnotatedVarDict extends StringKeyDictionary<AnnotatedVar> {

  public AnnotatedVarDict() {
    this(new TextIODict());
  }
  
  public AnnotatedVarDict(TextIODict dict) {
    
    // Each TextIODict entry is wrapped in an adapter that ignores annotations, so unit, range and
    // pattern annotations have no effect on these entries.
    for (String key: dict.getKeyNames()) {
      TextIO io= dict.get(key);
      put(key, new AnnotatedVarTextIO(io));
    }
    
    // Runs after the TextIODict entries are copied in, and before the named formatters, so for any
    // shared key these puts come later.
    addOverride();
    addCustomFormatter();
  }
  
  private void addCustomFormatter() {
    
    // Stored under the plain name "Coordinate" rather than a class name, so it is found through a
    // VarFormatter annotation naming it. The first CSV field becomes the VecUTP's second
    // constructor argument and the second field its first, and format prints theta then phi in
    // degrees followed by "N, E".
    put("Coordinate", new AnnotatedVar() {

      @Override
      public VecUTP parse(Annotation[] annotations, String str) throws BuildException {
       
        CSVLine csv= new CSVLine(str);
        return new VecUTP(SmartParser.parseAngle(csv.get(1)),SmartParser.parseAngle(csv.get(0)));
      }

      @Override
      public String format(Annotation[] annotations, Object obj) {
        VecUTP coord= (VecUTP)obj;
        return  String.format("%6.2fN, %6.2fE", Math.toDegrees(coord.theta),Math.toDegrees(coord.phi));
      }});
    
    // UTC_CAL and UTC_DOY both parse with SmartParser.parseTime and differ only in the formatter
    // that turns the Double time back into text; format casts to Double, so any other type fails
    // with ClassCastException.
    put(VarFormatterType.UTC_CAL.name(), new AnnotatedVar() {

      // One formatter instance is held by this entry and reused for every format call.
      UTCCalFormater formmater= new UTCCalFormater();
      
      @Override
      public Object parse(Annotation[] annotations, String str) throws BuildException {
        return SmartParser.parseTime(str);
      }

      @Override
      public String format(Annotation[] annotations, Object obj) {
        return formmater.format((Double)obj);
      }});


    put(VarFormatterType.UTC_DOY.name(), new AnnotatedVar() {

      UTCDoyFormater formmater= new UTCDoyFormater();
      
      @Override
      public Object parse(Annotation[] annotations, String str) throws BuildException {
        return SmartParser.parseTime(str);
      }

      @Override
      public String format(Annotation[] annotations, Object obj) {
        return formmater.format((Double)obj);
      }});


    put(VarFormatterType.HHMMSS.name(), new AnnotatedVar() {

      @Override
      public Object parse(Annotation[] annotations, String str) throws BuildException {
        
        // "forever" maps to positive infinity and format maps infinity back to "forever", so an
        // unbounded duration survives a round trip; all other text goes through Duration.parse and
        // is stored as seconds.
        if (str.equals("forever"))
          return Double.POSITIVE_INFINITY;
        return Duration.parse(str).getSeconds();
      }

      @Override
      public String format(Annotation[] annotations, Object obj) {
        double val= (Double)obj;
        // NaN also fails this comparison, so it prints as "forever".
        if (val<Double.POSITIVE_INFINITY)
          return Duration.toHHMMSS(val);
        return "forever";
      }});


  }
  
  private void addOverride() {
    
    // Parsing uses Integer.valueOf, so text that is not a number, or a number outside the int
    // range such as "3000000000", raises NumberFormatException rather than BuildException; the
    // value is then checked against any VarRange.
    addItems(new AnnotatedVarBaseT<Integer>(int.class) {

      @Override
      public String format(Annotation[] annotations, Object obj) {
        return String.valueOf(((Integer)obj).intValue());
      }

      @Override
      protected String formatT(Annotation[] annotations, Integer obj) {
        return obj.toString();
      }

      @Override
      protected Integer parseT(Annotation[] annotations, String str) throws BuildException {
        int value= Integer.valueOf(str);
         return AnnotatedVarDict.this.validate(annotations,value);
      }
    });


    // Boxed Integer entry: it parses like the int entry, and format sends every value through
    // formatT so that null prints as "NULL".
    addItems(new AnnotatedVarBaseT<Integer>(Integer.class) {

      @Override
      public String format(Annotation[] annotations, Object obj) {
        return formatT(annotations, (Integer)obj);
      }

      @Override
      protected String formatT(Annotation[] annotations, Integer obj) {
        if (obj!=null)
        return obj.toString();
        return "NULL";
      }

      @Override
      protected Integer parseT(Annotation[] annotations, String str) throws BuildException {
        int value= Integer.valueOf(str);
         return AnnotatedVarDict.this.validate(annotations,value);
      }
    });

    // Both directions use the dictionary's shared double helpers, so VarFormatter, VarRange and
    // VarUnit handling is the same as for Double; format unboxes obj and so needs a non-null
    // value.
    addItems(new AnnotatedVarBaseT<Double>(double.class) {

      @Override
      public Double parseT(Annotation[] annotations, String str) throws BuildException {
       return AnnotatedVarDict.this.parseValidatedDouble(annotations, str);
      }

      @Override
      public String format(Annotation[] annotations, Object obj) {
          return AnnotatedVarDict.this.formatDouble(annotations, (Double) obj);
      }
      
      @Override
      protected String formatT(Annotation[] annotations, Double obj) {
        return AnnotatedVarDict.this.formatDouble(annotations, obj);
      }
    });
    
    // Null prints as "NULL"; any other value is formatted by the same formatDouble as the
    // primitive entry.
    addItems(new AnnotatedVarBaseT<Double>(Double.class) {

      @Override
      public Double parseT(Annotation[] annotations, String str) throws BuildException {
        return AnnotatedVarDict.this.parseValidatedDouble(annotations, str);
      }

      @Override
      protected String formatT(Annotation[] annotations, Double obj) {
        if (obj!=null)
        return AnnotatedVarDict.this.formatDouble(annotations, obj);
        return "NULL";
      }
    });

    // Written as start and stop joined by a comma, each in day-of-year UTC text; parsing goes
    // through SmartParser.parseTime, so it reads any time text that parser accepts, not only this
    // form.
    addItems(new AnnotatedVarBaseT<TWindow>(TWindow.class) {

      private UTCDoyFormater formatter= new UTCDoyFormater();
      
      @Override
      public String formatT(Annotation[] annotations, TWindow tobj) {
        if (tobj==null)
          return "NULL";
        return formatter.format(tobj.getStartTime())+","+formatter.format(tobj.getStopTime());
      }

      @Override
      public TWindow parseT(Annotation[] annotations, String str) throws BuildException {
        
        SICsv csv= TextIODict.trimQuotation(str);
        return new TWindow(SmartParser.parseTime(csv.get(0)), SmartParser.parseTime(csv.get(1)));
      }
    });
    
    
    addItems(new AnnotatedVarBaseT<Range2D>(Range2D.class) {

      @Override
      public String formatT(Annotation[] annotations, Range2D tobj) {

        if (tobj==null)
          return "NULL";

        // Low and high are converted from the standard unit to the annotated one. A VarFormat
        // pattern is used for both numbers: "%.1f" becomes "(%.1f,%.1f)", so low 1.24 and high 3.0
        // with no unit print "(1.2,3.0)".
        VarUnit unit= getVarUnit(annotations);
        VarFormat format= VarAnnotation.getVarFormat(annotations);
        
        String fmt;
        
        if (format!=null)
          fmt= "("+format.value()+","+format.value()+")";
        else
          fmt= "(%f,%f)";
        
        return String.format(fmt,scaleToUnit(unit, tobj.getLow()), scaleToUnit(unit, tobj.getHigh()) );
        
      }

      @Override
      public Range2D parseT(Annotation[] annotations, String str) throws BuildException {
        
        //TODO: Add range checking;
        SICsv csv= TextIODict.trimQuotation(str);
        
        // Each field is read with Double.valueOf and converted from the annotated unit; no
        // VarRange check is made here.
        VarUnit unit= getVarUnit(annotations);
        return new Range2D(scaleToStd(unit, csv.get(0)), scaleToStd(unit, csv.get(1)));
      }
    });  
    
    
    addItems(new AnnotatedVarBaseT<VecUTP>(VecUTP.class) {

      @Override
      public String formatT(Annotation[] annotations, VecUTP tobj) {
        
        VarUnit unit= getVarUnit(annotations);
        VarFormat format= VarAnnotation.getVarFormat(annotations);
        
        String fmt;
        
        if (format!=null)
          fmt= "("+format.value()+", "+format.value()+")";
        else
          fmt= "(%f,%f)";

        // Phi is printed before theta, the same order in which parseT reads them.
        return String.format(fmt, scaleToUnit(unit, tobj.phi()) , scaleToUnit(unit, tobj.theta()) );
        
      }

      @Override
      public VecUTP parseT(Annotation[] annotations, String str) throws BuildException {

        SICsv csv= TextIODict.trimQuotation(str);
        // Fixed bounds apply, ±180 for phi and ±90 for theta, and any VarRange annotation is
        // ignored. The bounds are checked on the raw text values before unit conversion, so
        // "200,10" fails on phi with the title appended.
        double phi=  validateScaledDouble(annotations, new Range2D(-180,180), Double.parseDouble(csv.get(0)));
        double theta= validateScaledDouble(annotations, new Range2D(-90,90),  Double.parseDouble(csv.get(1)));
        return new VecUTP(phi, theta);
      }
    });

    
    addItems(new AnnotatedVarBaseT<VecXYZ>(VecXYZ.class) {

      @Override
      public String formatT(Annotation[] annotations, VecXYZ tobj) {
        
        VarUnit unit= getVarUnit(annotations);
        VarFormat format= VarAnnotation.getVarFormat(annotations);
        
        String fmt;
        
        if (format!=null)
          fmt= "("+format.value()+", "+format.value()+", "+format.value()+")";
        else
          fmt= "(%f,%f,%f)";

        // Without a VarUnit the components are printed as stored; with no VarFormat the default
        // "%f" gives six decimals each.
        if (unit!=null)
          return String.format(fmt, scaleToUnit(unit, tobj.x) , scaleToUnit(unit, tobj.y), scaleToUnit(unit, tobj.z));
        
        return String.format(fmt, tobj.x,tobj.y,tobj.z);
      }

      @Override
      public VecXYZ parseT(Annotation[] annotations, String str) throws BuildException {
        SICsv csv= TextIODict.trimQuotation(str);
        VarUnit unit= getVarUnit(annotations);
        // Each component is converted from the annotated unit independently, with no range check.
        return new VecXYZ(scaleToStd(unit, csv.get(0)), scaleToStd(unit, csv.get(1)), scaleToStd(unit, csv.get(2)));
      }
    });


    addItems(new AnnotatedVarBaseT<EulerAngle>(EulerAngle.class) {

      @Override
      public String formatT(Annotation[] annotations, EulerAngle tobj) {
        
        // Same pattern as the VecXYZ entry, applied to the three angles in E1, E2, E3 order for
        // both printing and parsing.
        VarUnit unit= getVarUnit(annotations);
        VarFormat format= VarAnnotation.getVarFormat(annotations);
        
        String fmt;
        
        if (format!=null)
          fmt= "("+format.value()+", "+format.value()+", "+format.value()+")";
        else
          fmt= "(%f,%f,%f)";

        if (unit!=null)
          return String.format(fmt, scaleToUnit(unit, tobj.getE1()) , scaleToUnit(unit, tobj.getE2()), scaleToUnit(unit, tobj.getE3()));
        
        return String.format(fmt, tobj.getE1(),tobj.getE2(),tobj.getE3());
      }

      @Override
      public EulerAngle parseT(Annotation[] annotations, String str) throws BuildException {
        
        SICsv csv= TextIODict.trimQuotation(str);
        VarUnit unit= getVarUnit(annotations);
        return new EulerAngle(scaleToStd(unit, csv.get(0)), scaleToStd(unit, csv.get(1)), scaleToStd(unit, csv.get(2)));
        
      }
    });

  }
  

  /**
   * The key comes from name(); get(Class) looks up Class.getName(), so an entry is found by type
   * only when name() yields that same string.
   */
  private void addItems(AnnotatedVarBaseT<?> annotatedVarBase) {
    put(annotatedVarBase.name(), annotatedVarBase);
  }

  public AnnotatedVar get(Class<?> cls) {
    // Uses the name from Class.getName(), for example "java.lang.Double" for Double.class and
    // "double" for double.class, which keeps boxed and primitive entries apart.
    return get(cls.getName());
  }
  
  public VarUnit getVarUnit(Annotation[] annotations) {
    return VarAnnotation.getAnnotation(annotations, VarUnit.class);
  }

  public VarFormatterType getVarFormatter(Annotation[] annotations) {
    // The annotation's type string goes through Enum.valueOf, which throws
    // IllegalArgumentException for a name that is not a VarFormatterType constant.
    VarFormatter formatter= VarAnnotation.getAnnotation(annotations, VarFormatter.class);
    if (formatter!=null) 
      return VarFormatterType.valueOf(formatter.type());
    return null;
  }
  
  protected double parseDouble(Annotation[] annotations, String str) throws BuildException {
    return parseValidatedDouble(annotations, str);
  }
  
  protected double parseValidatedDouble(Annotation[] annotations, String str) throws BuildException {
    VarFormatterType formatter= getVarFormatter(annotations);
    // With a VarFormatter present the TextIO's result is returned as it is, so it must be a
    // Double; the range check and unit conversion are skipped on this path.
    if (formatter!=null)
      return (double)formatter.getTextIO().parse(str.trim());
    // Surrounding whitespace is trimmed; for example " 45 " gives 45.0, which is checked against
    // VarRange in the annotated unit and only then converted to standard.
    double val= Double.parseDouble(str.trim());
    return validateScaledDouble(annotations, val);
  }
  
  /**
   * Both bounds are inclusive; a value outside them raises a BuildException whose message ends
   * with " for " and the VarTitle when one is present.
   */
  private int validate(Annotation[] annotations, int value) throws BuildException {
    VarRange range = VarAnnotation.getVarRange(annotations);
    if (range!=null) {
      if (value<range.min())
        throw new BuildException(value+" is below valid minimum value of "+range.min()+getFormattedTitle(annotations));
      if (value>range.max())
        throw new BuildException(value+" is higher the valid maximum value of "+range.max()+getFormattedTitle(annotations));
    }
    return value;
  }
  

  /**
   * The range is compared with the value as written in the annotated unit, so VarRange bounds must
   * be given in that unit, not in the standard one.
   */
  private double validateScaledDouble(Annotation[] annotations, double value) throws BuildException {
    VarRange range = VarAnnotation.getVarRange(annotations);
    if (range!=null) {
      if (value<range.min())
        throw new BuildException(value+" is below valid minimum value of "+range.min()+getFormattedTitle(annotations));
      if (value>range.max())
        throw new BuildException(value+" is higher the valid maximum value of "+range.max()+getFormattedTitle(annotations));
    }
    return scaleToStd(getVarUnit(annotations), value);
  }

  /**
   * Uses the given range in place of any VarRange annotation; a null range skips the check, but
   * the unit conversion still applies.
   */
  private double validateScaledDouble(Annotation[] annotations, Range2D range, double value) throws BuildException {
    if (range!=null) {
      if (value<range.getLow())
        throw new BuildException(value+" is below valid minimum value of "+range.getLow()+getFormattedTitle(annotations));
      if (value>range.getHigh())
        throw new BuildException(value+" is higher the valid maximum value of "+range.getHigh()+getFormattedTitle(annotations));
    }
    return scaleToStd(getVarUnit(annotations), value);
  }



  /**
   * Returns an empty suffix when there is no VarTitle, so messages simply end at the bound.
   */
  private static String getFormattedTitle(Annotation[] annotations) {
    VarTitle title = VarAnnotation.getVarTitle(annotations);
    if (title!=null)
      return " for "+title.value();
    return "";
  }

  /**
   * A null unit leaves the value unchanged.
   */
  private double scaleToStd(VarUnit unit, double obj) {
    if (unit!=null) 
      obj= unit.value().toStd(obj);
    return obj;
  }


  private double scaleToStd(VarUnit unit, String str) {
    
    // Bad text raises NumberFormatException from Double.valueOf, not BuildException.
    double val= Double.valueOf(str);
    
    if (unit!=null) 
      val= unit.value().toStd(val);

    return val;
  }

  
  private double scaleToUnit(VarUnit unit, double obj) {
    if (unit!=null) 
      obj= unit.value().toUnit(obj);
    return obj;
  }

  
  /**
   * A VarFormatter takes over the whole conversion with no unit scaling. Otherwise the value is
   * converted to the annotated unit and then printed with the VarFormat pattern or, failing that,
   * with String.valueOf.
   */
  private String formatDouble(Annotation[] annotations, double obj) {
    
    VarFormatterType formatter= getVarFormatter(annotations);
    if (formatter!=null)
      return formatter.getTextIO().format(obj);
    
    obj= scaleToUnit(getVarUnit(annotations), obj);
    
    VarFormat format= VarAnnotation.getVarFormat(annotations);
    if (format!=null)
      return String.format(format.value(), obj);
    
    return String.valueOf(obj);
  }
  
  
  public TextFormatter createFormatter(final Field field) {
    // The conversion is chosen once, here, and the returned formatter reads the field's current
    // value on each call; a reflection failure is logged and yields null.
    final TextFormatter objFormatter= createFormatter(field.getAnnotations(), field.getType());
    
    return new TextFormatter() {

      @Override
      public String format(Object pubFields) {
        try {
          return objFormatter.format(field.get(pubFields));
        } catch (IllegalAccessException | IllegalArgumentException e) {
          Log.error("Error fomatting object "+pubFields, e);
        }
        return null;
      }};
  }

  public TextFormatter createFormatter(final Method method) {
    // The method is invoked with no arguments on every call, so it must be a no-argument getter;
    // any failure, including an exception thrown inside it, is logged and returns null.
    final TextFormatter objFormatter= createFormatter(method.getAnnotations(), method.getReturnType());
    
    return new TextFormatter() {
      @Override
      public String format(Object pubFields) {
        try {
          return objFormatter.format(method.invoke(pubFields));
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
          Log.error("Error fomatting/invoking object "+pubFields, e);
        }
        return null;
      }
    };
  }


  public TextFormatter createFormatter(final Annotation[] annotations, Class<?> objClass) {

    // A VarFormatter is used only if its type names a registered key; otherwise the code falls
    // through to enum handling and then to the class-name lookup, and throws now if none matches
    // rather than at format time.
    VarFormatter annotation = VarAnnotation.getVarFormatter(annotations);
    if (annotation!=null) {
      final AnnotatedVar formatter = get(annotation.type());
      if (formatter!=null) {
        return new TextFormatter() {
          @Override
          public String format(Object obj) {
            return formatter.format(annotations, obj);
          }
        };
      }
    }
    
    if (objClass.isEnum()) {
      return new TextFormatter() {
        @Override
        public String format(Object obj) {
          return obj.toString();
        }
      };
    }

    final AnnotatedVar formatter = get(objClass.getName());

    if (formatter==null) {
      throw new RuntimeException("There is no formatter for "+objClass.getName());
    }
    return new TextFormatter() {
      @Override
      public String format(Object obj) {
       return formatter.format(annotations,obj);
      }};
  }
  
  /*
   * If field is flagged with formatter, use that formatter, otherwise use the default formatter
   * for its type; enums are formatted with toString
   */
  public String format(PublicFields obj, Field field) throws IllegalArgumentException, IllegalAccessException {
    return format(field.getAnnotations(), field.getType(), field.get(obj)); 
  }


  public String format(PublicFields obj, Method method) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
    return format(method.getAnnotations(), method.getReturnType(), method.invoke(obj)); 
  }

  /**
   * Uses the same order of choices as createFormatter, but looks it up on every call, so a missing
   * formatter fails only when a value is formatted.
   */
  private String format(Annotation[] annotations, Class<?> objClass, Object data) {
    AnnotatedVar formatter;

    VarFormatter annotation = VarAnnotation.getVarFormatter(annotations);
    if (annotation!=null) {
      formatter = get(annotation.type());
      if (formatter!=null) {
        return formatter.format(annotations, data);
      }
    }

    // default enum formatting use the toString method
    if (objClass.isEnum()) {
      return data.toString();
    }

    formatter = get(objClass.getName());
    if (formatter==null) {
      throw new RuntimeException("There is no formatter for "+objClass.getName());
    }
    return formatter. format(annotations,data);
  }

  public void dump(PublicFields publicFields)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    
    // getFields returns public fields, inherited ones included, and each is printed as name =
    // text.
    for (Field field: publicFields.getClass().getFields()) {
      System.out.println(field.getName()+" = "+format(publicFields, field));
    }
    
    // Only public methods carrying a VarTitle are printed, labelled by the title rather than the
    // method name, and each is invoked with no arguments.
    for (Method method: publicFields.getClass().getMethods()) {
      VarTitle title = VarAnnotation.getVarTitle(method.getAnnotations());
      if (title!=null) {
        System.out.println(title.value()+" = "+format(publicFields, method));
      }
    }
  }
  
  
  /**
   * A simple method to dump a list data of objects to the Console.
   */
  public void prettyDumpList(PublicList<? extends PublicFields> list)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    
    // The header and every row use the fields of the first element's class, so every element must
    // be an instance of that class or a subclass, or field.get throws IllegalArgumentException;
    // values are separated by tabs.
    if (list.isEmpty())
      return;
    // print the header
    for (Field field: list.get(0).getClass().getFields())
      System.out.print(field.getName()+"\t");
    
    System.out.print("\n");

    for (PublicFields publicFields: list) {

      for (Field field: list.get(0).getClass().getFields())
        System.out.print(format(publicFields, field)+"\t");

       System.out.print("\n");
      
    }
  }
  

  
  public void dumpList(PublicList<? extends PublicFields> list)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    
    // Each element is printed as its own block by dump, with no header line.
    for (PublicFields publicFields: list) {
      dump(publicFields);      
    }
  }

  
  /**
   * Public way to register further entries after construction, using the same key as addItems, so
   * an entry can take the place of a built-in key.
   */
  public void add(AnnotatedVarBaseT<?> annotatedVar) {
    put(annotatedVar.name(),annotatedVar);
  }

}
