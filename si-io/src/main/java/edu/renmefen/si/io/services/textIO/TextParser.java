/*
 * Parses text into an object, with static helpers that parse numbers and clamp them to fixed
 * bounds. capPosDouble maps negatives to 0. capDouble limits values to ±1e27, so "5e30" gives
 * 1e27. capInt only moves Integer.MIN_VALUE up by one. capPosInt maps negatives to 0.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;

public interface TextParser {
	public abstract Object parse(String s) throws BuildException;

	public static double capPosDouble(String str) {
		double d = Double.parseDouble(str);

		if (d < 0.0)
			return 0.0;
		else if (d > 1e27)
			return 1e27;
		else
			return d;
	}

	public static double capDouble(String str) {
		double d = Double.parseDouble(str);

		if (d < -1e27)
			return -1e27;
		else if (d > 1e27)
			return 1e27;
		else
			return d;
	}

	public static int capInt(String str) {
		int i = Integer.parseInt(str);

		if (i < -2147483647)
			return -2147483647;
		else if (i > 2147483647)
			return 2147483647;
		else
			return i;
	}

	public static int capPosInt(String str) {
		int i = Integer.parseInt(str);

		if (i < 0)
			return 0;
		else if (i > 2147483647)
			return Integer.MAX_VALUE;
		else
			return i;
	}
}
