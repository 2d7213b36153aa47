/*
 * Keeps a string-keyed dictionary of AnnotatedVar entries that turn values into text and back,
 * with annotations on a field or method steering the conversion. The constructor fills it in three
 * steps: a wrapper for each TextIO of a TextIODict, then typed entries for numbers, time windows,
 * ranges and vectors, then named custom entries for coordinates, UTC times and durations. On the
 * way in, VarUnit scales between the annotated unit and standard units, VarRange bounds values,
 * and a VarFormatter hands the text to a formatter type's TextIO. On the way out, VarFormat
 * supplies the pattern. createFormatter and format pick the entry for a value in one order: the
 * VarFormatter type key, then an enum's toString, then the class name. The dump methods use that
 * lookup to print PublicFields objects and lists to standard output.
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

/**
 * The entries are AnnotatedVar handlers looked up by string key; they share no state with one
 * another apart from this dictionary, so they can be reused for any field or method.
 */
public class AnnotatedVarDict extends StringKeyDictionary<AnnotatedVar>{

    /**
     * Starts from the entries of a freshly built TextIODict.
     */
    public AnnotatedVarDict(){
        this(new TextIODict());
    }
    
    /**
     * Each TextIO is wrapped in an AnnotatedVarTextIO and stored under the same key it has in the
     * given dictionary.
     */
    public AnnotatedVarDict(TextIODict textIODict){
        TextIODict dict = textIODict;
        for(String key : dict.getKeyNames()){
            TextIO io = dict.get(key);
            put(key,new AnnotatedVarTextIO(io));
        }
        // Overrides and custom formatters are put after the TextIO wrappers, under keys that can
        // repeat theirs.
        addOverride();
        addCustomFormatter();
    }
        
    /**
     * The entries added here are reached through a VarFormatter whose type matches the key, since
     * createFormatter and format look up annotation.type() before the class name.
     */
    private void addCustomFormatter() {
        // The text is split with CSVLine, and each of its two fields is parsed by
        // SmartParser.parseAngle.
        put("Coordinate",new AnnotatedVar() {
            @Override
            public VecUTP parse(Annotation[] annotations, String text) throws BuildException {
                CSVLine csv = new CSVLine(text);
                // The first CSV field becomes theta and the second phi, matching format, which
                // prints theta (N) before phi (E).
                return new VecUTP(SmartParser.parseAngle(csv.get(1)), SmartParser.parseAngle(csv.get(0)));
            }
            @Override
            public String format(Annotation[] annotations,Object obj) {
                // Any object other than a VecUTP fails here with a ClassCastException.
                VecUTP coord = (VecUTP)obj;
                // Stored angles are radians and are shown in degrees; theta 0.5 rad prints as "
                // 28.65N".
                return String.format("%6.2fN, %6.2fE", Math.toDegrees(coord.theta), Math.toDegrees(coord.phi));
            }
        });
        
        // Parses UTC text through SmartParser.parseTime and formats a Double time through a
        // calendar-style UTCCalFormater.
        put(VarFormatterType.UTC_CAL.name(),new AnnotatedVar() {
            // One formatter instance is made per entry and reused on every format call.
            UTCCalFormater formmater = new UTCCalFormater();
            @Override
            public Object parse(Annotation[] annotations, String text) throws BuildException {
                return SmartParser.parseTime(text);
            }
            @Override
            public String format(Annotation[] annotations,Object obj) {
                return formmater.format((Double)obj);
            }
        });
        
        // Same as the UTC_CAL entry except that output comes from UTCDoyFormater.
        put(VarFormatterType.UTC_DOY.name(),new AnnotatedVar() {
            UTCDoyFormater formmater = new UTCDoyFormater();
            @Override
            public Object parse(Annotation[] annotations, String text) throws BuildException {
                return SmartParser.parseTime(text);
            }
            @Override
            public String format(Annotation[] annotations,Object obj) {
                return formmater.format((Double)obj);
            }
        });

        
        // Durations are held as seconds in a Double and written as HHMMSS text through Duration.
        put(VarFormatterType.HHMMSS.name(),new AnnotatedVar() {
            @Override
            public Object parse(Annotation[] annotations, String text) throws BuildException {
                // "forever" and positive infinity map to each other, so an unbounded duration
                // survives a format/parse round trip.
                if(text.equals("forever"))
                    return Double.POSITIVE_INFINITY;
                // Any text other than the exact, case-sensitive "forever" goes to Duration.parse,
                // and the result is taken as seconds.
                return Duration.parse(text).getSeconds();
            }
            @Override
            public String format(Annotation[] annotations,Object obj) {
                // Unboxing a null obj here throws NullPointerException.
                double val = (Double)obj; 
                // Any value that is not below positive infinity prints "forever"; NaN compares
                // false, so it does too.
                if(val < Double.POSITIVE_INFINITY)
                    return Duration.toHHMMSS(val);
                return "forever";
            }
        });
    }

