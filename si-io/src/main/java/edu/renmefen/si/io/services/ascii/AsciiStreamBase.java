/*
 * Fills in every AsciiStream overload except print(String) and println(String) by turning the
 * value into text with String.valueOf or toString and delegating to those two, so
 * AsciiFileOutputStream, for instance, adds only them and close. printF ends with println, so
 * formatted output always gains a line end.
 */
package edu.renmefen.si.io.services.ascii;

public abstract class AsciiStreamBase implements AsciiStream {

	@Override
	public void print(byte v) {
		print(String.valueOf(v));
	}

	@Override
	public void println(byte v) {
		println(String.valueOf(v));
	}

	@Override
	public void printF(String format, Object... args) {
		println(String.format(format, args));
	}
	
	@Override
	public void println(Object obj) {
		println(obj.toString());
	}
	
	@Override
	public void print(double v) {
		print(String.valueOf(v));
	}
	
	@Override
	public void print(int v) {
		print(String.valueOf(v));		
	}
	
	@Override
	public void print(boolean v) {
		print(String.valueOf(v));
	}

	@Override
	public void print(Object obj) {
		print(obj.toString());
	}


	@Override
	public void println(double v) {
		println(String.valueOf(v));
	}


	@Override
	public void println(int v) {
		println(String.valueOf(v));
	}


	@Override
	public void println(boolean v) {
		println(String.valueOf(v));
	}

}
