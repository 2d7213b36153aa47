/*
 * Writes a tree of VarStates as indented text and parses it back. A block is a line "name {", then
 * one line per entry as "class:name = value", with nested blocks two spaces deeper, then "}";
 * values are written by the TextIO that ioDict holds for their class, or by constant name for
 * enums. parse reads the opening line, then load consumes lines recursively up to each block's
 * "}". Example: cfg holding Integer x and an empty block net gives "cfg {", "  java.lang.Integer:x
 * = " plus the formatter's text, "  net {", "  }", "}".
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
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

/**
 * Serialize and parse a Dictionary of variable states.
 */
public class VarStatesSerializerImpl implements VarStatesSerializer {

  /**
   * Queried by Class when writing and by class name when parsing, so both keys must reach the same
   * TextIO for values to round-trip.
   */
  private TextIODict ioDict;

  public VarStatesSerializerImpl(TextIODict ioDict) {
    this.ioDict = ioDict;
  }

  @Override
  public StringBuffer write(VarStates states, StringBuffer buf) {
    // Starts at the root with no indentation and writes straight into buf.
    write("", states, new StringBufferAsciiStream(buf));
    return buf;
  }

  @Override
  public VarStates parse(StringBuffer str) throws BuildException {
    // Returns null for empty input or a first line that does not end in "{"; I/O errors become
    // BuildException, and the reader is closed either way.
    try (TrimAsciiStreamReader in = new TrimAsciiStreamReader(str)) {
      String s = in.readLine();
      if (s == null) return null;

      VarStates child = createChild(s);

      if (child == null) {
        Log.error("Error creating child VarStates");
        return null;
      }

      load(ioDict, in, child);
      return child;

    } catch (IOException er) {
      throw new BuildException("Error loading VarStates", er);
    }
  }

  /**
   * Each nested VarStates adds two spaces to tab. An entry whose class has no TextIO and is not an
   * enum is logged and left out, so it is absent on the next parse.
   */
  private void write(String tab, VarStates states, AsciiStream out) {

    out.println(tab + states.name() + " {");

    for (VarState<?> state : (StringKeyDictionary<VarState<?>>) (StringKeyDictionary) states.getValue()) {
      if (state instanceof VarStates) {
        write(tab + "  ", (VarStates) state, out);
      } else {

        Class<?> cls = state.getValue().getClass();

        TextIO formatter = ioDict.get(cls);

        if (formatter != null) {
          out.println(tab + "  " + cls.getName() + ":" + state.name() + " = "
              + ioDict.get(cls).format(state.getValue()));
        } else if (cls.isEnum()) {
          out.println(tab + "  " + cls.getName() + ":" + state.name() + " = "
              + ((Enum<?>) state.getValue()).name());
        } else {
          Log.error("No formatter found for class " + cls.getName());
        }
      }
    }
    out.println(tab + "}");
  }

  /**
   * Reads lines into states until one starts with "}" or input ends, so a missing closing brace
   * just stops at end of input. An unknown class name aborts with BuildException, while a loadable
   * class that is neither parsable nor an enum is only warned about and skipped.
   */
  private static VarStates load(TextIODict ioDict, TrimAsciiStreamReader in, VarStates states)
      throws BuildException, IOException {

    String s = in.readLine();
    while (s != null) {
      if (s.startsWith("}")) break;

      VarStates child = createChild(s);

      // A line ending in "{" opens a nested block; the recursive call consumes it through its "}"
      // before the filled child is added here.
      if (child != null) {
        load(ioDict, in, child);
        states.add(child);

      } else {

        // line format: <class name>:<variable name> = <value>
        int i = s.indexOf(":");
        // A line needs a non-empty class name before ':' and an '=' after it; other lines are
        // logged and skipped.
        if (i > 0 && s.indexOf("=", i + 1) >= 0) {
          // Example: "java.lang.Integer:x = 3" gives i = 17, cls "java.lang.Integer", then name
          // "x" and value text "3"; name and value are trimmed, cls is not.
          String cls = s.substring(0, i);

          s = s.substring(i + 1);
          i = s.indexOf("=");

          String name = s.substring(0, i).trim();
          s = s.substring(i + 1).trim();

          // A parser registered under the name wins; only without one is the name loaded by
          // Class.forName for the enum case.
          TextIOBase<?> parser = (TextIOBase<?>) ioDict.get(cls);

          if (parser != null) {
            states.add(new VarState(name, parser.parse(s)));
          } else {

            Class<?> clz;
            try {
              clz = Class.forName(cls);

              if (clz.isEnum()) {
                Enum<?> val;
                try {
                  val = parseEnum(clz, s);
                  states.add(new VarState(name, val));
                } catch (BuildException er) {
                  Log.warn("Unknow enum type " + cls, er);
                  throw er;
                }
              } else Log.warn("Unknow variable type " + cls);

            } catch (ClassNotFoundException e) {
              Log.warn("Unknow variable type " + cls);
              throw new BuildException("Unknow Var type " + cls);
            }
          }

        } else Log.warn("Bad line");
      }
      s = in.readLine();
    }

    return states;
  }

  /**
   * Linear, case-sensitive match on name(), the text write emits; "RED" finds RED, while "red"
   * throws.
   */
  private static Enum<?> parseEnum(Class<?> cl, String s) throws BuildException {

    Enum<?>[] enm = (Enum<?>[]) cl.getEnumConstants();
    for (int j = 0; j < enm.length; j++)
      if (enm[j].name().equals(s)) return enm[j];

    throw new BuildException("Invalid enum value " + cl.getName() + " " + s);
  }

  /**
   * Turns "net {" into a new VarStates named "net"; any other line yields null, which load treats
   * as a value line and parse as an error.
   */
  private static VarStates createChild(String s) {
    if (s.endsWith("{")) {
      s = s.substring(0, s.length() - 1).trim();
      return new VarStates(s);
    }
    return null;
  }
}