    /**
     * Registers typed entries through addItems, each keyed by its own name(), covering int,
     * Integer, double, Double, TWindow, Range2D, VecUTP, VecXYZ and EulerAngle.
     */
    private void addOverride(){
        addItems(new AnnotatedVarBaseT<Integer>(int.class){
            
            @Override
            public String format(Annotation[] annotations,Object obj) {
                // The cast unboxes obj, so a null value throws NullPointerException, unlike the
                // Integer entry below, which prints "NULL".
                return String.valueOf((int)obj);
            }
            
            @Override
            protected String formatT(Annotation[] annotations, Integer obj) {
                return obj.toString();
            }
            
            @Override
            protected Integer parseT(Annotation[] annotations, String text) throws BuildException {
                // Integer.valueOf reports non-numeric text as NumberFormatException, not
                // BuildException; only the range check throws BuildException.
                int value = Integer.valueOf(text);
                return AnnotatedVarDict.this.validate(annotations,value);
            }
        });
        
        // Parses the same way as the int entry, but a null value formats as "NULL" instead of
        // failing.
        addItems(new AnnotatedVarBaseT<Integer>(Integer.class){
            
            @Override
            public String format(Annotation[] annotations,Object obj) {
                return formatT(annotations,(Integer)obj);
            }
            
            @Override
            protected String formatT(Annotation[] annotations, Integer obj) {
                if(obj != null)
                    return obj.toString();
                else
                    return "NULL";
            }
            
            @Override
            protected Integer parseT(Annotation[] annotations, String text) throws BuildException {
                // Integer.valueOf plus auto-unboxing yields an int, which is range-checked against
                // VarRange by validate.
                int value = Integer.valueOf(text);
                return AnnotatedVarDict.this.validate(annotations,value);
            }
        });
        
        // Both double entries share parseValidatedDouble and formatDouble, so they parse and print
        // numbers the same way.
        addItems(new AnnotatedVarBaseT<Double>(double.class){
            @Override
            public Double parseT(Annotation[] annotations, String text) throws BuildException {
                // Applies either the VarFormatter's TextIO or the VarRange check and unit scaling.
                return AnnotatedVarDict.this.parseValidatedDouble(annotations,text);
            }
            @Override
            public String format(Annotation[] annotations,Object obj) {
                // The cast unboxes obj, so a null value throws NullPointerException here.
                return AnnotatedVarDict.this.formatDouble(annotations,(double)obj);
            }
            @Override
            protected String formatT(Annotation[] annotations, Double obj) {
                return AnnotatedVarDict.this.formatDouble(annotations,obj);
            }
        });
        // Unlike the primitive entry, a null Double prints as "NULL" through formatT.
        addItems(new AnnotatedVarBaseT<Double>(Double.class){
            @Override
            public Double parseT(Annotation[] annotations, String text) throws BuildException {
                return AnnotatedVarDict.this.parseValidatedDouble(annotations,text);
            }
            @Override
            protected String formatT(Annotation[] annotations, Double obj) {
                if(obj != null)
                    return AnnotatedVarDict.this.formatDouble(annotations,obj);
                else
                    return "NULL";
            }
        });

        // The window is written as two day-of-year times joined by a comma, which parseT splits
        // back into fields 0 and 1.
        addItems(new AnnotatedVarBaseT<TWindow>(TWindow.class){
            private UTCDoyFormater formatter = new UTCDoyFormater();
            @Override
            public String formatT(Annotation[] annotations, TWindow window) {
                if(window == null)
                    return "NULL";
                else
                    return formatter.format(window.getStartTime())+","+formatter.format(window.getStopTime());
            }
            @Override
            public TWindow parseT(Annotation[] annotations, String text) throws BuildException {
                // trimQuotation yields the CSV fields of the text, and each field is read as a
                // time by SmartParser.parseTime.
                SICsv csv = TextIODict.trimQuotation(text);
                return new TWindow(SmartParser.parseTime(csv.get(0)),SmartParser.parseTime(csv.get(1)));
            }
        });

        
        // Bounds are stored in standard units; VarUnit converts them when text is read and
        // written.
        addItems(new AnnotatedVarBaseT<Range2D>(Range2D.class){
            @Override
            public String formatT(Annotation[] annotations, Range2D range) {
                if(range == null)
                    return "NULL";
                else{
                    VarUnit unit = getVarUnit(annotations);
                    VarFormat format = VarAnnotation.getVarFormat(annotations);
                    // The VarFormat pattern is used once per bound; "%.1f" gives "(%.1f,%.1f)", so
                    // low 1 and high 2.5 print "(1.0,2.5)".
                    String fmt = format == null ? "(%f,%f)" : "(" + format.value() + "," + format.value() + ")";
                    // Each bound is converted to the annotated unit before printing, so parseT's
                    // scaleToStd brings it back to the stored value.
                    return String.format(fmt,scaleToUnit(unit,range.getLow()),scaleToUnit(unit,range.getHigh()));
                }
            }
            @Override
            public Range2D parseT(Annotation[] annotations, String text) throws BuildException {
                SICsv csv = TextIODict.trimQuotation(text);
                VarUnit unit = getVarUnit(annotations);
                // Field 0 is the low bound and field 1 the high bound, and each must be numeric or
                // Double.valueOf throws NumberFormatException.
                return new Range2D(scaleToStd(unit,csv.get(0)), scaleToStd(unit,csv.get(1)));
            }
        });
        
        addItems(new AnnotatedVarBaseT<VecUTP>(VecUTP.class){
            @Override
            public String formatT(Annotation[] annotations, VecUTP coord) {
                VarUnit unit = getVarUnit(annotations);
                VarFormat format = VarAnnotation.getVarFormat(annotations);
                // Without a VarFormat the default "(%f,%f)" prints six decimals; with one, the
                // pattern is repeated for each angle with ", " between them.
                String fmt = format == null ? "(%f,%f)" : "(" + format.value() + ", " + format.value() + ")";
                // Prints phi then theta, the same order parseT reads them, so formatted text
                // parses back.
                return String.format(fmt, scaleToUnit(unit,coord.phi()), scaleToUnit(unit,coord.theta()));
            }
            
            @Override
            public VecUTP parseT(Annotation[] annotations, String text) throws BuildException {
                SICsv csv = TextIODict.trimQuotation(text);
                // Bounds are checked on the value as written, before unit scaling, so they apply
                // in the annotated unit. They are always ±180 and ±90, whatever VarRange the field
                // carries.
                double phi = validateScaledDouble(annotations,new Range2D(-180d,180d),Double.parseDouble(csv.get(0)));
                double theta = validateScaledDouble(annotations,new Range2D(-90d,90d),Double.parseDouble(csv.get(1)));
                // phi comes from the first field and theta from the second, both already in
                // standard units.
                return new VecUTP(phi,theta);
            }
        });

        // The three components are scaled independently by the same VarUnit and printed with one
        // VarFormat pattern repeated three times.
        addItems(new AnnotatedVarBaseT<VecXYZ>(VecXYZ.class){
            @Override
            public String formatT(Annotation[] annotations, VecXYZ vec) {
                VarUnit unit = getVarUnit(annotations);
                VarFormat format = VarAnnotation.getVarFormat(annotations);
                String fmt = format == null ? "(%f,%f,%f)" : "(" + format.value() + ", " + format.value() + ", " + format.value() + ")";
                if(unit != null){
                    return String.format(fmt,scaleToUnit(unit,vec.x),scaleToUnit(unit,vec.y),scaleToUnit(unit,vec.z));
                }else{
                    return String.format(fmt,vec.x,vec.y,vec.z);
                }
            }
            
            @Override
            public VecXYZ parseT(Annotation[] annotations, String text) throws BuildException {
                SICsv csv = TextIODict.trimQuotation(text);
                VarUnit unit = getVarUnit(annotations);
                // Fields 0, 1 and 2 become x, y and z, each scaled to standard units; there is no
                // range check.
                return new VecXYZ(scaleToStd(unit,csv.get(0)),scaleToStd(unit,csv.get(1)),scaleToStd(unit,csv.get(2)));
            }
        });
        
        // Handles E1, E2 and E3 the same way VecXYZ handles x, y and z: the same unit scaling and
        // the same pattern rules.
        addItems(new AnnotatedVarBaseT<EulerAngle>(EulerAngle.class){
            @Override
            public String formatT(Annotation[] annotations, EulerAngle angle) {
                VarUnit unit = getVarUnit(annotations);
                VarFormat format = VarAnnotation.getVarFormat(annotations);
                String fmt = format == null ? "(%f,%f,%f)" : "(" + format.value() + ", " + format.value() + ", " + format.value() + ")";
                if(unit != null){
                    return String.format(fmt,scaleToUnit(unit,angle.getE1()),scaleToUnit(unit,angle.getE2()),scaleToUnit(unit,angle.getE3()));
                }else{
                    return String.format(fmt,angle.getE1(),angle.getE2(),angle.getE3());
                }
            }
            
            @Override
            public EulerAngle parseT(Annotation[] annotations, String text) throws BuildException {
                SICsv csv = TextIODict.trimQuotation(text);
                VarUnit unit = getVarUnit(annotations);
                return new EulerAngle(scaleToStd(unit,csv.get(0)),scaleToStd(unit,csv.get(1)),scaleToStd(unit,csv.get(2)));
            }
        });
        
    }
    
