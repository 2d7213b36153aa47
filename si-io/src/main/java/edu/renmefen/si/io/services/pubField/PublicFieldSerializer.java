/*
 * Converts objects to and from a line-based text form by reflecting over their public fields that
 * are neither final nor static, and adds a File converter to the converters inherited from
 * TextIODict. writeObject chooses a form by runtime type: a registered TextIO line, an enum
 * constant, a bracketed PublicList block or a "class{ ... }" struct block, each followed by a
 * newline. It recurses into fields and elements. Reading walks the same lines with a
 * TrimAsciiStreamReader, where readStruct and readList consume exactly the lines their writers
 * produced, choosing converters by declared field type. The static io instance backs the static
 * helpers, and the one-liner methods swap newlines for another separator.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.core.services.classUtil.SafeReflection;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.TrimAsciiStreamReader;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.sources.FileUtil;
import edu.renmefen.si.io.services.textIO.TextIO;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PublicFieldSerializer extends TextIODict {

	private final static char separator ='\n';
	private final static String NULL_Token = "null";
	private final static String listBegin = "[";
	private final static String listEnd   = "]";


	/**
	 * Shared instance used by the static write and read methods, so converters put into it reach
	 * every caller of those methods.
	 */
	static public final PublicFieldSerializer io = new PublicFieldSerializer();

	public PublicFieldSerializer() {
		// Registers File under its class name, so writeObject stores a file as its path and
		// readRawObject rebuilds it through FileUtil.validateFile.
		this.put(new TextIOBase<File>(File.class) {
			public String formatT(File obj) {
				return obj.getPath();
			}
			public File parse(String text) {
				return FileUtil.validateFile(text);
			}
		});
	}



	static public void write(Object element, File file) throws IOException {		
		// Calls writeStruct directly rather than writeObject, so element must be non-null and is
		// always written as a struct block, even when a TextIO exists for its class; the file gets
		// no newline after the closing brace.
		AsciiFileOutputStream.write(file, io.writeStruct(element.getClass(), element, new StringBuffer()).toString());
	}

	
	public static <T> T read(File file, Class<T> cls) throws BuildException, FileNotFoundException, IOException {
		return io.readObjectT(AsciiFileReader.readAll(file), cls);
	}
	public static <T> T read(StringBuffer sb, Class<T> cls) throws BuildException {
		return io.readObjectT(sb, cls);
	}

	public String write(Object element) {
		StringBuffer sb = this.writeObject(element, new StringBuffer());
		// Drops the newline that writeObject appends after the top-level value; a null element
		// yields the text "null".
		return (sb.substring(0, sb.length()-1));  //remove the last separator
	}


	/** Read public field object from a string buffer
	 * 
	 * @throws BuildException if the buffer cannot be parsed or the object is not compatible with cls
	 */
	public <T> T readObjectT(StringBuffer sb, Class<T> cls) throws BuildException {
		// The cast failure thrown inside is caught here as well, so callers always get the outer
		// "Error parsing" BuildException, with the cast error as its cause, after the buffer has
		// been logged.
		try {
			Object obj = this.readObject(sb);
			// readObject returns null when the first line is neither a list header nor a struct
			// header, so a buffer holding only a value line or "null" gives null rather than an
			// error.
			if(obj == null) { return null; }

			try {
				return cls.cast(obj);
			}
			catch(Exception er) {
				throw new BuildException("Error casting " + obj.getClass().getSimpleName() + " to " + cls.getSimpleName(), er);
			}
		} catch (Exception e) {
			Log.error("Error parsing " + cls.getSimpleName());
			Log.error("Buffer: " + sb);
			throw new BuildException("Error parsing " + cls.getSimpleName(), e);
		}
	}

	public <T> PublicList<T> readListT(StringBuffer sb, Class<T> cls) throws BuildException {
		try(TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
			String s = in.readLine();
			if(s != null) { 
				Object obj = this.readObject(in, s);		
				if(obj instanceof PublicList<?>) {				
					PublicList<?> list = (PublicList<?>)obj;
					// Compares element types by identity, so a list written with a subclass or
					// superclass of cls is not accepted and null is returned.
					if(list.getListType() == cls) {
						in.close();
						return (PublicList<T>)list;
					}
				}
			}		
			in.close();
			return null;
		}
		catch (IOException|InstantiationException | IllegalAccessException | ClassNotFoundException er) {
			throw new BuildException("Error reading public field from string buffer", er);
		}
	}
	public Object readObject(StringBuffer sb) throws BuildException {
		try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(sb)) {
			Object obj = null;
			String s = in.readLine();
			if(s != null) {
				obj = this.readObject(in, s);
			}
			in.close();	
			return obj;
		}
		catch (IOException|InstantiationException | IllegalAccessException | ClassNotFoundException|BuildException er) {
			throw new BuildException("Error constructing Public field object", er);
		}
	}
	


	// object section (
	public Object readObject(TrimAsciiStreamReader in, String s) throws InstantiationException, IllegalAccessException, BuildException, IOException, ClassNotFoundException {

		// Only lists and structs are recognized at top level, because a plain value line carries
		// no type to parse it with; such lines yield null.
		if(s.startsWith(listBegin)) {
			return readList(s, in);
		}  
		else if(s.endsWith("{")) {
			return readStruct(s, in);
		} 
		else {
			return null;
		}

	}



	private Object readRawObject(TrimAsciiStreamReader in, String s, Class<?> type) 
			throws InstantiationException, IllegalAccessException, 
			ClassNotFoundException, IOException, BuildException {

		// The null token is checked before any converter, so a value whose formatted text is
		// exactly "null" reads back as null.
		if(s.equals(NULL_Token)) {
			return null;
		}

		// The converter is chosen by the name of the declared type passed in; enums, lists and
		// structs then follow in the same order writeObject tests them.
		TextIO io = get(type.getName());
		if(io != null) {
			return io.parse(s);
		}
		if(type.isEnum()) {
			return ClassUtil.valueOf((Class<Enum<?>>) type, s); 
		}

		if(s.startsWith(listBegin)){ //find an embedded list or not 
			return readList(s, in);
		}
			
		if(s.endsWith("{")) {
			return readStruct(s, in);
		}
		throw new BuildException("Unknow object at line " + s);
	}


	private Object readStruct(String s, TrimAsciiStreamReader in) throws BuildException, IOException{
		// Construct object
		Object obj;
		Class<?> clz;

		try {
			// The header is the class name followed by "{", so stripping the last character gives
			// the name; for example, "x.Cfg{" becomes "x.Cfg".
			clz = SafeReflection.getClass(s.substring(0, s.length()-1));
		} 
		catch (ClassNotFoundException e) {			
			throw new BuildException("Error getting the class for " + s, e);
		}

		try {
			obj = clz.newInstance();
		}
		catch (InstantiationException | IllegalAccessException e) {
			throw new BuildException("Error creating new instance for " + clz.getName(), e);
		}




		// Reads one line per public field that is neither final nor static, in getFields order,
		// using the same filter writeStruct uses, so both sides must see the same public fields;
		// nested lists and structs read their own following lines inside readRawObject.
		for(Field field : clz.getFields()) {
			if(Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
				continue;
			}

			try {
				s = in.readLine();
				if(s == null) {
					throw new BuildException("Unexpected null value for " + field.getName() + " in " + clz.getName());
				}

				try {
					field.set(obj, readRawObject(in, s, field.getType()) );
				}
				catch(Exception e) {
					throw new BuildException("Error setting the value for " + field.getName() + " in " + clz.getName(), e);
				}
			}
			catch(IOException e) {
				throw new BuildException("Unexpected read error", e);
			}			
		}

		// Consumes the struct's closing "}" line without checking its content.
		in.readLine();  //skip the }

		return obj;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object readList(String s, TrimAsciiStreamReader in) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException, BuildException {

		// The header is "[" plus the element class name; for example, "[java.io.File" gives
		// "java.io.File".
		s = s.substring(1);			
		Class<?> clz;

		clz = ClassUtil.getClass(s);

		PublicList list = new PublicList(clz);
		s = in.readLine();
		// Stops at this list's own "]" because any nested list or struct has already read its
		// closing line; end of input also ends the list instead of failing.
		while(s != null && !s.equals(listEnd)) {
			list.add(readRawObject(in, s, clz));
			s = in.readLine();
		}
		return list;
	}

	//object section )

	// write object section (
	private StringBuffer writeStruct(Class<?> cls, Object pub, StringBuffer sb) {

		// A struct x.Cfg with one File field holding data/in.txt and one null field is written as
		// the lines "x.Cfg{", "data/in.txt", "null" and "}"; the caller adds the newline after the
		// brace.
		sb.append(pub.getClass().getName() + "{" + separator);
		Field[] members = pub.getClass().getFields();
		for (int i=0;i<members.length;i++) {
			Field field = members[i];
			if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object obj = field.get(pub);
				writeObject(obj, sb);
			}
			catch (IllegalArgumentException | IllegalAccessException e) {
				throw new RuntimeException("Error get field for " + field.getName(), e);
			}
		}	
		sb.append("}");		
		return sb;
	}

	private StringBuffer writeList(PublicList<?> list, StringBuffer sb) {
		// The header carries the list's declared element type rather than each element's class, so
		// readList parses every element with that type.
		sb.append(listBegin + list.getListType().getName() + separator);
		for(int j=0;j<list.size();j++) {
			Object element = list.get(j);
			writeObject(element, sb);
		}	
		sb.append(listEnd);
		return sb;
	}
	public StringBuffer writeObject(Object element, StringBuffer sb) {
		if(element == null) {
			sb.append(NULL_Token +separator); 
		}
		else {
			Class<?> type = element.getClass();
			// Registered converters are checked first, so a class with a TextIO is always written
			// as one line, ahead of the enum, list and struct forms.
			TextIO io = get(type.getName());   // predefined TextIO class
			if(io != null) {
				sb.append(io.format(element)).append(separator);
			}
			else if(type.isArray()) {
				throw new RuntimeException("Array is not supported in PublicField");
			}
			else if(type.isEnum()) {
				// Enums are written with toString and read back through ClassUtil.valueOf.
				sb.append(element.toString()).append(separator);		
			}
			else if(PublicList.class.isAssignableFrom(type)) {
				writeList((PublicList<?>)element, sb).append(separator);
			}
			else {
				writeStruct(element.getClass(), element, sb).append(separator);
			}
		}
		return sb;
	}



	// functions for single line.

	/** output object to a single line string with '|' as separator */
	public String writeOneLiner(Object element) {
		return writeOneLiner(element, '|');
	}

	/** output object to a single line string with the given separator */
	public String writeOneLiner(Object element, char sep) {
		StringBuffer sb = this.writeObject(element, new StringBuffer());
		// Every value is one line, so replacing newlines with sep joins them; the struct above
		// becomes "x.Cfg{|data/in.txt|null|}". Any value text containing sep would be split into
		// separate lines by readOneLiner.
		return (sb.substring(0, sb.length()-1)).replace(separator, sep); //remove the last separator
	}

	/** take a single line that was generated by writeOneLiner() to construct the object
	 * 
	 * @throws BuildException if the line cannot be parsed or the object is not compatible with cls
	 */
	public <T extends PublicFields> T readOneLiner(String line, char sep, Class<T>cls ) throws InstantiationException, IllegalAccessException, BuildException {
		// Restores the newlines from sep, so the line must come from writeOneLiner with the same
		// sep, and the top value must be a struct or list for readObjectT to return non-null.
		String s = line.replace(sep, separator); //restore the line separators
		return readObjectT(new StringBuffer(s), cls);
	}

	public <T extends PublicFields> T copy(T pub) {
		try {
			// Deep-copies through the text form, so pub must be written as a struct block that
			// readObject recognizes, and every nested class needs a no-argument constructor.
			return (T) this.readObject(this.writeObject(pub, new StringBuffer()));
		} catch (Exception e) {
			throw new RuntimeException("Unable to clone public field object", e);
		}
	}
}
