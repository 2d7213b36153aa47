/*
 * Adapts java.io.PrintStream to AsciiStream and ProgressStream; PrintStream already supplies most
 * overloads, so only the byte, Object, printF and progress forms are added here. println(byte) and
 * println(Object) end with a literal "\n" instead of the platform line separator used by
 * println(String). A progress message prints as delta, hyphen, message: println(5, "done") writes
 * "5-done".
 */
package edu.renmefen.si.io.services.ascii;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class PrintAsciiStream extends PrintStream implements AsciiStream, ProgressStream {

	public PrintAsciiStream() {
		this(System.out);
	}

	public PrintAsciiStream(OutputStream out) {
		super(out);
	}

	public PrintAsciiStream(OutputStream out, boolean autoFlush) {
		super(out, autoFlush);
	}

	public PrintAsciiStream(OutputStream out, boolean autoFlush, String enc) throws UnsupportedEncodingException {
		super(out, autoFlush, enc);
	}
	
	@Override
	public void print(byte v) {
		super.print(String.valueOf(v));
	}
	
	@Override
	public void println(byte v) {
		super.print(String.valueOf(v));
		super.print("\n");
	}

	@Override
	public void printF(String format, Object... args) {
		super.printf(format, args);
	}

	@Override
	public void println(String s) {
		super.println(s);
	}
	
	@Override
	public void println(Object obj) {
		super.print(obj);
		super.print("\n");
	}


	@Override
	public void println(int deltaProgress, String message) {
		super.println(deltaProgress + "-" + message);		
	}

}