    /**
     * The key is the entry's own name(), so a later entry with the same name is stored under the
     * same key.
     */
    private void addItems(AnnotatedVarBaseT<?> annotatedVarBase) {
        put(annotatedVarBase.name(), annotatedVarBase);
    }

    /**
     * Returns whatever get(String) gives for an unknown name; createFormatter and format treat a
     * null result as having no formatter.
     */
    public AnnotatedVar get(Class<?> cls){
       // Lookup is by Class.getName(), so primitives use keys such as "int" and boxed types
       // "java.lang.Double".
       return get(cls.getName());
    }

    public VarUnit getVarUnit(Annotation[] annotations) {
        // Null when no VarUnit is present, which every scale helper treats as leaving the value
        // unscaled.
        return VarAnnotation.getAnnotation(annotations, VarUnit.class);
    }
    
    /**
     * Converts the VarFormatter's type string to the enum with valueOf, which throws
     * IllegalArgumentException if the string names no VarFormatterType constant.
     */
    public VarFormatterType getVarFormatter(Annotation[] annotations) {
        VarFormatter formatter = VarAnnotation.getAnnotation(annotations, VarFormatter.class);
        if(formatter != null)
            return VarFormatterType.valueOf(formatter.type());
        return null;
    }

    /**
     * Unlike parseValidatedDouble, no VarRange check is made here.
     */
    protected double parseDouble(Annotation[] annotations, String text) throws BuildException {
        VarFormatterType formatter = getVarFormatter(annotations);
        if(formatter != null){
            // With a VarFormatter the TextIO does the parse and VarUnit is ignored.
            return (Double)formatter.getTextIO().parse(text.trim());
        }else{
            // Surrounding whitespace is trimmed first, so " 2.5 " parses as 2.5, and malformed
            // text throws NumberFormatException.
            double val = Double.parseDouble(text.trim());
            return scaleToStd(getVarUnit(annotations),val);
        }
    }
    
