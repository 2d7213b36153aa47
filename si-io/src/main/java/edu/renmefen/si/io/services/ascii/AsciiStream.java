/*
 * Text output contract joining StatusStream, whose println(String) it redeclares, with Closeable,
 * adding print and println overloads for strings, primitives and objects plus printF.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.Closeable;

public interface AsciiStream extends StatusStream, Closeable {

	void print(String s);
	void print(double v);
	void print(int v);
	void print(boolean v);
	void print(byte v);
	void print(Object obj);

	@Override
	void println(String s);
	void println(double v);
	void println(int v);
	void println(boolean v);
	void println(byte v);
	void println(Object obj);
	void printF(String format, Object... args);

}
