/*
 * Models a function call such as f(a,g(b,c)) as a name plus StringArg arguments, any of which may
 * itself be a StringFunc, and converts between that tree and flat text. parse splits off the name,
 * and parseArg cuts the argument text into tokens where each bracket and comma stands alone. The
 * private parse then walks those tokens recursively, using findMatching to bound each nested call,
 * and writeFlat writes the tree back without spaces.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.SearchException;

import java.util.Arrays;
import java.util.Vector;

public class StringFunc extends StringArg {
	/**
	 * Stays null for a call with no arguments, since no constructor stores an empty array;
	 * writeFlat prints "name()" in that case.
	 */
	StringArg[] args = null;

	public StringFunc(String name) {
		super(name);
	}

	public StringFunc(String name, StringArg... args) {
		super(name);
		if (args != null && args.length > 0)
			this.args = args;
	}

	public StringFunc(String name, Object... objs) {
		super(name);
		if (objs != null && objs.length > 0) {
			args = new StringArg[objs.length];
			for (int i = 0; i < objs.length; i++)
				args[i] = new StringArg(objs[i].toString());
		}
	}

	private StringFunc(String name, Vector<StringArg> argv) {
		super(name);
		if (argv.size() > 0)
			args = argv.toArray(new StringArg[0]);
	}

	public StringArg[] getArgs() {
		return args;
	}

	/**
	 * Valid only when the call has arguments, because args is null otherwise.
	 */
	public StringArg getArg(int i) {
		return args[i];
	}

	public String getValue(int i) {
		return args[i].getValue();
	}

	@Override
	public String toString() {
		return writeFlat(new StringBuffer()).toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Arrays.hashCode(args);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		StringFunc other = (StringFunc) obj;
		if (!Arrays.equals(args, other.args))
			return false;
		return true;
	}

	@Override
	public StringBuffer writeFlat(StringBuffer sb) {
		if (args == null)
			return sb.append(name() + "()");
		else if (args.length == 0)
			return sb.append(name() + "()");
		sb.append(name() + "(");
		args[0].writeFlat(sb);
		for (int i = 1; i < args.length; i++) {
			sb.append(",");
			args[i].writeFlat(sb);
		}
		return sb.append(")");
	}

	/**
	 * The name is everything before the first "(" and must be non-empty, and the trimmed text must
	 * end with ")", else BuildException. Whitespace inside the brackets is kept, so "f(a, b)"
	 * yields the argument " b".
	 */
	public static StringFunc parse(String line) throws BuildException {
		String s = line.trim();
		int i = s.indexOf("(");
		if (i > 0 && s.charAt(s.length() - 1) == ')') {
			String name = s.substring(0, i);
			String args = s.substring(i + 1);
			args = args.substring(0, args.length() - 1);
			return new StringFunc(name, parseArg(args));
		} else
			throw new BuildException("Invalid Function format: " + line);
	}

	/**
	 * Example: "a,g(b,c)" becomes the eight tokens a , g ( b , c ) before parsing.
	 */
	public static Vector<StringArg> parseArg(String line) throws BuildException {
		StringVector stack = new StringVector();
		int i = 0;
		int beg = 0;
		while (i < line.length()) {
			if (line.charAt(i) == '(' || line.charAt(i) == ','
					|| line.charAt(i) == ')') {
				if (i > beg)
					stack.add(line.substring(beg, i));
				stack.add(line.substring(i, i + 1));
				beg = ++i;
			} else
				i++;
		}
		if (i > beg)
			stack.add(line.substring(beg, i));

		return parse(stack, 0, stack.size());
	}

	private static Vector<StringArg> parse(StringVector stack, int start,
			int end) throws BuildException {
		Vector<StringArg> args = new Vector<>();
		// A one-token range is taken whole as a plain argument, as for the b in "g(b)"; an empty
		// range skips the loop and yields no arguments.
		if (end - 1 == start) {
			args.add(new StringArg(stack.get(start)));
			return args;
		} else {
			for (int i = start; i < end;) {
				String tok = stack.get(i);
				if (tok.equals(",")) {
					i++;
				} else {
					i++;
					if (i < end) {
						// A token followed by "(" is a nested call: in the tokens above, g at 2
						// with "(" at 3 finds ")" at 7, parses 4 to 7, and resumes at 8.
						if (stack.get(i).equals("(")) {
							try {
								int j = findMatching(stack, i + 1, end);
								args.add(new StringFunc(tok, parse(stack, i + 1,
										j)));
								i = j + 1;
							} catch (SearchException e) {
								throw new BuildException(
										"Error building Argument. ", e);
							}
						} else
							args.add(new StringArg(tok));
					} else
						args.add(new StringArg(tok));
				}
			}
		}
		return args;
	}

	/**
	 * Returns the index of the ")" closing the bracket opened just before start, skipping nested
	 * pairs by recursion; none before end throws SearchException, which parse rethrows as
	 * BuildException.
	 */
	private static int findMatching(StringVector stack, int start, int end)
			throws SearchException {
		for (int i = start; i < end;) {
			if (stack.get(i).equals(")"))
				return i;
			else if (stack.get(i).equals("("))
				i = findMatching(stack, i + 1, end) + 1;
			else
				i++;
		}
		throw new SearchException("Unable to find matching \")\"");
	}
}