    /**
     * Same steps as parseDouble, with the VarRange bound applied before scaling.
     */
    protected double parseValidatedDouble(Annotation[] annotations, String text) throws BuildException {
        VarFormatterType formatter = getVarFormatter(annotations);
        if(formatter != null){
            return (Double)formatter.getTextIO().parse(text.trim());
        }else{
            double val = Double.parseDouble(text.trim());
            return validateScaledDouble(annotations,val);
        }
    }
    
    /**
     * Without a VarRange, any int is accepted as it is.
     */
    private int validate(Annotation[] annotations,int value) throws BuildException{
        VarRange range = VarAnnotation.getVarRange(annotations);
        if(range != null){
            // Both bounds are inclusive: a value equal to min or max is accepted.
            if(value < range.min()){
                throw new BuildException(value + " is below valid minimum value of " + range.min() + getFormattedTitle(annotations));
            }
            if(value > range.max()){
                // With max 10 and title "Count", 12 gives "12 is higher the valid maximum value of
                // 10 for Count".
                throw new BuildException(value + " is higher the valid maximum value of " + range.max() + getFormattedTitle(annotations));
            }
        }
        return value;
    }
    
    /**
     * The bounds come from VarRange and are compared with the value in the annotated unit; only a
     * value that passes is converted to standard units.
     */
    private double validateScaledDouble(Annotation[] annotations, double value) throws BuildException {
        VarRange range = VarAnnotation.getVarRange(annotations);
        if(range != null){
            if(value < range.min()){
                throw new BuildException(value + " is below valid minimum value of " + range.min() + getFormattedTitle(annotations));
            }
            if(value > range.max()){
                throw new BuildException(value + " is higher the valid maximum value of " + range.max() + getFormattedTitle(annotations));
            }
        }
        return scaleToStd(getVarUnit(annotations),value);
    }

    
    private double validateScaledDouble(Annotation[] annotations, Range2D range, double value) throws BuildException {
        // A null range skips both checks and only scales.
        if(range != null){
            if(value < range.getLow()){
                throw new BuildException(value + " is below valid minimum value of " + range.getLow() + getFormattedTitle(annotations));
            }
            if(value > range.getHigh()){
                throw new BuildException(value + " is higher the valid maximum value of " +range.getHigh() + getFormattedTitle(annotations));
            }
        }
        return scaleToStd(getVarUnit(annotations),value);
    }

