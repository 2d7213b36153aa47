/*
 * Checks the CSV and ASCII text layer by round trips. The cases are CSVLine splitting and quoting,
 * CommentedCSVFile skipping comment and blank lines, and SICsv writing then reading geometry,
 * time-window and Chebyshev values in order. A CSVSerializerDict mixes a constant with a
 * serialized type, and AsciiFileOutputStream and AsciiFileReader work over a temporary file.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.implementer.ChebyshevFunction;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.StringBuilderAsciiStream;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CSV and ASCII reading and writing. */
public class TestCSVAndAscii {

	@Test
	public void csvLineQuotedFields() throws Exception {
		// Five fields: a plain a, a quoted b,c holding a comma, a quoted field with doubled
		// quotes, an empty field, and d; the expected list has the outer quotes removed and each
		// doubled quote read as one.
		String text = "a,\"b,c\",\"say \"\"hi\"\"\",,d";
		CSVLine line = new CSVLine(text);
		Assertions.assertEquals(Arrays.asList("a", "b,c", "say \"hi\"", "", "d"), Arrays.asList(line.toArray()));
		// toString must rebuild the exact input: a stays unquoted, b,c is quoted again and the
		// doubled quotes return.
		Assertions.assertEquals(text, line.toString());
		// an empty last field survives the round trip
		Assertions.assertEquals(Arrays.asList("Tag", "4", ""), Arrays.asList(new CSVLine(CSVLine.format("Tag", 4, "")).toArray()));
		// a long column beyond the int range, such as a time in milliseconds
		Assertions.assertEquals(1734393600000L, new TaggedCSVItem("1734393600000", new Vector<>(Arrays.asList("ms"))).getLong("ms"));
	}

	@Test
	public void commentedCSVFileSkipsComments(@TempDir File dir) throws Exception {
		File file = new File(dir, "rows.csv");
		// The file mixes a commented header, a blank line, a comment between rows and a CRLF
		// ending; only the rows 1,2 and 3,"4,5" come back, without the CR.
		AsciiFileOutputStream.write(file, "# x,y\n1,2\n\n# a note\n3,\"4,5\"\r\n");
		List<List<Object>> rows = new ArrayList<>();
		for (CSVLine line : CommentedCSVFile.parse(file)) {
			rows.add(Arrays.asList(line.toArray()));
		}
		Assertions.assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("3", "4,5")), rows);
	}

	@Test
	public void siCsvReadsWhatItWrites() throws Exception {
		// values()[0] takes whichever kind comes first, so the test does not depend on any kind's
		// name.
		ChebyshevFunction cheb = new ChebyshevFunction(ChebyshevFunction.KIND.values()[0], new Range2D(-1.0, 3.0),
				new double[] { 0.25, -1.5, 2.0 });
		// append returns the SICsv, so the three values go in one chain and are read back in the
		// same order.
		SICsv out = new SICsv().append(new VecXYZ(1.0, -2.5, 3e7)).append(new TWindow(100.0, 250.5)).append(cheb);
		SICsv in = new SICsv(out.toString());
		Assertions.assertEquals(new VecXYZ(1.0, -2.5, 3e7), in.nextVecXYZ());
		Assertions.assertEquals(new TWindow(100.0, 250.5), in.nextTWindow());
		ChebyshevFunction read = in.nextChebyshevFunction();
		Assertions.assertEquals(cheb.getKind(), read.getKind());
		Assertions.assertEquals(cheb.getRange(), read.getRange());
		Assertions.assertArrayEquals(cheb.getCoefficients(), read.getCoefficients());
		// With nothing left over, each reader consumed exactly what its writer appended.
		Assertions.assertFalse(in.hasMoreElements());
	}

	/** A named value whose name picks its serializer. */
	static class Scaled extends StringID {
		final double value;

		Scaled(double value) {
			super("Scaled");
			this.value = value;
		}
	}

	@Test
	public void csvSerializerDictReadsWhatItWrites() throws Exception {
		StringID off = new StringID("Off");
		CSVSerializerDict<StringID> dict = new CSVSerializerDict<StringID>("values") {
			private static final long serialVersionUID = 1L;
			{
				// off is registered as a constant, and create returns this very instance, as
				// assertSame checks.
				addConstant(off);
				addItems(new CSVIoBase<Scaled>(Scaled.class) {
					@Override
					public <C extends CSVLine> void encode(Scaled obj, CSVLine csv) {
						csv.add(obj.value);
					}

					@Override
					public Scaled create(CSVLine csv) {
						return new Scaled(csv.nextDouble());
					}
				});
			}
		};
		CSVLine out = new CSVLine();
		dict.append(off, out);
		dict.append(new Scaled(2.5), out);
		// off on both sides of the Scaled entry checks that a constant reads correctly before and
		// after an item.
		dict.append(off, out);

		CSVLine in = new CSVLine(out.toString());
		Assertions.assertSame(off, dict.create(in));
		Assertions.assertEquals(2.5, ((Scaled) dict.create(in)).value);
		Assertions.assertSame(off, dict.create(in));
		Assertions.assertFalse(in.hasMoreElements());
	}

	@Test
	public void asciiFileReadAllReadsWhatWasWritten(@TempDir File dir) throws Exception {
		File file = new File(dir, "text.txt");
		// try-with-resources closes the stream before readAll opens the file.
		try (AsciiFileOutputStream out = new AsciiFileOutputStream(file)) {
			out.println("first line");
			out.print("second ");
			out.println(2);
			out.print("no terminator");
		}
		// readAll ends every line with \n, including the last one, which was written without a
		// terminator.
		Assertions.assertEquals("first line\nsecond 2\nno terminator\n", AsciiFileReader.readAll(file).toString());
		// a shorter text written over the file replaces all of it
		new StringBuilderAsciiStream(new StringBuilder("short")).writeToFile(file);
		// "short" comes back followed by the \n that readAll adds after each line.
		Assertions.assertEquals("short\n", AsciiFileReader.readAll(file).toString());
	}
}
