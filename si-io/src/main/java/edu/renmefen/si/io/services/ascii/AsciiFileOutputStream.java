/*
 * Writes text to a file through a PrintStream layered on a FileOutputStream; the typed print and
 * println overloads inherited from AsciiStreamBase end in print(String) or println(String) here.
 * Static helpers open, write and close a file in one call via try-with-resources. PrintStream
 * hides write errors, so callers check getPrintStream().checkError(), as write(File, String) does.
 */
package edu.renmefen.si.io.services.ascii;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class AsciiFileOutputStream extends AsciiStreamBase implements AutoCloseable, Closeable {
	FileOutputStream out;
	PrintStream p;


	public AsciiFileOutputStream(String filename) throws IOException {
		this(new File(filename));
	}

	public AsciiFileOutputStream(File file) throws IOException {
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			if (out != null) {
				out.close();
			}
			throw new IOException(file + " not found", e);
		}
		p = new PrintStream(out);
	}

	/**
	 * Copies content line by line into out, so every line, including a final one that had no
	 * terminator, ends with the PrintStream line separator; out itself is left open.
	 */
	public static void append(AsciiFileOutputStream out, File content) throws IOException {
		try (AsciiFileReader in = new AsciiFileReader(content)) {
			for (String s = in.readLine(); s != null; s = in.readLine()) {
				out.println(s);
			}
		} catch (IOException er) {
			throw new IOException("Error writing to " + content, er);
		}
	}

	public static void write(File file, String string) throws IOException {
		try (AsciiFileOutputStream out = new AsciiFileOutputStream(file)) {
			out.print(string);
			// checkError flushes and reports any error PrintStream swallowed; the IOException
			// thrown here is caught below and wrapped a second time.
			if (out.getPrintStream().checkError()) {
				throw new IOException("Could not write all content to " + file);
			}
		} catch (IOException er) {
			throw new IOException("Error writing to " + file, er);
		}
	}

	public static void write(File file, StringBuffer buf) throws IOException {
		write(file, buf.toString());
	}

	public PrintStream printf(String format, Object... args) {
		return p.printf(format, args);
	}

	@Override
	public void close() throws IOException {
		p.close();
		out.close();

	}

	@Override
	public void print(String s) {
		p.print(s);

	}

	@Override
	public void println(String s) {
		p.println(s);

	}

	public void write(byte[] byteArray, int offset, int length) {
		p.write(byteArray, offset, length);

	}

	public PrintStream getPrintStream() {
		return p;
	}

}
