/*
 * Reads lines from files and streams through AsciiInputStreamReader2 with a 16384-byte line limit,
 * and offers static helpers that read a whole file. readAll and readLines go through readLine, so
 * line ends are stripped and, in readAll, replaced by "\n". readRaw and the size-limited readAll
 * instead copy raw bytes with terminators intact, mapping each byte to the char of the same value
 * 0-255. filename is empty for stream-built readers, the path as given for the String constructor
 * and only the final name for File constructors.
 */
package edu.renmefen.si.io.services.ascii;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.ConsumerWithExceptionT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

public class AsciiFileReader extends AsciiInputStreamReader2 {

	String filename = "";

	public AsciiFileReader(String filename) throws FileNotFoundException {
		this(new FileInputStream(filename));
		this.filename = filename;
	}

	public AsciiFileReader(InputStream input) {
		super(input, 16384);
	}

	public AsciiFileReader(InputStream input, int maxLineSize) {
		super(input, maxLineSize);
	}

	public AsciiFileReader(File file) throws FileNotFoundException {
		this(new FileInputStream(file));
		filename = file.getName();
	}

	public AsciiFileReader(File file, int maxLineSize) throws FileNotFoundException {
		this(new FileInputStream(file), maxLineSize);
		filename = file.getName();
	}

	public String getFilename() {
		return filename;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	public static void dump(String file) throws IOException {
		try (AsciiFileReader reader = new AsciiFileReader(new FileInputStream(file))) {
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				System.out.println(s);
			}
		}
	}

	public static StringBuffer readAll(File file) throws FileNotFoundException, IOException {
		try (FileInputStream in = new FileInputStream(file)) {
			return AsciiFileReader.readAll(in);
		}
	}

	public static StringBuffer readAll(InputStream in) throws IOException {
		return AsciiFileReader.readAll(new AsciiFileReader(in));
	}

	public static StringBuffer readAll(AsciiFileReader reader) throws IOException {
		StringBuffer sb = new StringBuffer();
		for (String s = reader.readLine(); s != null; s = reader.readLine()) {
			sb.append(s).append("\n");
		}
		// Closing here closes the underlying stream, so readAll(InputStream) consumes and closes
		// the caller's stream.
		reader.close();
		return sb;
	}

	/**
	 * Appends the remaining lines to the caller's list and returns that same list; the reader
	 * stays open.
	 */
	public <L extends List<String>> L readLines(L results) throws IOException {
		for (String s = readLine(); s != null; s = readLine()) {
			results.add(s);
		}
		return results;
	}

	public static StringBuffer readRaw(File file) throws BuildException {
		try (FileInputStream in = new FileInputStream(file)) {
			StringBuffer sb = new StringBuffer();
			byte[] buf = new byte[1024];
			char[] cbuf = new char[1024];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				sb.append(toString(buf, n, cbuf));
			}
			in.close();
			return sb;
		} catch (IOException er) {
			throw new BuildException("Error creating string buffer from file", er);
		}

	}

	public static List<String> readAsStrings(File file) throws BuildException, IOException {
		// Bypasses this reader entirely: Files.readAllLines decodes as UTF-8 and fails on byte
		// sequences that are not valid UTF-8.
		return Files.readAllLines(file.toPath());
	}

	public static StringBuffer readAll(File file, int maxSize) throws BuildException {
		try (FileInputStream in = new FileInputStream(file)) {
			StringBuffer sb = new StringBuffer();
			byte[] buf = new byte[1024];
			char[] cbuf = new char[1024];
			// The size test runs after each chunk is appended, so the limit is enforced in steps
			// of up to 1024 bytes: with maxSize 1000, a 1500-byte file fails on its first
			// 1024-byte chunk. BuildException is not an IOException, so it passes the catch below
			// unwrapped.
			for (int n = in.read(buf), nread = 0; n > 0; n = in.read(buf)) {
				sb.append(toString(buf, n, cbuf));
				nread += n;
				if (nread > maxSize) {
					in.close();
					throw new BuildException("File content exceeds allowable file size of " + maxSize);
				}
			}
			in.close();
			return sb;
		} catch (IOException er) {
			throw new BuildException("Error creating string buffer from file", er);
		}

	}

	private static String toString(byte[] buf, int n, char[] cbuf) {
		for (int i = 0; i < n; i++) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes char 255 rather than
			// 65535; cbuf must hold at least n chars.
			cbuf[i] = (char) (buf[i] & 0xFF);
		}
		return new String(cbuf, 0, n);

	}

	public static void processLine(File file, ConsumerWithExceptionT<String, Exception> lineConsumer)
		throws FileNotFoundException, IOException {
		try (AsciiFileReader in = new AsciiFileReader(file)) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				try {
					lineConsumer.tryToAccept(line);
				} catch (Exception e) {
					// The first consumer failure stops processing and is rethrown with the
					// offending line's text; try-with-resources still closes the reader.
					throw new IOException("Error processing " + line, e);
				}
			}
		}
	}

}