    /**
     * Returns a suffix for BuildException messages naming the field by its VarTitle, or an empty
     * string when the field has none.
     */
    private static String getFormattedTitle(Annotation[] annotations) {
        VarTitle title = VarAnnotation.getVarTitle(annotations);
        if(title != null)
            return " for " + title.value();
        else
            return "";
    }
    
    private double scaleToStd(VarUnit unit,double obj){
        // unit.value() supplies the conversion; toStd goes from the annotated unit into standard
        // units, and scaleToUnit does the reverse.
        return unit != null ? unit.value().toStd(obj) : obj;
    }

    private double scaleToStd(VarUnit unit,String text){
        // Double.valueOf throws NumberFormatException on malformed text; a null unit leaves the
        // number unscaled.
        double number = Double.valueOf(text);
        // Unlike the double overload, this one also does the parsing, so callers pass raw CSV
        // fields straight in.
        return unit != null ? unit.value().toStd(number) : number;
    }

    
    /**
     * Used only on output, so printed numbers appear in the annotated unit and not in standard
     * units.
     */
    private double scaleToUnit(VarUnit unit,double obj){
        return unit != null ? unit.value().toUnit(obj) : obj;
    }

    /**
     * Without a VarFormat, the scaled value is printed with String.valueOf, for example "1.5".
     */
    private String formatDouble(Annotation[] annotations,double obj) {
        VarFormatterType formatter = getVarFormatter(annotations);
        if(formatter != null){
            // A VarFormatter takes precedence: unit scaling and VarFormat are both skipped.
            return formatter.getTextIO().format(obj);
        }else{
            // Converts from standard units to the annotated unit before applying the pattern, e.g.
            // VarFormat "%.3f" gives "1.500" for a value of 1.5 after scaling.
            obj = scaleToUnit(getVarUnit(annotations),obj);
            VarFormat format = VarAnnotation.getVarFormat(annotations);
            if(format != null)
                return String.format(format.value(),obj);
            else
                return String.valueOf(obj);
        }
    }

