/*
 * Checks byte-exact round trips in the sources package. InputStreamDict opens streams from file
 * and URL specs, FileUtil copies over an existing file, and DataOutputStream2 output is read back
 * by DataInputStream2 for each value type and array. ResourceLoader's lookup order between the
 * working directory and the classpath is also checked. The data tests use a 256-byte pattern
 * holding every byte value, so any lost, added or changed byte fails the array comparison.
 */
package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** InputStreamDict, FileUtil, DataInput/OutputStream2 and ResourceLoader. */
public class TestSources {

	/**
	 * Returns a new array on each call, holding 0 to 255 in order; values above 127 wrap to
	 * negative bytes.
	 */
	private static byte[] allBytes() {
		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		return data;
	}

	/**
	 * Reads the stream to its end and closes it even when reading fails.
	 */
	private static byte[] readAndClose(InputStream in) throws Exception {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	@Test
	public void inputStreamDictOpensFileAndURL(@TempDir File dir) throws Exception {
		File file = new File(dir, "data.bin");
		Files.write(file.toPath(), allBytes());
		InputStreamDict dict = new InputStreamDict();
		// The spec is parsed into a StringFunc of the form File(path) or URL(uri); toURI gives a
		// file: URI naming the same file.
		Assertions.assertArrayEquals(allBytes(), readAndClose(dict.create(StringFunc.parse("File(" + file.getPath() + ")"))));
		Assertions.assertArrayEquals(allBytes(), readAndClose(dict.create(StringFunc.parse("URL(" + file.toURI() + ")"))));
	}

	@Test
	public void fileUtilCopiesAndReads(@TempDir File dir) throws Exception {
		File in = new File(dir, "in.bin");
		File out = new File(dir, "out.bin");
		Files.write(in.toPath(), allBytes());
		// The target already holds three other bytes, so the check shows that the copy fully
		// replaces them.
		Files.write(out.toPath(), new byte[] { 1, 2, 3 });
		FileUtil.copyFile(in, out);
		Assertions.assertArrayEquals(allBytes(), FileUtil.readAll(out));
	}

	@Test
	public void dataStreamsRoundTripEachType() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream2 out = new DataOutputStream2(bytes)) {
			// Values sit at edges: negatives, the int minimum, nearly the long maximum, a tiny
			// float and -0.0, which assertArrayEquals on doubles tells apart from 0.0 by its bits.
			out.writeASCII("SPK");
			out.writeByte(-5);
			out.writeShort(-30000);
			out.writeInt(Integer.MIN_VALUE);
			out.writeLong(Long.MAX_VALUE - 1);
			out.writeFloat(1.5e-7f);
			out.writeDouble(-Math.PI);
			out.writeDoubleArray(new double[] { 1e300, -0.0 });
			out.writeShortArray(new short[] { 7, -7 });
			out.writeIntArray(new int[] { 65536, -1, 3 });
		}
		DataInputStream2 in = new DataInputStream2(new ByteArrayInputStream(bytes.toByteArray()));
		// Values are read back in the order they were written, and the reader supplies the string
		// and array lengths.
		Assertions.assertEquals("SPK", in.readASCII(3));
		Assertions.assertEquals(-5, in.readByte());
		Assertions.assertEquals(-30000, in.readShort());
		Assertions.assertEquals(Integer.MIN_VALUE, in.readInt());
		Assertions.assertEquals(Long.MAX_VALUE - 1, in.readLong());
		Assertions.assertEquals(1.5e-7f, in.readFloat());
		Assertions.assertEquals(-Math.PI, in.readDouble());
		Assertions.assertArrayEquals(new double[] { 1e300, -0.0 }, in.readDoubleArray(2));
		Assertions.assertArrayEquals(new short[] { 7, -7 }, in.readShortArray(new short[2]));
		int[] ints = new int[4];
		// Three ints are filled starting at index 1, as the expected array shows, so index 0 keeps
		// its default of 0.
		in.readIntArray(ints, 3, 1);
		Assertions.assertArrayEquals(new int[] { 0, 65536, -1, 3 }, ints);
		// -1 shows that every written byte was consumed and nothing was left over.
		Assertions.assertEquals(-1, in.read());
	}

	@Test
	public void resourceLoaderPrefersWorkingDirectory() throws Exception {
		String name = "test-sources-probe.txt";
		File local = new File(name);
		// The classpath copy goes into the location this test class was loaded from.
		File onClasspath = new File(new File(TestSources.class.getProtectionDomain().getCodeSource().getLocation().toURI()), name);
		// The test is skipped rather than failed if either probe file exists, because the finally
		// block would delete files it did not create.
		Assumptions.assumeFalse(local.exists() || onClasspath.exists(), "probe files already present");
		try {
			Files.write(onClasspath.toPath(), "classpath".getBytes());
			Files.write(local.toPath(), "working directory".getBytes());
			// With both files present, the working-directory file is returned; once it is deleted,
			// the classpath copy is found.
			Assertions.assertEquals("working directory", new String(readAndClose(ResourceLoader.loadFile(TestSources.class, name))));
			Assertions.assertTrue(local.delete());
			Assertions.assertEquals("classpath", new String(readAndClose(ResourceLoader.loadFile(TestSources.class, name))));
		} finally {
			local.delete();
			onClasspath.delete();
		}
	}
}
