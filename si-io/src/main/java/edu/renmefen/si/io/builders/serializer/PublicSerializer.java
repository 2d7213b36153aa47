/*
 * Serves as one static entry point for turning PublicFields objects into CSV lines,
 * ByteBufEnumerator buffers and formatted StringBuffer text, and for reading them back. Each call
 * is passed straight to one of three codecs held in static fields (csvIO, byteBuf, varFormatter),
 * all built with the same whiteList instance. The "fields" methods fill or write a caller-given
 * instance, while the "object" methods leave the concrete type to the codec. writeCSVList and
 * readCSVList loop the field-only CSV calls over whole collections and streams.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.byteBuf.ByteBufIODict;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.env.AnnotatedVarFormater;
import edu.renmefen.si.io.services.pubField.AnnotatedStringVectorSerializer;
import edu.renmefen.si.io.services.pubField.AnnotatedVarDict;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to read and write objects. The objects need to implement PublicFields interface
 * with members annotated
 *
 */
public class PublicSerializer {
	/**
	 * Mapping from ByteBuf to variable
	 */
	protected static ByteBufIODict			byteIODict	= new ByteBufIODict();
	/**
	 * getWhiteList returns this same instance, which csvIO, byteBuf and varFormatter were all
	 * built with.
	 */
	protected static WhiteListDefaultConstructor		whiteList		= WhiteListDefaultConstructor.getPermissiveDict();
	/**
	 * csvIO and varFormatter each get their own new AnnotatedVarDict; only byteBuf uses
	 * byteIODict.
	 */
	protected static AnnotatedStringVectorSerializer	csvIO			= new AnnotatedStringVectorSerializer(new AnnotatedVarDict(), whiteList);
	protected static PublicFieldsByteBufSerializer		byteBuf			= new PublicFieldsByteBufSerializer(byteIODict, whiteList);
	static AnnotatedVarFormater					varFormatter		= new AnnotatedVarFormater(new AnnotatedVarDict(), whiteList);

	public static WhiteListDefaultConstructor getWhiteList() {
		return whiteList;
	}

	public static CSVLine writeFieldToCSV(PublicFields pub) throws IOException {
		// A new empty CSVLine is made on every call, and the codec's return value is cast back to
		// CSVLine.
		return (CSVLine) csvIO.writeFields(pub, new CSVLine());
	}

	/**
	 * The caller's line is passed in, so fields are appended after any columns it already holds;
	 * the cast to T is unchecked.
	 */
	public static <T extends CSVLine> T appendFieldToCSV(PublicFields pub, T csv) throws IOException {
		return (T) csvIO.writeFields(pub, csv);
	}

	/**
	 * Fills the given instance in place and returns that same reference, so the caller chooses the
	 * concrete class.
	 */
	public static <T extends PublicFields> T parseFields(Iterator<String> str, T pub) throws BuildException {
		csvIO.parseFields(str, pub);
		return pub;
	}

	public static <T extends PublicFields> T parseFields(ByteBufEnumerator buf, T pub) throws BuildException {
		byteBuf.parseFields(buf, pub);
		return pub;
	}

	public static ByteBufEnumerator writeObject(PublicFields pub, ByteBufEnumerator buf) throws IOException {
		byteBuf.writeObject(pub, buf);
		return buf;
	}

	/**
	 * The codec builds the object itself, so the caller need not supply or know its class.
	 */
	public static Object parseObject(ByteBufEnumerator buf) throws BuildException {
		return byteBuf.parseObject(buf);
	}

	public static ByteBufEnumerator writeFields(PublicFields pub, ByteBufEnumerator buf) throws IOException {
		byteBuf.writeFields(pub, buf);
		return buf;
	}

	public static CSVLine writeObjectToCSV(PublicFields pub) throws IOException {
		return (CSVLine) csvIO.writeObject(pub, new CSVLine());
	}

	/**
	 * 
	 * @param str
	 * @return a reference to a concrete instance of class implementing PublicFields
	 * @throws BuildException
	 */
	public static Object parseObject(Iterator<String> str) throws BuildException {
		return csvIO.parseObject(str);
	}

	public static StringBuffer formatObject(PublicFields pub, StringBuffer sink) throws IOException {
		return varFormatter.writeObject(pub, sink);
	}

	public static StringBuffer formatObject(PublicList<?> pub, StringBuffer sink) throws IOException {
		// The list path can throw reflection and index errors; each is wrapped in one IOException
		// with the original as cause.
		try {
			return varFormatter.writeList(pub, sink);
		} catch (IOException | ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException er) {
			throw new IOException("Error formatting Public List", er);
		}
	}

	public static Object parseFormated(StringBuffer sb) throws BuildException {
		return varFormatter.parseObject(sb);
	}

	/**
	 * 
	 * @param sb
	 * @param cls
	 * @return A reference to instance of type T
	 * @throws BuildException
	 */
	public static <T> T parseFormatedFields(StringBuffer sb, Class<T> cls) throws BuildException {
		T obj;
		try {
			// Needs a public no-argument constructor; a failure here becomes a BuildException that
			// does not keep the cause.
			obj = cls.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new BuildException("Object cannot be created with default constructor");
		}
		return varFormatter.parseFields(sb, obj);
	}

	public static StringBuffer formatFields(PublicFields pub, StringBuffer sink) throws IOException {
		try {
			return varFormatter.writeFields("", pub, sink);
		} catch (ArrayIndexOutOfBoundsException | IllegalArgumentException | IllegalAccessException er) {
			// The message names the concrete class of pub, so the faulty type shows in the stack
			// trace.
			throw new IOException("Error formatting " + pub.getClass().getName(), er);
		}
	}

	public static <T> T parseFormatedField(StringBuffer sb, T obj) throws BuildException {
		return varFormatter.parseFields(sb, obj);
	}

	public static void writeCSVList(Collection<? extends PublicFields> list, AsciiStream out) throws IOException {
		// Only fields are written, with no type information, so readCSVList must be told the class
		// to rebuild.
		for (PublicFields e : list)
			out.println(PublicSerializer.writeFieldToCSV(e).toString());
	}
	public static <P extends PublicFields, L extends List<P>> L readCSVList(AsciiReader in, Class<P> cls, L list) throws InstantiationException, IllegalAccessException, BuildException, IOException {
		// Reads until readLine returns null; a line starting with "#" is skipped.
		for (String s = in.readLine(); s != null; s = in.readLine()) {
			// Skip comments
			if (s.startsWith("#"))
				continue;
	
			CSVLine csv = new CSVLine(s);
			// Each line gets a fresh instance from cls.newInstance; constructor errors propagate
			// to the caller as the declared exceptions.
			list.add(PublicSerializer.parseFields(csv.iterator(), cls.newInstance()));
		}
		// Returns the caller's list with the parsed rows appended after any existing elements.
		return list;
	}

}