    public TextFormatter createFormatter(final Field field) {
        // The formatter is resolved once; each call only reads the field.
        final TextFormatter objFormatter = createFormatter(field.getAnnotations(),field.getType());
        return new TextFormatter() {
            @Override
            public String format(Object pub) {
                try {
                    // A Field from another class, or an instance of the wrong type, makes
                    // Field.get throw IllegalArgumentException; that is logged, and format returns
                    // null instead of text.
                    return objFormatter.format(field.get(pub));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.error("Error fomatting object "+pub, e);
                    return null;
                }
            }
        };
    }
    
    /**
     * Works like the Field version, but the value comes from invoking the method with no
     * arguments.
     */
    public TextFormatter createFormatter(final Method method) {
        final TextFormatter objFormatter = createFormatter(method.getAnnotations(),method.getReturnType());
        return new TextFormatter() {
            @Override
            public String format(Object pub) {
                try {
                    // An exception thrown inside the invoked method arrives as
                    // InvocationTargetException and is logged, and null is returned.
                    return objFormatter.format(method.invoke(pub));
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    Log.error("Error fomatting/invoking object "+pub, e);
                    return null;
                }
            }
        };
    }
        

    
    /**
     * Lookup order: the VarFormatter type key, then enum toString, then the class name. A
     * VarFormatter whose type has no entry falls through to the class lookup.
     */
    public TextFormatter createFormatter(final Annotation[] annotations,Class<?> objClass) {
        // The type string is looked up directly as a dictionary key, so "Coordinate" and the
        // VarFormatterType names added by addCustomFormatter both resolve here.
        VarFormatter annotation = VarAnnotation.getVarFormatter(annotations);
        if(annotation != null){
            // The annotations array is captured by the returned formatter, so VarUnit and
            // VarFormat on the same member still apply when it formats.
            final AnnotatedVar formatter = get(annotation.type());
            if(formatter != null){
                return new TextFormatter() {
                    @Override
                    public String format(Object obj) {
                        return formatter.format(annotations,obj);
                    }
                };
            }
        }
        
        // Enums skip the dictionary; a null enum value makes obj.toString() throw
        // NullPointerException.
        if(objClass.isEnum()){
            return new TextFormatter() {
                @Override
                public String format(Object obj) {
                    return obj.toString();
                }
            };
        }

        // Keyed by Class.getName(), so an int field looks up "int" and a Double field looks up
        // "java.lang.Double".
        final AnnotatedVar formatter = get(objClass.getName());
        // A type with no entry fails here, when the formatter is created, not later when a value
        // is formatted.
        if(formatter == null)
            throw new RuntimeException("There is no formatter for " + objClass.getName());
        
        return new TextFormatter() {
            @Override
            public String format(Object obj) {
                return formatter.format(annotations,obj);
            }
        };
    }
    
