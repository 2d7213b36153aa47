/*
 * Writes a VarStates tree as nested text blocks and reads it back. write emits a "name {" line,
 * then each child either as a nested block indented two more spaces or as a "class:name = value"
 * line, and ends with "}". parse takes the first line as the root header and hands the rest to
 * load, which recurses into each nested header. Values go through the TextIODict given to the
 * constructor, with a fallback to the constant name for enum types that have no entry.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiStream;
import edu.renmefen.si.io.services.ascii.TrimAsciiStreamReader;
import edu.renmefen.si.io.services.env.VarStatesSerializer;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.textIO.TextIO;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.IOException;

public class VarStatesSerializerImpl implements VarStatesSerializer {

	private TextIODict ioDict;

	public VarStatesSerializerImpl(TextIODict ioDict) {
		this.ioDict = ioDict;
	}

	@Override
	public StringBuffer write(VarStates states, StringBuffer buf) {
		// Starts at an empty indent, and each nested level adds two spaces.
		this.write("", states, new StringBufferAsciiStream(buf));
		return buf;
	}

	/**
	 * Read VarState from string
	 * 
	 * @param str
	 * @return VarState or null if the text is empty or does not start with a block
	 * @throws BuildException
	 */
	@Override
	public VarStates parse(StringBuffer str) throws BuildException {
		try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(str)) {
			String s = in.readLine();
			if (s == null)
				return null;
			// Empty input already gave null above. A first line that is not a block header such as
			// "root {" is logged here and also gives null.
			VarStates child = createChild(s);
			if (child != null)
				return load(ioDict, in, child);

			Log.error("Error creating child VarStates");
			return null;
		} catch (IOException er) {
			throw new BuildException("Error loading VarStates", er);
		}
	}

	private void write(String tab, VarStates states, AsciiStream out) {

		out.println(tab + states.name() + " {");
		for (VarState<?> state : states.getValue()) {
			if (state instanceof VarStates)
				this.write(tab + "  ", (VarStates) state, out);
			else {
				// A value with neither a formatter nor an enum type is only logged, so its line is
				// left out and will not come back on parse.
				Class<?> cls = state.getValue().getClass();
				TextIO formatter = ioDict.get(cls);
				if (formatter != null)
					out.println(tab + "  " + cls.getName() + ":" + state.name() + " = " + ioDict.get(cls).format(state.getValue()));
				else if( cls.isEnum() ) {
					out.println(tab + "  " + cls.getName() + ":" + state.name() + " = " + ((Enum<?>) state.getValue()).name());
				} else
					Log.error("No formatter found for class " + cls.getName());
			}
		}
		out.println(tab + "}");
	}

	/**
	 * Read lines up to the closing brace, adding nested blocks and
	 * variables to the given states
	 * 
	 * @return the given states
	 * @throws IOException 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static VarStates load(TextIODict ioDict, TrimAsciiStreamReader in, VarStates states) throws BuildException, IOException {
		// A line starting with "}" ends this block. A nested call reads its own closing line
		// first, so the outer loop goes on with the next sibling. End of input also ends the block
		// without error.
		for (String s = in.readLine(); s!=null && !s.startsWith("}"); s = in.readLine()) {
			VarStates child = createChild(s);
			if (child != null) {
				load(ioDict, in, child);
				states.add(child);
			} else {
				// A variable line splits at the first ':' and then the first '='. For example,
				// "java.lang.Double:gain = 2.5" gives class "java.lang.Double", name "gain" and
				// text "2.5". A line with no ':' after position 0 is logged and skipped.
				int i = s.indexOf(":");
				if (i > 0) {
					String cls = s.substring(0, i);
					s = s.substring(i + 1);
					i = s.indexOf("=");
					if (i < 0) {
						Log.warn("Bad line");
						continue;
					}
					String name = s.substring(0, i).trim();
					s = s.substring(i + 1).trim();
					TextIOBase<?> parser = (TextIOBase<?>) ioDict.get(cls);
					if (parser != null)
						states.add(new VarState(name, parser.parse(s)));
					else {
						try {
							// With no parser, the class is loaded by name. An unknown class or an
							// unmatched enum constant fails the whole parse, while a known
							// non-enum class only skips the line.
							Class<?> clz = Class.forName(cls);
							if (clz.isEnum()) {
								Enum<?> val;
								try {
									val =  parseEnum(clz, s);
									states.add(new VarState(name, val));
								} catch (BuildException er) {
									Log.warn( "Unknow enum type " + cls, er);
									throw er;
								}
								
							} else {
								Log.warn("Unknow variable type " + cls);
							}
						} catch (ClassNotFoundException e) {
							Log.warn("Unknow variable type " + cls);
							throw new BuildException("Unknow Var type " + cls);
						}
					}
				} else {
					Log.warn("Bad line");
				}
			}
		}
		return states;
	}
	
	private static Enum<?> parseEnum(Class<?> cl, String s) throws BuildException {
		Enum<?>[] enm = ((Class<Enum<?>>) cl).getEnumConstants();
		for (int j = 0; j < enm.length; j++) {
			// Matches the exact constant name, the same form write emits with Enum.name().
			if (enm[j].name().equals(s))
				return enm[j];
		}
		throw new BuildException("Invalid enum value " + cl.getName() + " " + s);
	}

	// If not a domain definition return null
	// if String is : blal blal bal vars { return blal blal bal and create and
	// return new domain
	private static VarStates createChild(String s) {
		// For example, "outer vars {" gives a VarStates named "outer vars".
		if (s.endsWith("{")) {
			s = s.substring(0, s.length() - 1).trim();
			return new VarStates(s);
		}
		return null;
	}

}
