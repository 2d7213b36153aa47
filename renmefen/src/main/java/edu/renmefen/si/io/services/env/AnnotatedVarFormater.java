/*
 * Converts objects to and from an indented text format by reflecting over their public fields, and
 * pairs each writer with a reader that expects exactly what the writer emits. Writing starts with
 * a whitelist string ID and " {", then for each non-final, non-static public field emits optional
 * "#" annotation lines and a "name = value" entry. Values are rendered by an AnnotatedVar
 * formatter looked up in ioDict, or as an enum, a nested object, an array or a list. Reading walks
 * the fields of a fresh or supplied instance in getFields order and consumes one entry per field.
 * Nested objects are built by recursing through parseStruct. The whitelist maps class IDs to
 * classes in both directions.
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
 * Implements both serializer contracts over StringBuffer, used as the source when reading and as
 * the target when writing.
 */
public class AnnotatedVarFormater implements PublicFieldSerializerT<StringBuffer, StringBuffer>, ParameterSerializer {

    /**
     * One level of indentation; each nested object, array body or list body is indented one step
     * further.
     */
    private String tab = "    ";

    /**
     * Maps value types to AnnotatedVar parser/formatters; any type found here is written as a
     * single "name = text" line. The initializer is replaced by the constructor argument.
     */
    public AnnotatedVarDict ioDict = new AnnotatedVarDict();
    /**
     * Resolves a class to its string ID and an ID back to its class; a class without an ID cannot
     * be written as an object.
     */
    WhiteListDefaultConstructor whiteList;

    public AnnotatedVarFormater(AnnotatedVarDict ioDict, WhiteListDefaultConstructor whiteList) {
        this.ioDict = ioDict;
        this.whiteList = whiteList;
    }

