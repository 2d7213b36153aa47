/*
 * Converts objects with public fields to an indented text form and back, using reflection over
 * each class's public non-static, non-final fields. Writing starts at writeObject or writeFields,
 * which emit the fields as lines led by their names and recurse into nested objects, arrays and
 * lists. Reading mirrors this through parseObject or parseFields, then parseStruct and parseField,
 * which read the lines back in the same field order. ioDict supplies the AnnotatedVar that formats
 * and parses leaf values, and whiteList maps nested object classes to the string IDs written
 * before each "{". Both directions must agree on field order and line shape, since parsing checks
 * each line against the expected field name.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.io.services.annotation.VarAnnotation;
import edu.renmefen.si.io.services.annotation.VarComment;
import edu.renmefen.si.io.services.annotation.VarFormatter;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.annotation.VarType;
import edu.renmefen.si.io.services.ascii.TrimAsciiStreamReader;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializerT;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;
import edu.renmefen.si.io.services.textIO.AnnotatedVar;
import edu.renmefen.si.io.services.textIO.VarUnit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Each parse call opens its own reader on the given buffer, and each write appends to the caller's
 * buffer, so the only state shared between calls is the two lookups and the indent unit.
 */
public class AnnotatedVarFormater implements PublicFieldSerializerT<StringBuffer, StringBuffer>, ParameterSerializer {

    /**
     * Two-way lookup between classes and the IDs written in headers: getStringID is used when
     * writing and to decide which element types are accepted, and getClass turns a header read
     * back into a class.
     */
    WhiteListDefaultConstructor whiteList;
    /**
     * Indent added per nesting level: top-level fields get one unit, and each nested object, array
     * or list body gets one more.
     */
    private String tab = "    ";
    /**
     * Maps a value type, or the type named by a VarFormatter annotation, to the AnnotatedVar that
     * both formats and parses it; the shown constructor replaces this initial instance.
     */
    public AnnotatedVarDict ioDict = new AnnotatedVarDict();


    /**
     * The dictionary and whitelist are kept by reference, so later changes made to them affect
     * this formatter's reads and writes.
     */
    public AnnotatedVarFormater(AnnotatedVarDict ioDict, WhiteListDefaultConstructor whiteList) {
	this.ioDict = ioDict;
	this.whiteList = whiteList;
    }