    /**
     * Reads the field directly; IllegalAccessException propagates to the caller instead of being
     * logged as in createFormatter.
     */
    public String format(PublicFields obj, Field field) throws IllegalArgumentException, IllegalAccessException{
        return format(field.getAnnotations(),field.getType(),field.get(obj));
    }

    public String format(PublicFields obj, Method method) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        // The method is invoked with no arguments, and any exception from it propagates as
        // InvocationTargetException.
        return format(method.getAnnotations(),method.getReturnType(),method.invoke(obj));
    }
    
    /**
     * Same precedence as createFormatter, but the lookup is repeated on every call.
     */
    private String format(Annotation[] annotations,Class<?> objClass,Object obj){
        // Nothing is cached, so annotations and the dictionary are read again on each value
        // formatted.
        VarFormatter annotation = VarAnnotation.getVarFormatter(annotations);
        if(annotation != null){
            AnnotatedVar formatter = get(annotation.type());
            if(formatter != null){
                return formatter.format(annotations,obj);
            }
        }
        
        if(objClass.isEnum()){
            // A null enum value throws NullPointerException here.
            return obj.toString();
        }

        AnnotatedVar formatter = get(objClass.getName());
        if(formatter == null)
            throw new RuntimeException("There is no formatter for " + objClass.getName());
        
        return formatter.format(annotations,obj);
    }

    /**
     * Dumps the contents of the PublicField object annotated appropriately
     */
    public void dump(PublicFields obj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Every public field is printed under its own name.
        for(Field field : obj.getClass().getFields()){
            // A field type with no entry throws RuntimeException here, and the output printed so
            // far is left incomplete.
            System.out.println(field.getName() + " = " + format(obj,field));
        }
        
        // getMethods also returns inherited public methods; only those carrying VarTitle are
        // printed, labelled by the title.
        for(Method method : obj.getClass().getMethods()){
            // Methods without VarTitle, such as getClass, are skipped, so only annotated getters
            // are invoked.
            VarTitle title = VarAnnotation.getVarTitle(method.getAnnotations());
            if(title != null){
                System.out.println(title.value() + " = " + format(obj,method));
            }
        }
    }
    
    /**
     * Prints a tab-separated table: one header line of field names, then one line per element.
     */
    public void prettyDumpList(PublicList<? extends PublicFields> list) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // An empty list prints nothing at all, not even the header, which also avoids list.get(0)
        // on an empty list.
        if(!list.iterator().hasNext())
            return;
        // Column headers come from the first element's class, one tab after each name.
        for(Field field : list.get(0).getClass().getFields()){
            System.out.print(field.getName()+"\t");
        }
        // Each line ends with a trailing tab before the newline, because a tab is printed after
        // every cell, the last one included.
        System.out.print("\n");
        for(PublicFields obj : list){
            // Every row uses the first element's fields, so all elements must be of that class or
            // Field.get throws IllegalArgumentException.
            for(Field field : list.get(0).getClass().getFields()){
                // Each cell uses the same lookup as dump, so units and VarFormat patterns apply
                // here as well.
                System.out.print(format(obj, field)+"\t");
            }
            System.out.print("\n");
        }
    }

    /**
     * Dumps the contents of the entire PublicList object annotated appropriately
     */
    public void dumpList(PublicList<? extends PublicFields> list) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Elements are printed one after another in iteration order, with no separator line
        // between objects.
        for(PublicFields obj : list){
            dump(obj);
        }
    }
    /**
     * Public counterpart of addItems, letting callers register further typed entries after
     * construction under the entry's name().
     */
    public void add(AnnotatedVarBaseT<?> annotatedVar) {
        put(annotatedVar.name(),annotatedVar);
    }
}