    /**
     * Reads a whole object whose header must name exactly the given class. The header line has its
     * last character (the "{") cut off and is trimmed, so "Foo {" yields "Foo". A whitelisted
     * subclass ID is rejected because the comparison is with the ID of clz itself.
     */
    @Override
    public <T> T parseObject(StringBuffer sb, Class<T> clz) throws BuildException {
        try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
            String s = in.readLine();
            s = s.substring(0, s.length()-1).trim();
            if (!s.equals(whiteList.getStringID(clz)))
                throw new BuildException("Incompatible class ID " + s);
            // The object is created by parseStruct, which needs clz to implement PublicFields.
            T obj = clz.cast(parseStruct(in, clz));
            in.close();
            return obj;
        } catch (IOException | IllegalArgumentException | IllegalAccessException e) {
            throw new BuildException("Error in reading " + clz.getName(), e);
        }
    }

    /**
     * Reads field entries into an existing object with no header line; this is the read side of
     * writeFields(PublicFields, StringBuffer). Any failure, including a BuildException from a
     * nested read, is wrapped with the object's class name.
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
     * Reads a whole object whose class is taken from the header ID. For a header "Foo {", "Foo" is
     * looked up in the whitelist, and an unknown ID becomes a BuildException.
     */
    @Override
    public Object parseObject(StringBuffer sb) throws BuildException {
        try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
            String s = in.readLine();
            s = s.substring(0, s.length()-1).trim();
            Class<?> clz = whiteList.getClass(s);
            if (clz == null)
                throw new BuildException("Error building object " + s);
            Object obj = clz.cast(parseStruct(in, clz));
            in.close();
            return obj;
        } catch (IOException | IllegalArgumentException | IllegalAccessException er) {
            throw new BuildException("Error in parsing object", er);
        }
    }

    /**
     * Writes "id {", the fields indented by one tab, then a closing "}" with no trailing newline.
     * Reflection errors during writing are reported as IOException.
     */
    @Override
    public StringBuffer writeObject(Object obj, StringBuffer sb) throws IOException {
        String id = whiteList.getStringID(obj.getClass());
        if (id != null) {
            sb.append(id + " {\n");
            try {
                writeFields(tab, obj, sb);
            } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException e) {
                throw new IOException("Error streaming " + obj.getClass().getName(), e);
            }
        } else
            throw new IOException(obj.getClass().getName() + " is not a whitelist sub-type");
        sb.append("}");
        return sb;
    }

    /**
     * Writes only the field entries at one tab of indentation, without the ID header or closing
     * brace.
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
     * Creates an instance through its public no-argument constructor, then fills its fields from
     * the reader. A class that cannot be instantiated becomes a BuildException; one that does not
     * implement PublicFields fails at the cast.
     */
    private PublicFields parseStruct(TrimAsciiStreamReader in, Class<?> clz) throws IllegalArgumentException, IllegalAccessException,
            BuildException, IOException {
        PublicFields obj;
        try {
            obj = (PublicFields) clz.newInstance();
            return (PublicFields) parseField(in, obj);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new BuildException("Error creating new instance for " + clz.getName(), e);
        }
    }

    /**
     * Reads one entry per non-final, non-static public field in getFields order, the same filter
     * and order the writer uses, so the text must list the fields in that order. Each such field
     * consumes a line that must begin with the field's name, whatever its type. Text after the
     * last field is left unread for the caller.
     */
    private <T> T parseField(TrimAsciiStreamReader in, T obj) throws IllegalArgumentException, IllegalAccessException,
            BuildException, IOException {
        Field field;
        int i;
        Class<?> clz = obj.getClass();
        Field[] fields = clz.getFields();
        for (i = 0; i < fields.length; i++) {
            field = fields[i];
            if (Modifier.isFinal(field.getModifiers()))
                continue;
            if (Modifier.isStatic(field.getModifiers()))
                continue;

            Class<?> type = field.getType();
            // Skips blank lines, the "#Comment:" and "#Unit:" lines the writer puts before a
            // field, and "}" lines that close a previously read nested object.
            String s = nextLine(in);
            while (s != null) {
                if (s.trim().length() == 0)
                    s = nextLine(in);
                else if (s.trim().startsWith("#"))
                    s = nextLine(in);
                else if (s.trim().startsWith("}"))
                    s = nextLine(in);
                else
                    break;
            }
            // Running out of input before every field has been read is an error.
            if (s == null)
                throw new BuildException("Unexpected null string");
            // Only a prefix match on the name is checked; the value part is parsed by the branch
            // chosen below.
            if (!s.startsWith(field.getName()))
                throw new BuildException("Inconsistent variable name " + field.getName() + " vs. " + s + " at line "+ in.getLineNumber());

            // check if there is a user annotation
            Annotation[] annotations = field.getAnnotations();
            // A VarFormatter annotation chooses the parser by its declared type instead of the
            // field's own type, and an ioDict entry wins over every other branch below.
            VarFormatter customFormatter = VarAnnotation.getAnnotation(annotations, VarFormatter.class);
            AnnotatedVar parser;
            if (customFormatter != null)
                parser = ioDict.get(customFormatter.type());
            else
                parser = ioDict.get(type);

            if (parser != null) {
                // For "x = 3.5", the index of " =" is 1, so the substring from 3 is " 3.5",
                // trimmed to "3.5"; a literal "NULL" becomes null.
                s = s.substring(s.indexOf(" =") + 2).trim();
                field.set(obj, parseAnnotatedValue(parser, annotations, s));
            } else if (type.isEnum()) {
                // For "mode = FAST", the text after " = " is the constant name handed to
                // parseEnumValue.
                s = s.substring(s.indexOf(" = ") + 3).trim();
                field.set(obj, parseEnumValue(type, s));
            } else if (PublicFields.class.isAssignableFrom(type)) {
                // For "child = Foo {" the rest is " Foo {", from which parsePublicFieldValue takes
                // the ID and then reads the nested fields from the following lines.
                s = s.substring(s.indexOf("=") + 1);
                field.set(obj, parsePublicFieldValue(in, field.getType(), s));
            } else if (field.getType().isArray()) {
                Class<?> compType = field.getType().getComponentType();
                if (compType != null) {
                    // A null array is written as "name = NULL".
                    if (s.indexOf(" = NULL") > 0)
                        field.set(obj, null);
                    else {
                        // For "vals[3] = [", the text between "[" and "]" is 3, the element count
                        // expected on the following lines.
                        int n = Integer.parseInt(s.substring(s.indexOf("[")+1, s.indexOf("]")));
                        field.set(obj, parseArrayElement(annotations, compType, n, in));
                    }
                }
            } else if (PublicList.class.isAssignableFrom(type)) {
                // The list object is reused, so the instance must already hold a non-null
                // PublicList after construction; it is cleared before the elements are added.
                PublicList<?> list = (PublicList<?>) field.get(obj);
                list.clear();
                field.set(obj, parseList(annotations, list, in));
            } else if (List.class.isAssignableFrom(type)) {
                // Plain List fields carry no element type at runtime, so the VarType annotation
                // supplies it.
                VarType varType = VarAnnotation.getAnnotation(annotations, VarType.class);
                if (varType == null)
                    throw new IOException("Missing VarType annotations for array list");
                Class<?> compType = varType.type();
                if (s.indexOf(" = NULL") > 0)
                    field.set(obj, null);
                else
                    field.set(obj, parseList(annotations, compType, in));
            }
        }
        return obj;
    }

    /**
     * Fills a PublicList with one element per line until the "]" line, choosing the element format
     * from the list's own element type in this order: ioDict entry, enum, PublicFields.
     */
    private Object parseList(Annotation[] annotations, PublicList<?> list, TrimAsciiStreamReader in)
            throws BuildException, IOException, IllegalArgumentException, IllegalAccessException {
        Object obj;
        Class<?> type = list.getListType();
        AnnotatedVar parser = ioDict.get(type);
        if (parser != null) {
            String s = nextLine(in);
            while (s != null) {
                if (s.equals("]"))
                    break;
                // Elements end in a comma, so "3.5," becomes "3.5" before parsing.
                int i = s.lastIndexOf(",");
                s = s.substring(0, i);
                try {
                    obj = parseAnnotatedValue(parser, annotations, s);
                    list.addObject(obj);
                } catch (Exception er) {
                    throw new BuildException("Error parsing line" + s, er);
                }
                s = nextLine(in);
            }
        } else if (type.isEnum()) {
            String s = nextLine(in);
            while (s != null) {
                if (s.equals("]"))
                    break;
                int i = s.lastIndexOf(",");
                s = s.substring(0, i);
                try {
                    obj = parseEnumValue(type, s);
                    list.addObject(obj);
                } catch (Exception er) {
                    throw new BuildException("Error parsing line" + s, er);
                }
                s = nextLine(in);
            }
        } else if (PublicFields.class.isAssignableFrom(type)) {
            String s = nextLine(in);
            while (s != null) {
                // A nested element header such as "Foo {" is parsed here, and "NULL," yields a
                // null element.
                if (s.startsWith("]"))
                    break;
                if (!s.trim().startsWith("}")) {
                    PublicFields pubObj = parsePublicFieldValue(in, type, s);
                    list.addObject(pubObj);
                    // A non-null object element leaves its closing lines unread, so one extra line
                    // is consumed and any other closing line is skipped. A "NULL," element takes a
                    // single line.
                    if (pubObj != null)
                        s = nextLine(in);
                }
                s = nextLine(in);
            }
        } else
            throw new BuildException("Unsupported parse list element");
        return list;
    }

    /**
     * Builds a new ArrayList for a plain List field in the same line formats as the PublicList
     * reader, with the element type given by VarType.
     */
    private Object parseList(Annotation[] annotations, Class<?> type, TrimAsciiStreamReader in)
            throws BuildException, IOException, IllegalArgumentException, IllegalAccessException {
        Object obj;
        AnnotatedVar parser = ioDict.get(type);
        ArrayList<Object> list = new ArrayList<>();
        if (parser != null) {
            String s = nextLine(in);
            while (s != null) {
                if (s.equals("]"))
                    break;
                int i = s.lastIndexOf(",");
                s = s.substring(0, i);
                try {
                    obj = parseAnnotatedValue(parser, annotations, s);
                    list.add(obj);
                } catch (Exception er) {
                    throw new BuildException("Error parsing line" + s, er);
                }
                s = nextLine(in);
            }
        } else if (type.isEnum()) {
            String s = nextLine(in);
            while (s != null) {
                if (s.equals("]"))
                    break;
                int i = s.lastIndexOf(",");
                s = s.substring(0, i);
                try {
                    obj = parseEnumValue(type, s);
                    list.add(obj);
                } catch (Exception er) {
                    throw new BuildException("Error parsing line" + s, er);
                }
                s = nextLine(in);
            }
        } else if (PublicFields.class.isAssignableFrom(type)) {
            String s = nextLine(in);
            while (s != null) {
                if (s.startsWith("]"))
                    break;
                // Only a line exactly "}," is skipped here, so other closing lines reach
                // parsePublicFieldValue as headers.
                if (!s.trim().equals("},")) {
                    PublicFields pubObj = parsePublicFieldValue(in, type, s);
                    list.add(pubObj);
                    if (pubObj != null)
                        s = nextLine(in);
                }
                s = nextLine(in);
            }
        } else
            throw new BuildException("Unsupported parse list element");
        return list;
    }

    /**
     * Unchecked cast with no runtime check, so a class not implementing PublicFields only fails
     * when parseStruct casts the new instance.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends PublicFields> castToPublicFields(Class<?> type) {
        return (Class<? extends PublicFields>) type;
    }

    /**
     * Builds an array of n elements of the given component type, reading n element lines and then
     * the closing "]" line. The element format is chosen in this order: ioDict entry, enum,
     * whitelisted object class.
     */
    private Object parseArrayElement(Annotation[] annotations, Class<?> type, int n, TrimAsciiStreamReader in)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException, BuildException, IllegalAccessException {
        // create array
        Object arr;
        arr = Array.newInstance(type, n);
        String s;
        Object obj;
        AnnotatedVar parser = ioDict.get(type);
        if (parser != null) {
            for (int i = 0; i < n; i++) {
                s = nextLine(in);
                if (s == null)
                    throw new BuildException("Unexpected end of array element");
                // Drops the trailing comma the writer puts after each element, so "2," becomes
                // "2".
                s = s.substring(0, s.length() - 1);
                obj = parseAnnotatedValue(parser, annotations, s);
                Array.set(arr, i, obj);
            }
            // Consumes the closing "]" line of the array without checking its content.
            in.readLine();
        } else if (type.isEnum()) {
            for (int i = 0; i < n; i++) {
                s = nextLine(in);
                if (s == null)
                    throw new BuildException("Unexpected end of array element");
                s = s.substring(0, s.length() - 1);
                obj = parseEnumValue(type, s);
                Array.set(arr, i, obj);
            }
            in.readLine();
        } else if (isDefinedClass(type)) {
            // Each object element is a header line, then a body parsed by parsePublicFieldValue.
            // After a non-null element, one closing line is read, skipping blank lines, and any
            // other closing lines are skipped before the next header and the closing "]".
            for (int j = 0; j < n; j++) {
                s = nextLine(in);
                while (s != null && s.trim().startsWith("}"))
                    s = nextLine(in);
                obj = parsePublicFieldValue(in, type, s);
                Array.set(arr, j, obj);
                if (obj != null) {
                    s = in.readLine();
                    while (s.trim().length() == 0)
                        s = in.readLine();
                }
            }
            // Reads past any remaining closing lines to the "]" line, which is consumed here.
            s = nextLine(in);
            while (s != null && s.trim().startsWith("}"))
                s = nextLine(in);
        } else
            throw new BuildException("Unsupported parse format " + type.getName() + " " + type.isArray());
        return arr;
    }

    /**
     * True when the whitelist knows an ID for the class.
     */
    private boolean isDefinedClass(Class<?> cl) {
        return (whiteList.getStringID(cl) != null);
    }

    /**
     * The literal text "NULL" always reads back as null, before the parser sees it, which matches
     * writeSimpleValue's output for a null value.
     */
    private Object parseAnnotatedValue(AnnotatedVar parser, Annotation[] annotations, String s) throws BuildException {
        if (s.equals("NULL"))
        	return null;
        else
            return parser.parse(annotations, s);
    }

    /**
     * "NULL" reads back as null; any other text is resolved to a constant of the enum class
     * through ClassUtil.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private Object parseEnumValue(Class<?> cls, String s) {
        if (s.equals("NULL"))
        	return null;
        else
            return ClassUtil.valueOfEnum((Class<? extends Enum>) cls, s);
    }

    /**
     * Parses a nested object header, which is either "NULL" or "NULL," for a null value, or "ID {"
     * followed by the object's field lines. The ID in the header picks the concrete class, so a
     * field of a base type can hold a whitelisted subclass.
     */
    private PublicFields parsePublicFieldValue(TrimAsciiStreamReader in, Class<?> clz, String s) throws BuildException,
            IllegalArgumentException, IllegalAccessException, IOException {
        PublicFields obj;
        if (s.trim().equals("NULL,") || s.trim().equals("NULL")) {
            obj = null;
        } else {
            // For " Foo {" the text before the last "{" is trimmed to "Foo".
            s = s.substring(0, s.lastIndexOf("{")).trim();
            Class<?> cls = whiteList.getClass(s);
            // An ID the whitelist does not know falls back to the declared type passed by the
            // caller.
            if (cls != null)
                obj = parseStruct(in, castToPublicFields(cls));
            else
                obj = parseStruct(in, castToPublicFields(clz));
        }
        return obj;
    }

    /**
     * Returns the next non-empty line, or null at the end of input. Lines holding only spaces
     * count as non-empty here.
     */
    private String nextLine(TrimAsciiStreamReader in) throws IOException {
        for (String s = in.readLine(); s != null; s = in.readLine()) {
            if (s.length() > 0)
                return s;
        }
        return null;
    }

    /**
     * Appends each non-final, non-static public field of obj at the given indentation, framed by
     * blank lines, in getFields order. The chosen branch mirrors parseField, and a field type that
     * matches no branch gets no name line.
     */
    public StringBuffer writeFields(String indent, Object obj, StringBuffer sb)
            throws IllegalArgumentException, IllegalAccessException, ArrayIndexOutOfBoundsException, IOException {

        Field[] fields = obj.getClass().getFields();
        for (Field field : fields) {
            if (Modifier.isFinal(field.getModifiers()))
                continue;
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            // The newline before and after each entry produces the blank lines that nextLine skips
            // when reading.
            sb.append("\n");
            Class<?> type = field.getType();
            Annotation[] annotations = field.getAnnotations();
            // VarComment and VarTitle both become "#Comment:" lines and VarUnit a "#Unit:" line
            // with the unit's label. The reader skips all of them, so they are informational only.
            if (annotations.length > 0) {
                for (int j = 0; j < annotations.length; j++) {
                    Annotation anotate = annotations[j];
                    if (anotate instanceof VarComment)
                        sb.append(indent).append("#Comment: " + ((VarComment) anotate).value() + "\n");
                    else if (anotate instanceof VarTitle)
                        sb.append(indent).append("#Comment: " + ((VarTitle) anotate).value() + "\n");
                    else if (anotate instanceof VarUnit)
                        sb.append(indent).append("#Unit: " + ((VarUnit) anotate).value().getLabel() + "\n");
                }
            }
            // check if there is a user annotation
            AnnotatedVar formatter;
            // Same precedence as parseField: a VarFormatter type, then the field type, looked up
            // in ioDict.
            VarFormatter customFormatter = VarAnnotation.getAnnotation(annotations, VarFormatter.class);
            if (customFormatter != null)
                formatter = ioDict.get(customFormatter.type());
            else
                formatter = ioDict.get(type);

            Object val;
            String name = field.getName();
            if (formatter != null) {
                sb.append(indent).append(name).append(" = ");
                val = field.get(obj);
                writeSimpleValue(formatter, annotations, val, sb);
            } else {
                val = field.get(obj);
                if (type.isEnum()) {
                    sb.append(indent).append(name).append(" = ");
                    writeEnumValue(val, sb);
                } else if (PublicFields.class.isAssignableFrom(type)) {
                    sb.append(indent).append(name).append(" = ");
                    // The declared field type must have a whitelist ID; the value's own class is
                    // checked again in writePublicFieldValue, which writes that class's ID.
                    String id = whiteList.getStringID(type);
                    if (id == null)
                        throw new IllegalArgumentException(type.getName() + " is not a whitelist abstract class");
                    writePublicFieldValue(indent, ((PublicFields) val), sb);
                } else if (type.isArray()) {
                    // writeArray writes its own name line and trailing "]", so no "name = " prefix
                    // is appended here.
                    writeArray(indent, field, annotations, field.get(obj), sb);
                } else if (PublicList.class.isAssignableFrom(type)) {
                    PublicList<?> list = (PublicList<?>) val;
                    writeList(indent, field.getName(), list, annotations, sb);
                } else if (List.class.isAssignableFrom(type)) {
                    List<?> list = (List<?>) val;
                    VarType varType = VarAnnotation.getAnnotation(annotations, VarType.class);
                    if (varType == null)
                        throw new IOException("Missing VarType");
                    writeList(indent, field.getName(), list, varType.type(), annotations, sb);
                }
            }
            sb.append("\n");
        }
        return sb;
    }

    /**
     * Writes an array field as "name[n] = [", one element per line with a trailing comma, then "]"
     * at the outer indentation. The component type is validated before the null check, so even a
     * null array of an unsupported type throws.
     */
    private void writeArray(String indent, Field field, Annotation[] annotations, Object arr, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        Class<?> comp = field.getType().getComponentType();
        if (comp != null) {
            AnnotatedVar formatter = ioDict.get(comp);
            // An ioDict entry takes precedence, then enum, then a whitelisted class; anything else
            // is rejected.
            if (formatter == null && !comp.isEnum()) {
                // if there is no dictionary entry check if it is a recognized class otherwise throw exception
                String id = whiteList.getStringID(comp);
                if (id == null)
                    throw new IllegalArgumentException("Array type " + comp.getName() + " is not a whitelist abstract class");
            }
            // A null array becomes "name = NULL", which parseField recognises through " = NULL".
            if (arr == null)
                sb.append(indent).append(field.getName()).append(" = NULL\n");
            else {
                int n = Array.getLength(arr);
                sb.append(indent).append(field.getName())
                        .append(String.format("[%d] = [\n", n));
                if (formatter != null)
                    writeSimpleArrayElement(indent+tab, formatter, annotations, arr, sb);
                else if (comp.isEnum())
                    writeEnumArrayElement(indent+tab, arr, sb);
                else
                    writePublicFieldArrayElement(indent+tab, annotations, arr, sb);
                sb.append(indent).append("]\n");
            }
        } else {
            throw new RuntimeException(field.getName() + " array component is null");
        }
    }

    /**
     * Writes a PublicList with no indentation and an empty name, so the header is just "<> = [".
     */
    public StringBuffer writeList(PublicList<?> list, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        writeList("", "", list, new Annotation[0], sb);
        return sb;
    }

    /**
     * Writes a PublicList as "name<> = [", element lines each ending in ",", and "]". Here an enum
     * element type is tested before ioDict, unlike the field writer. A null list is rejected
     * because the reader reuses an existing list.
     */
    private void writeList(String indent, String name, PublicList<?> list, Annotation[] annotations, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        if (list == null)
            throw new IllegalArgumentException("PublicList cannot be null");
        Class<?> comp = list.getListType();
        if (comp.isEnum()) {
            sb.append(indent).append(name).append(String.format("<> = [\n"));
            writeEnumList(indent+tab, list, sb);
            sb.append(indent).append("]\n");
        } else {
            AnnotatedVar formatter = ioDict.get(comp);
            if (formatter != null) {
                sb.append(indent).append(name).append(String.format("<> = [\n"));
                writeSimpleList(indent+tab, formatter, annotations, list, sb);
                sb.append(indent).append("]\n");
            } else {
                String id = whiteList.getStringID(comp);
                if (id == null)
                    throw new IllegalArgumentException("List type " + comp.getName() + " is not a whitelist abstract class");
                sb.append(indent).append(name).append(String.format("<> = [\n"));
                writePublicFieldListElement(indent+tab, annotations, list, sb);
                sb.append(indent).append("]\n");
            }
        }
    }

    /**
     * Writes a plain List whose element type is given explicitly, with no indentation and an empty
     * name.
     */
    public StringBuffer writeList(List<?> list, Class<?> type, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        writeList("", "", list, type, new Annotation[0], sb);
        return sb;
    }

    /**
     * Same layout as the PublicList writer, with the element type passed in because a plain List
     * does not carry it.
     */
    private void writeList(String indent, String name, List<?> list, Class<?> compType, Annotation[] annotations, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        // A null plain List is written as "name<> = NULL", which parseField turns back into a null
        // field.
        if (list == null) {
            sb.append(indent).append(name).append(String.format("<> = NULL\n"));
            return;
        }
        if (compType.isEnum()) {
            sb.append(indent).append(name).append(String.format("<> = [\n"));
            writeEnumList(indent+tab, list, sb);
            sb.append(indent).append("]\n");
        } else {
            AnnotatedVar formatter = ioDict.get(compType);
            if (formatter != null) {
                sb.append(indent).append(name).append(String.format("<> = [\n"));
                writeSimpleList(indent+tab, formatter, annotations, list, sb);
                sb.append(indent).append("]\n");
            } else {
                String id = whiteList.getStringID(compType);
                if (id == null)
                    throw new IllegalArgumentException("List type " + compType.getName() + " is not a whitelist abstract class");
                sb.append(indent).append(name).append(String.format("<> = [\n"));
                writePublicFieldListElement(indent+tab, annotations, list, sb);
                sb.append(indent).append("]\n");
            }
        }
    }

    /**
     * Writes each enum element as its toString text followed by a comma.
     */
    private void writeEnumList(String indent, PublicList<?> list, StringBuffer sb) {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writeEnumValue(list.get(i), sb);
            sb.append(",\n");
        }
    }

    /**
     * Same as the PublicList variant, for a plain List.
     */
    private void writeEnumList(String indent, List<?> list, StringBuffer sb) {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writeEnumValue(list.get(i), sb);
            sb.append(",\n");
        }
    }

    /**
     * Writes each element with the formatter, or "NULL" for a null element, one per line with a
     * trailing comma.
     */
    private void writeSimpleList(String indent, AnnotatedVar formatter, Annotation[] annotations, PublicList<?> list, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writeSimpleValue(formatter, annotations, list.get(i), sb);
            sb.append(",\n");
        }
    }

    /**
     * Same as the PublicList variant, for a plain List.
     */
    private void writeSimpleList(String indent, AnnotatedVar formatter, Annotation[] annotations, List<?> list, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writeSimpleValue(formatter, annotations, list.get(i), sb);
            sb.append(",\n");
        }
    }

    /**
     * Writes each element as a nested object block at this indentation, closed by "}," or a
     * "NULL," line for a null element.
     */
    private void writePublicFieldListElement(String indent, Annotation[] annotations, PublicList<?> list, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writePublicFieldValue(indent, ((PublicFields) list.get(i)), sb);
            sb.append(",\n");
        }
    }

    /**
     * Same as the PublicList variant, for a plain List.
     */
    private void writePublicFieldListElement(String indent, Annotation[] annotations, List<?> list, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        for (int i = 0; i < list.size(); i++) {
            sb.append(indent);
            writePublicFieldValue(indent, ((PublicFields) list.get(i)), sb);
            sb.append(",\n");
        }
    }

    /**
     * Writes each array element with the formatter, one per line with a trailing comma.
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
     * Writes each enum array element as its toString text, or "NULL", followed by a comma.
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
     * Writes each array element as a nested object block, which parseArrayElement reads back
     * header by header.
     */
    private void writePublicFieldArrayElement(String indent, Annotation[] annotations, Object arr, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IOException, IllegalAccessException {
        int n = Array.getLength(arr);
        for (int j = 0; j < n; j++) {
            sb.append(indent);
            writePublicFieldValue(indent, (PublicFields) Array.get(arr, j), sb);
            sb.append(",\n");
        }
    }

    /**
     * Writes "NULL" for a null value, otherwise "ID {", the fields one tab deeper, and "}" at the
     * given indentation. The caller supplies the trailing comma or newline.
     */
    private void writePublicFieldValue(String indent, PublicFields val, StringBuffer sb)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException, IllegalAccessException, IOException {
        if (val == null)
            sb.append("NULL");
        else {
            String id = whiteList.getStringID(val.getClass());
            if (id == null)
                throw new IllegalArgumentException("List element " + val.getClass().getName() + " is not a whitelist abstract class");
            // The ID of the runtime class is written, not of the declared type, so the reader can
            // rebuild the exact subclass.
            sb.append(id).append(" {\n");
            writeFields(indent+tab, val, sb);
            sb.append(indent).append("}");
        }
    }

    /**
     * Writes "NULL" for a null value, which parseAnnotatedValue maps back to null, otherwise the
     * formatter's text.
     */
    private void writeSimpleValue(AnnotatedVar formatter, Annotation[] annotations, Object val, StringBuffer sb) {
        if (val == null) {
            sb.append("NULL");
        } else {
            sb.append(formatter.format(annotations, val));
        }
    }

    /**
     * Writes the constant through toString, so reading it back through ClassUtil.valueOfEnum
     * relies on that text being accepted as the constant's name.
     */
    private void writeEnumValue(Object val, StringBuffer sb) {
        if (val == null) {
            sb.append("NULL");
        } else {
            sb.append(val.toString());
        }
    }
}