    /**
     * The first line is a header such as "Foo {": its last character is dropped and the rest
     * trimmed to "Foo", which must equal clz's own whitelist ID; the header is not used to pick
     * another class.
     */
    @Override
    public <T> T parseObject(StringBuffer sb, Class<T> clz) throws BuildException {

	try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
	    String s = in.readLine();
	    s = s.substring(0, s.length() - 1).trim();
	    if (!s.equals(whiteList.getStringID(clz))) {
		throw new BuildException("Incompatible class ID " + s);
	    }
	    // parseStruct casts the new instance to PublicFields, so clz must implement PublicFields;
	    // the cast here only restores the static type.
	    T obj = clz.cast(parseStruct(in, clz));
	    in.close();
	    return obj;

	} catch (IOException | IllegalArgumentException | IllegalAccessException e) {
	    throw new BuildException("Error in reading " + clz.getName(), e);
	}
    }


    /**
     * Fills an existing object instead of creating one, so the text has no header line: it is a
     * body as produced by writeFields(PublicFields, ...), starting straight at the first field.
     */
    @Override
    public <T> T parseFields(StringBuffer sb, T obj) throws BuildException {
	try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
	    parseField(in, obj);
	    in.close();
	    return obj;

	} catch (BuildException | IOException | IllegalArgumentException | IllegalAccessException e) {
	    throw new BuildException("Error in reading " + obj.getClass().getName(), e);
	}
    }


    /**
     * Like the typed overload, but the header ID selects the class through the whitelist; an
     * unknown ID gives a BuildException naming it.
     */
    @Override
    public Object parseObject(StringBuffer sb) throws BuildException {
	try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
	    String s = in.readLine();
	    s = s.substring(0, s.length() - 1).trim();
	    Class<?> clz = whiteList.getClass(s);
	    if (clz == null) {
		throw new BuildException("Error building object " + s);
	    }
	    Object obj = clz.cast(parseStruct(in, clz));
	    in.close();
	    return obj;

	} catch (IOException | IllegalArgumentException | IllegalAccessException er) {
	    throw new BuildException("Error in parsing object", er);
	}
    }


    /**
     * Output is the runtime class's ID and " {" on the first line, then the fields one tab in,
     * then "}" with no trailing newline; the runtime class itself must be whitelisted, and
     * reflection errors are rethrown as IOException.
     */
    @Override
    public StringBuffer writeObject(Object obj, StringBuffer sb) throws IOException {
	String id = whiteList.getStringID(obj.getClass());
	if (id != null) {
	    sb.append(id + " {\n");
	} else {
	    throw new IOException(obj.getClass().getName() + " is not a whitelist sub-type");
	}
	try {
	    writeFields(tab, obj, sb);
	} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException e) {
	    throw new IOException("Error streaming " + obj.getClass().getName(), e);
	}
	sb.append("}");
	return sb;
    }


    /**
     * Writes only the fields, with no header or braces, which is the shape parseFields expects.
     */
    @Override
    public StringBuffer writeFields(PublicFields obj, StringBuffer sb) throws IOException {
	try {
	    return writeFields(tab, obj, sb);
	} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException e) {
	    throw new IOException("Error streaming " + obj.getClass().getName(), e);
	}
    }


    /**
     * Creates the instance through Class.newInstance, so a class read this way needs an accessible
     * no-argument constructor; creation failures become a BuildException naming the class, and a
     * class that is not PublicFields fails at the cast.
     */
    private PublicFields parseStruct(TrimAsciiStreamReader in, Class<?> clz) throws IllegalArgumentException, IllegalAccessException, BuildException, IOException {
	try {
	    PublicFields obj = (PublicFields) clz.newInstance();
	    return parseField(in, obj);

	} catch (InstantiationException | IllegalAccessException e) {
	    throw new BuildException("Error creating new instance for " + clz.getName(), e);
	}
    }


    /**
     * Reads one line per public non-static, non-final field in the order getFields returns them,
     * so that order must match the one writeFields used. Nested objects, arrays and lists consume
     * their own lines from the shared reader before the next field is read. A field whose type
     * fits no branch is left unchanged, though a line is still read for it.
     */
    private <T> T parseField(TrimAsciiStreamReader in, T obj) throws IllegalArgumentException, IllegalAccessException, BuildException, IOException {

	Class<?> clz = obj.getClass();
	Field[] fields = clz.getFields();

	for (Field field : fields) {

	    if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
		continue;
	    }

	    Class<?> type = field.getType();

	    // skip blank, comment and closing lines
	    String s = nextLine(in);
	    // nextLine already drops empty lines; this also drops whitespace-only lines, the
	    // "#Comment:" and "#Unit:" lines written from annotations, and the "}" lines of nested
	    // objects, because parseStruct stops after the last field and leaves its closing brace
	    // unread.
	    while (s != null && (s.trim().length() == 0 || s.trim().startsWith("#") || s.trim().startsWith("}"))) {
		s = nextLine(in);
	    }
	    // Running out of text before all fields are read is an error; the remaining fields are not
	    // left at their defaults.
	    if (s == null) {
		throw new BuildException("Unexpected null string");
	    }
	    // The line must begin with the field name, as "count = 3" does for a field named count;
	    // otherwise reading stops with the name, the line and its line number.
	    if (!s.startsWith(field.getName())) {
		throw new BuildException("Inconsistent variable name " + field.getName() + " vs. " + s + " at line " + in.getLineNumber());
	    }

	    Annotation[] annotations = field.getAnnotations();
	    // A VarFormatter annotation picks the dictionary entry by its type() instead of the
	    // declared type, as writeFields does; a parser found here takes precedence over the enum,
	    // object, array and list branches.
	    VarFormatter customFormatter = VarAnnotation.getAnnotation(annotations, VarFormatter.class);
	    AnnotatedVar parser;
	    if (customFormatter != null) {
		parser = ioDict.get(customFormatter.type());
	    } else {
		parser = ioDict.get(type);
	    }

	    if (parser != null) {
		// value with a registered parser
		s = s.substring(s.indexOf(" =") + 2).trim();
		field.set(obj, parseAnnotatedValue(parser, annotations, s));

	    } else if (type.isEnum()) {
		// enum
		s = s.substring(s.indexOf(" = ") + 3).trim();
		field.set(obj, parseEnumValue(type, s));

	    } else if (PublicFields.class.isAssignableFrom(type)) {
		// Public field
		s = s.substring(s.indexOf("=") + 1);
		field.set(obj, parsePublicFieldValue(in, field.getType(), s));

	    } else if (field.getType().isArray()) {
		// array
		Class<?> compType = field.getType().getComponentType();
		if (compType != null) {
		    // writeArray writes a null array as "name = NULL".
		    if (s.indexOf(" = NULL") > 0) {
			field.set(obj, null);
		    } else {
			// For "values[3] = [" the first "[" is at 6 and the first "]" at 8, giving 3;
			// parseArrayElement then reads exactly three elements and the closing "]".
			int n = Integer.parseInt(s.substring(s.indexOf("[") + 1, s.indexOf("]")));
			field.set(obj, parseArrayElement(annotations, compType, n, in));
		    }
		}

	    } else if (PublicList.class.isAssignableFrom(type)) {
		// PublicLists 
		PublicList<?> list = (PublicList<?>) field.get(obj);
		list.clear();
		field.set(obj, parseList(annotations, list, in));

	    } else if (List.class.isAssignableFrom(type)) {
		// Array list
		VarType varType = VarAnnotation.getAnnotation(annotations, VarType.class);
		// A plain List carries no element type, so it comes from the field's VarType annotation,
		// which writeFields also requires.
		if(varType == null) {
		    throw new IOException("Missing VarType annotations for array list");
		}
		Class<?> compType = varType.type();
		// writeList writes a null list as "name<> = NULL".
		if (s.indexOf(" = NULL") > 0) {
		    field.set(obj, null);
		} else {
		    field.set(obj, parseList(annotations, compType, in));
		}
	    }
	}

	return obj;
    }


    /**
     * Fills the PublicList from the lines after its "<> = [" header, choosing the element reader
     * by getListType: registered parser first, then enum, then nested objects. A leaf line such as
     * "1.5," is cut at its last comma, so "a,b," keeps "a,b". Errors on one element are wrapped
     * together with its line.
     */
    private Object parseList(Annotation[] annotations, PublicList<?> list, TrimAsciiStreamReader in)
	    throws BuildException, IOException, IllegalArgumentException, IllegalAccessException {

	Class<?> type = list.getListType();
	AnnotatedVar parser = ioDict.get(type);

	if (parser != null) {
	    // types with a registered parser
	    String s = nextLine(in);
	    // Stops at a line equal to "]", which finds the writer's indented "]" only if the reader
	    // returns lines without indentation; if no "]" comes, the loop ends at the end of the
	    // text.
	    while (s != null && !s.equals("]")) {
		int i = s.lastIndexOf(",");
		s = s.substring(0, i);
		try {
		    list.addObject(parseAnnotatedValue(parser, annotations, s));
		} catch (Exception er) {
		    throw new BuildException("Error parsing line" + s, er);
		}
		s = nextLine(in);
	    }

	} else if (type.isEnum()) {
	    // enum
	    String s = nextLine(in);
	    while (s != null && !s.equals("]")) {
		int i = s.lastIndexOf(",");
		s = s.substring(0, i);
		try {
		    list.addObject(parseEnumValue(type, s));
		} catch (Exception er) {
		    throw new BuildException("Error parsing line" + s, er);
		}
		s = nextLine(in);
	    }

	} else if (PublicFields.class.isAssignableFrom(type)) {
	    // PublicField
	    String s = nextLine(in);
	    // For elements "Foo {" with its fields, then "NULL,", the first is read by
	    // parsePublicFieldValue and the second adds null; the loop ends at a line starting with
	    // "]".
	    while (s != null && !s.startsWith("]")) {
		PublicFields pubObj = parsePublicFieldValue(in, type, s);
		list.addObject(pubObj);
		// A non-null element is followed by its "}," closing line, which is consumed here, with
		// the "}" lines of nested objects before it. A "NULL," element takes a single line.
		while (pubObj != null && s != null && !s.equals("},")) {
		    s = nextLine(in);
		}
		// Reads the line after "}," or "NULL,": the next element or the closing "]".
		s = nextLine(in);
	    }

	} else {
	    throw new BuildException("Unsupported parse list element");
	}

	return list;
    }

   /**
    * Builds a new ArrayList for a plain List field with the same leaf handling as the PublicList
    * overload; only nested objects skip their closing lines differently.
    */
   private Object parseList(Annotation[] annotations, Class<?> type, TrimAsciiStreamReader in)
	    throws BuildException, IOException, IllegalArgumentException, IllegalAccessException {

	AnnotatedVar parser = ioDict.get(type);
	ArrayList<Object> list = new ArrayList<Object>();
	if (parser != null) {
	    // types with a registered parser
	    String s = nextLine(in);
	    while (s != null && !s.equals("]")) {
		int i = s.lastIndexOf(",");
		s = s.substring(0, i);
		try {
		    list.add(parseAnnotatedValue(parser, annotations, s));
		} catch (Exception er) {
		    throw new BuildException("Error parsing line" + s, er);
		}
		s = nextLine(in);
	    }

	} else if (type.isEnum()) {
	    // enum
	    String s = nextLine(in);
	    while (s != null && !s.equals("]")) {
		int i = s.lastIndexOf(",");
		s = s.substring(0, i);
		try {
		    list.add(parseEnumValue(type, s));
		} catch (Exception er) {
		    throw new BuildException("Error parsing line" + s, er);
		}
		s = nextLine(in);
	    }

	} else if (PublicFields.class.isAssignableFrom(type)) {
	    // PublicField
	    String s = nextLine(in);
	    while (s != null && !s.startsWith("]")) {
		// Trace for an element whose last field is an object: the lines left after parsing are "}"
		// and "},"; the read below takes "}", the read at the loop's end takes "},", and this
		// check skips it on the next pass. If the last field is a value, the two reads take "},"
		// and the next header.
		if(!s.trim().equals("},")) {
		    PublicFields pubObj = parsePublicFieldValue(in, type, s);
		    list.add(pubObj);
		    // A null element was written as the single line "NULL,", so only the read at the
		    // loop's end follows it.
		    if (pubObj != null) {
    			s = nextLine(in);
		    }
		}
		s = nextLine(in);
	    }

	} else {
	    throw new BuildException("Unsupported parse list element");
	}

	return list;
    }

    
     /**
      * Unchecked because generics are erased; a class that is not PublicFields fails only at the
      * cast in parseStruct.
      */
     private Class<? extends PublicFields> castToPublicFields(Class<?> type) {
	return (Class<? extends PublicFields>) type;
    }

    /**
     * Reads n elements into a new array of the component type, then one more line for the closing
     * "]", which is not checked, so n must match the header's count; for n of 0 only the "]" line
     * is read. Object elements run from their "ID {" line through their "}," line.
     */
    private Object parseArrayElement(Annotation[] annotations, Class<?> type, int n, TrimAsciiStreamReader in)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException, BuildException, IllegalAccessException {

	Object arr = Array.newInstance(type, n);

	AnnotatedVar parser = ioDict.get(type);
	if (parser != null) {
	    // types with a registered parser
	    for (int i = 0; i < n; i++) {
		String s = nextLine(in);
		if (s == null) {
		    throw new BuildException("Unexpected end of array element");
		}
		// Drops exactly the last character, the writer's comma: "2.5," becomes "2.5".
		s = s.substring(0, s.length() - 1);
		Array.set(arr, i, parseAnnotatedValue(parser, annotations, s));
	    }
	    // Uses readLine, so this takes the line right after the last element whether or not it is
	    // empty.
	    in.readLine(); // closing ]

	} else if (type.isEnum()) {
	    // enum
	    for (int i = 0; i < n; i++) {
		String s = nextLine(in);
		if (s == null) {
		    throw new BuildException("Unexpected end of array element");
		}
		s = s.substring(0, s.length() - 1);
		Array.set(arr, i, parseEnumValue(type, s));
	    }
	    in.readLine(); // closing ]

	} else if (isDefinedClass(type)) {
	    // Array of PublicFields
	    for (int j = 0; j < n; j++) {
		// Each object element begins on a header line such as "Foo {" or "NULL,", read without
		// skipping empty lines.
		String s = in.readLine();
		PublicFields pubObj = parsePublicFieldValue(in, type, s);
		Array.set(arr, j, pubObj);
		// A non-null element's closing "},", read past blank lines and the "}" lines of nested
		// objects. A "NULL," element takes a single line.
		s = (pubObj == null) ? "}," : in.readLine(); // End element
		while (!s.trim().equals("},")) {
		    s = in.readLine();
		}
	    }

	    in.readLine(); // closing ]

	} else {
	    throw new BuildException("Unsupported parse format " + type.getName() + " " + type.isArray());
	}

	return arr;
    }


    /**
     * True when the class has a whitelist ID; this is what admits array component types that are
     * neither registered nor enums.
     */
    private boolean isDefinedClass(Class<?> cl) {
	return whiteList.getStringID(cl) != null;
    }


    /**
     * "NULL" is the writer's null marker and is tested before the parser sees the text, so
     * parser.parse never receives it; the match is exact, with no spaces allowed.
     */
    private Object parseAnnotatedValue(AnnotatedVar parser, Annotation[] annotations, String s) throws BuildException {
	if (s.equals("NULL")) {
	    return null;
	}
	return parser.parse(annotations, s);
    }


    /**
     * Uses the same null marker as registered values; other names are resolved against cls by
     * ClassUtil.valueOfEnum, while writing uses the constant's toString.
     */
    private Object parseEnumValue(Class<?> cls, String s) {
	if (s.equals("NULL")) {
	    return null;
	}
	return ClassUtil.valueOfEnum(cls, s);
    }



    /**
     * s is the text after "=" on a field line, or a whole element line. "NULL" or "NULL," gives
     * null without reading more. Otherwise " Bar {" yields the ID "Bar"; a whitelisted ID selects
     * that class, which lets a field declared as a base type hold a subclass, and an unknown ID
     * falls back to clz.
     */
    private PublicFields parsePublicFieldValue(TrimAsciiStreamReader in, Class<?> clz, String s) throws BuildException, IllegalArgumentException, IllegalAccessException, IOException {
	
	if (s.trim().equals("NULL,") || s.trim().equals("NULL")) {
	    return null;
	}
	   
	// the class ID precedes the opening brace; fall back to the declared type
	s = s.substring(0, s.lastIndexOf("{")).trim();
	Class<?> cls = whiteList.getClass(s);		
	PublicFields pubObj = null;
	if (cls != null) {
	    pubObj = parseStruct(in, castToPublicFields(cls));
	}
	else {
	    pubObj = parseStruct(in, castToPublicFields(clz));
	}

	return pubObj;
    }

   /**
    * Returns the next line of nonzero length, or null at the end of the text; lines holding only
    * spaces are returned as they are.
    */
   private String nextLine(TrimAsciiStreamReader in) throws IOException {
	String s = in.readLine();
	while (s != null) {
	    if (s.length() > 0) {
		return s;
	    }
	    s = in.readLine();
	}
	return null;
    }


    /**
     * For each public non-static, non-final field, appends an empty line, the annotation lines,
     * the field's text and a newline, so consecutive fields are separated by a blank line that the
     * reader skips. indent prefixes the field's own lines, and nested bodies use indent plus tab.
     */
    public StringBuffer writeFields(String indent, Object obj, StringBuffer sb)
	    throws IllegalArgumentException, IllegalAccessException, ArrayIndexOutOfBoundsException, IOException {

	Field[] fields = obj.getClass().getFields();

	for (Field field : fields) {
	    if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
		continue;

	    }
	    sb.append("\n");
	    Class<?> type = field.getType();

	    // look for annotations
	    Annotation[] annotations = field.getAnnotations();
	    if (annotations.length > 0) {
		for (int j = 0; j < annotations.length; j++) {
		    Annotation anotate = annotations[j];
		    // VarComment and VarTitle both become "#Comment:" lines and VarUnit a "#Unit:" line
		    // with the unit's label; the reader skips lines starting with "#", so these values are
		    // not read back.
		    if (anotate instanceof VarComment) {
			sb.append(indent).append("#Comment: " + (((VarComment) anotate).value()) + "\n");
		    } else if (anotate instanceof VarTitle) {
			sb.append(indent).append("#Comment: " + (((VarTitle) anotate).value()) + "\n");
		    } else if (anotate instanceof VarUnit) {
			sb.append(indent).append("#Unit: " + (((VarUnit) anotate).value().getLabel()) + "\n");
		    }
		}
	    }

	    // look for formatter
	    AnnotatedVar formatter;
	    VarFormatter customFormatter = VarAnnotation.getAnnotation(annotations, VarFormatter.class);

	    if (customFormatter != null) {
		formatter = ioDict.get(customFormatter.type());
	    } else {
		formatter = ioDict.get(type);
	    }

	    String name = field.getName();
	    if (formatter != null) {
		// Simple object
		sb.append(indent).append(name).append(" = ");
		Object val = field.get(obj);
		writeSimpleValue(formatter, annotations, val, sb);

	    } else {

		Object val = field.get(obj);

		if (type.isEnum()) {
		    sb.append(indent).append(name).append(" = ");
		    writeEnumValue(val, sb);

		} else if (PublicFields.class.isAssignableFrom(type)) {
		    // Public Field
		    sb.append(indent).append(name).append(" = ");
		    // The declared type must have a whitelist ID even though the value is written under
		    // its runtime class's ID; a null value still passes this check and is then written as
		    // "NULL".
		    String id = whiteList.getStringID(type);
		    if (id == null) {
			throw new IllegalArgumentException(type.getName() + " is not a whitelist abstract class");
		    }
		    writePublicFieldValue(indent, (PublicFields) val, sb);

		} else if (type.isArray()) {
		    // Array
		    writeArray(indent, field, annotations, field.get(obj), sb);

		} else if (PublicList.class.isAssignableFrom(type)) {
		    // PublicList
		    PublicList<?> list = (PublicList<?>) val;
		    // A null PublicList makes writeList throw, which aborts the whole write.
		    writeList(indent, field.getName(), list, annotations, sb);

		} else if (List.class.isAssignableFrom(type)) {
		    // Array list
		    List<?> list = (List<?>) val;
		    VarType varType = VarAnnotation.getAnnotation(annotations, VarType.class);
		    if (varType == null) {
			throw new IOException("Missing VarType");
		    }
		    writeList(indent, field.getName(), list, varType.type(), annotations, sb);
		}

	    }
	    // Ends the field's text; a field whose type fits no branch still gets its annotation lines
	    // and this newline but no name line.
	    sb.append("\n");
	}
	return sb;
    }


    /**
     * Writes "name = NULL" for a null array, otherwise "name[n] = [", one element per line one tab
     * deeper, and "]". The component type is checked before the null test, so an array of an
     * unsupported type fails even when null; the branch order (registered formatter, enum,
     * whitelisted object) matches parseArrayElement.
     */
    private void writeArray(String indent, Field field, Annotation[] annotations, Object arr, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	Class<?> comp = field.getType().getComponentType();

	if (comp != null) {
	    AnnotatedVar formatter = ioDict.get(comp);
	    if (formatter == null && !comp.isEnum()) {
		String id = whiteList.getStringID(comp);
		if (id == null) {
		    throw new IllegalArgumentException("Array type " + comp.getName() + " is not a whitelist abstract class");
		}
	    }

	    if (arr == null) {
		sb.append(indent).append(field.getName()).append(" = NULL\n");
	    } else {
		int n = Array.getLength(arr);

		sb.append(indent).append(field.getName()).append(String.format("[%d] = [\n", n));

		if (formatter != null) {
		    writeSimpleArrayElement(indent + tab, formatter, annotations, arr, sb);
		} else if (comp.isEnum()) {
		    writeEnumArrayElement(indent + tab, arr, sb);
		} else {
		    writePublicFieldArrayElement(indent + tab, annotations, arr, sb);
		}
		sb.append(indent).append("]\n");
	    }
	} else {
	    throw new RuntimeException(field.getName() + " array component is null");
	}
    }


    /**
     * Writes a PublicList on its own, with empty indent and name, as "<> = [" through "]"; the
     * element type comes from the list.
     */
    public StringBuffer writeList(PublicList<?> list, StringBuffer sb)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	writeList("", "", list, new Annotation[0], sb);
	return sb;
    }


    /**
     * A null PublicList is rejected, matching parseField, which does not look for NULL on
     * PublicList fields. Here enum element types are handled before the ioDict lookup.
     */
    private void writeList(String indent, String name, PublicList<?> list, Annotation[] annotations, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	if (list == null) {
	    throw new IllegalArgumentException("PublicList cannot be null");
	}

	Class<?> comp = list.getListType();

	if(comp.isEnum()) {
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writeEnumList(indent + tab, list, sb);
	    sb.append(indent).append("]\n");	    
	    return;
	}
	
	AnnotatedVar formatter = ioDict.get(comp);
	if (formatter != null) {
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writeSimpleList(indent + tab, formatter, annotations, list, sb);
	    sb.append(indent).append("]\n");
	} else {
	    String id = whiteList.getStringID(comp);
	    if (id == null) {
		throw new IllegalArgumentException("List type " + comp.getName() + " is not a whitelist abstract class");
	    }
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writePublicFieldListElement(indent + tab, annotations, list, sb);
	    sb.append(indent).append("]\n");
	}
    }


    /**
     * Like the PublicList overload, but the caller gives the element type, since a plain List
     * carries none.
     */
    public StringBuffer writeList(List<?> list, Class<?> type, StringBuffer sb)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	writeList("", "", list, type, new Annotation[0], sb);
	return sb;
    }


    /**
     * compType comes from the caller, or from VarType when called by writeFields: enums are
     * written by toString before any ioDict lookup, registered types by their formatter, and any
     * other type needs a whitelist ID or IllegalArgumentException is thrown.
     */
    private void writeList(String indent, String name, List<?> list, Class<?> compType, Annotation[] annotations, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	if (list == null) {
	    sb.append(indent).append(name).append(String.format("<> = NULL\n"));
	    return;
	}

	if(compType.isEnum()) {
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writeEnumList(indent + tab, list, sb);
	    sb.append(indent).append("]\n");	    
	    return;
	}
	
	AnnotatedVar formatter = ioDict.get(compType);
	if (formatter != null) {
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writeSimpleList(indent + tab, formatter, annotations, list, sb);
	    sb.append(indent).append("]\n");
	} else {
	    String id = whiteList.getStringID(compType);
	    if (id == null) {
		throw new IllegalArgumentException("List type " + compType.getName() + " is not a whitelist abstract class");
	    }
	    sb.append(indent).append(name).append(String.format("<> = [\n"));
	    writePublicFieldListElement(indent + tab, annotations, list, sb);
	    sb.append(indent).append("]\n");
	}
    }


    /**
     * One element per line, such as "FAST," or "NULL,"; the trailing comma is where parseList cuts
     * the value.
     */
    private void writeEnumList(String indent, PublicList<?> list, StringBuffer sb) {

	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writeEnumValue(list.get(i), sb);
	    sb.append(",\n");
	}
    }

    
    /**
     * Same output as the PublicList version, for a plain List.
     */
    private void writeEnumList(String indent, List<?> list, StringBuffer sb) {

	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writeEnumValue(list.get(i), sb);
	    sb.append(",\n");
	}
    }

    
    /**
     * Each element is formatted with the field's annotations, so annotation-driven formats apply
     * to every element, giving lines such as "1.5,".
     */
    private void writeSimpleList(String indent, AnnotatedVar formatter, Annotation[] annotations, PublicList<?> list, StringBuffer sb)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writeSimpleValue(formatter, annotations, list.get(i), sb);
	    sb.append(",\n");
	}
    }

    
    private void writeSimpleList(String indent, AnnotatedVar formatter, Annotation[] annotations, List<?> list, StringBuffer sb)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {

	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writeSimpleValue(formatter, annotations, list.get(i), sb);
	    sb.append(",\n");
	}
    }


    /**
     * Writes "ID {", the fields, then "}," at the element indent, or "NULL,"; the "}," line is
     * what parseList looks for to end an element. The annotations are not used.
     */
    private void writePublicFieldListElement(String indent, Annotation[] annotations, PublicList<?> list, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writePublicFieldValue(indent, (PublicFields) list.get(i), sb);
	    sb.append(",\n");
	}
    }

    
    private void writePublicFieldListElement(String indent, Annotation[] annotations, List<?> list, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
	for (int i = 0; i < list.size(); i++) {
	    sb.append(indent);
	    writePublicFieldValue(indent, (PublicFields) list.get(i), sb);
	    sb.append(",\n");
	}
    }

    
    /**
     * Same one-per-line layout as lists; parseArrayElement drops the final character of each line
     * to recover the value.
     */
    private void writeSimpleArrayElement(String indent, AnnotatedVar formatter, Annotation[] annotations, Object arr, StringBuffer sb)
	    throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException, IllegalAccessException {

	int n = Array.getLength(arr);
	for (int i = 0; i < n; i++) {
	    sb.append(indent);
	    writeSimpleValue(formatter, annotations, Array.get(arr, i), sb);
	    sb.append(",\n");
	}
    }


    /**
     * Enum constants, or "NULL", one per line with a trailing comma.
     */
    private void writeEnumArrayElement(String indent, Object arr, StringBuffer sb) {

	int n = Array.getLength(arr);

	for (int i = 0; i < n; i++) {
	    sb.append(indent);
	    writeEnumValue(Array.get(arr, i), sb);
	    sb.append(",\n");
	}
    }


    /**
     * Same layout as list object elements: header, fields one tab deeper, closing "},".
     */
    private void writePublicFieldArrayElement(String indent, Annotation[] annotations, Object arr, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException, IllegalAccessException {
	int n = Array.getLength(arr);
	for (int j = 0; j < n; j++) {
	    sb.append(indent);
	    writePublicFieldValue(indent, (PublicFields) Array.get(arr, j), sb);
	    sb.append(",\n");
	}
    }


    /**
     * Writes "NULL", or the runtime class's ID and " {" on the current line, then the fields one
     * tab deeper and "}" at indent; the caller appends what follows the brace, such as ",". The
     * runtime class must be whitelisted even after the declared type was checked.
     */
    private void writePublicFieldValue(String indent, PublicFields val, StringBuffer sb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
	if (val == null) {
	    sb.append("NULL");
	} else {
	    String id = whiteList.getStringID(val.getClass());
	    if (id == null) {
		throw new IllegalArgumentException("List element " + val.getClass().getName() + " is not a whitelist abstract class");
	    }
	    sb.append(id).append(" {\n");
	    writeFields(indent + tab, val, sb);
	    sb.append(indent).append("}");
	}
    }


    /**
     * A formatted value that equals "NULL" would read back as null through parseAnnotatedValue.
     */
    private void writeSimpleValue(AnnotatedVar formatter, Annotation[] annotations, Object val, StringBuffer sb) {

	if (val == null) {
	    sb.append("NULL");
	} else {
	    sb.append(formatter.format(annotations, val));
	}
    }
    
    /**
     * Writes the constant's toString, which is its name unless the enum overrides toString;
     * reading resolves the text with ClassUtil.valueOfEnum.
     */
    private void writeEnumValue(Object val, StringBuffer sb) {
	if (val == null) {
	    sb.append("NULL");
	} else {
	    sb.append(val.toString());
	}
    }


}
