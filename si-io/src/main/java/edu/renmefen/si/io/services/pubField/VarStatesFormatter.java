/*
 * Writes a tree of VarStates as indented text blocks and reads such text back into a tree. A block
 * is a "name {" line, one "class:name = value" line per leaf, nested blocks indented two more
 * spaces, and a closing "}" line. Leaf values are formatted and parsed through the given
 * TextIODict, while enums are written and read by constant name. load reads the header line, then
 * recurses through child blocks until each one's closing brace.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.ascii.TrimAsciiStreamReader;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.textIO.TextIO;
import edu.renmefen.si.io.services.textIO.TextIOBase;
import edu.renmefen.si.io.services.textIO.TextIODict;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.IOException;
import java.io.InputStream;

public class VarStatesFormatter {

	public static void write(TextIODict ioDict, VarStates states, AsciiStream out) {
		VarStatesFormatter.write(ioDict, "", states, out);
	}

	public static void write(TextIODict ioDict, String tab, VarStates states, AsciiStream out) {
		out.println(tab + states.name() + " {");
		for (final VarState<?> state : states.getValue()) {
			if (state instanceof VarStates) {
				write(ioDict, tab + "  ", (VarStates) state, out);
			} else {
				// Leaves are keyed by their value's runtime class, so each leaf value must be
				// non-null.
				Class<?> cls = state.getValue().getClass();
				TextIO formatter = ioDict.get(cls);
				if (formatter != null) {
					out.println(tab + "  " + cls.getName() + ":" + state.name() + " = "
							+ ioDict.get(cls).format(state.getValue()));
				} else if (cls.isEnum()) {
					// For example, an enum value FAST of class x.Mode in a leaf named mode inside
					// a top-level block is written as "  x.Mode:mode = FAST".
					out.println(tab + "  " + cls.getName() + ":" + state.name() + " = " + ((Enum<?>) state.getValue()).name());
				} else {
					// Values with neither a converter nor an enum type are only logged, so they
					// are absent after a load.
					Log.error("No formatter found for class " + cls.getName());
				}
			}

		}
		out.println(tab + "}");
	}

	public static VarStates load(TextIODict ioDict, InputStream ins) throws BuildException {
		VarStates states = null;
		try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(ins)) {
			String s = in.readLine();
			if (s != null) {
				// The first line must end in "{"; otherwise the error is logged and null is
				// returned, and an empty stream also gives null.
				states = createChild(s);
				if (states == null) {
					Log.error("Error creating child VarStates");
					return null;
				}
				load(ioDict, in, states);
			}
			return states;
		} catch (IOException ex) {
			throw new BuildException("Error loading VarStates", ex);
		}
	}

	private static VarStates load(TextIODict ioDict, TrimAsciiStreamReader in, VarStates states)
			throws BuildException, IOException {
		String s = in.readLine();
		// Any line starting with "}" closes the current block, and end of input closes all open
		// blocks without error.
		while (s != null && !s.startsWith("}")) {
			// A line ending in "{" always opens a child block, even if it could otherwise parse as
			// a value line.
			VarStates child = createChild(s);
			if (child != null) {
				load(ioDict, in, child);
				states.add(child);
			} else {
				// Line format: <class name>:<var name> = <value>
				int i = s.indexOf(":");
				// Requires a non-empty class name before ":" and an "=" after it; for example,
				// "x.Mode:mode = FAST" gives class "x.Mode", name "mode" and value "FAST". Other
				// lines are warned about and skipped.
				if (i > 0 && s.indexOf("=", i) > 0) {
					String cls = s.substring(0, i);
					s = s.substring(i + 1);
					i = s.indexOf("=");
					String name = s.substring(0, i).trim();
					s = s.substring(i + 1).trim();
					// Converters are looked up by class name here, the counterpart of the
					// class-keyed lookup in write.
					TextIOBase<?> parser = (TextIOBase<?>) ioDict.get(cls);
					if (parser != null) {
						states.add(new VarState<>(name, parser.parse(s)));
					} else {
						try {
							// Unknown non-enum classes are skipped with a warning, but a class
							// that cannot be loaded, or an enum value with no matching constant,
							// stops the load with a BuildException.
							Class<?> clz = Class.forName(cls);
							if (clz.isEnum()) {
								try {
									Enum<?> val = parseEnum(clz, s);
									states.add(new VarState<Enum<?>>(name, val));
								} catch (BuildException ex) {
									Log.warn("Unknow enum type " + cls, ex);
									throw ex;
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
			s = in.readLine();
		}
		return states;
	}

	private static Enum<?> parseEnum(Class<?> cl, String s) throws BuildException {
		Enum<?>[] enm = (Enum<?>[]) cl.getEnumConstants();
		for (int j = 0; j < enm.length; j++) {
			// Matching is exact and case-sensitive on the constant name, as write emits it.
			if (enm[j].name().equals(s)) {
				return enm[j];
			}
		}
		throw new BuildException("Invalid enum value " + cl.getName() + " " + s);
	}

	private static VarStates createChild(String s) {
		if (s.endsWith("{")) {
			s = s.substring(0, s.length() - 1).trim();
			return new VarStates(s);
		}
		return null;
	}

}
