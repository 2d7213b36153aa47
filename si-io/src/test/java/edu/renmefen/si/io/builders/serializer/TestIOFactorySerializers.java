/*
 * Drives the IOFactory serializers and the static PublicSerializer helpers over public-field
 * classes. The cases are a parameters file, an object holding nulls and nested envelopes,
 * envelopes holding AzRange values, an enum-bearing class, and CSV lists with quoting and a
 * comment line. Some tests send values through the parameter, CSV and byte formats in turn. The
 * refusal tests check that a byte stream naming a class missing from this side's whitelist, or a
 * VarStates text naming an unknown type or enum constant, throws BuildException. Each test
 * whitelists the classes it sends on its factory before parsing them.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.publicVar.SampleConcreteClass1;
import edu.renmefen.si.io.publicVar.SampleConcreteClass1.TestEnum;
import edu.renmefen.si.io.services.annotation.VarType;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiStream;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.byteBuf.ByteBufIODict;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.pubField.PublicFieldsEnvelop;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.io.services.pubField.PublicListEnvelop;
import edu.renmefen.si.io.services.pubField.WhiteListDefaultConstructor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Public-field serialization through the IOFactory of AppFactoryInit and PublicSerializer. */
public class TestIOFactorySerializers {

	/** Whitelisted by no one: a peer that lists it can send it, this side must refuse it. */
	public static class Unlisted implements PublicFields {
		public double x = 1.5;
	}

	/** A null list, a null array element and list elements that end with a nested object. */
	public static class Holder implements PublicFields {
		/**
		 * The annotation names the element type, because a List field's generic type is erased at
		 * runtime.
		 */
		@VarType(type = Double.class)
		public List<Double> none = null;
		/**
		 * The null in the middle checks that the array keeps its length and its empty slot.
		 */
		public Unlisted[] items = { new Unlisted(), null, new Unlisted() };
		public PublicList<PublicFieldsEnvelop> boxes = PublicList.create(PublicFieldsEnvelop.class,
				new PublicFieldsEnvelop(new Unlisted()), new PublicFieldsEnvelop(new Unlisted()));
		/**
		 * A plain field after the nested objects; it is written again as 3 only if parsing ended
		 * exactly where the nested data did.
		 */
		public int last = 3;
	}

	/** An enum that no whitelist names, in an array and in a list. */
	public static class Modes implements PublicFields {
		public TestEnum[] flags = { TestEnum.TestC };
		@VarType(type = TestEnum.class)
		public List<TestEnum> modes = Arrays.asList(TestEnum.TestA, TestEnum.TestB);
	}

	/**
	 * Fills every field that assertSample compares, with negative and fractional numbers and lists
	 * of doubles and enum values.
	 */
	private static SampleConcreteClass1 sample(String s, int i) {
		SampleConcreteClass1 obj = new SampleConcreteClass1();
		obj.stringValue = s;
		obj.ivalue = i;
		obj.dvalue = -2.25;
		obj.bvalue = -7;
		obj.evalue = TestEnum.TestC;
		obj.dList = PublicList.create(Double.class, 0.5, -1e-3);
		obj.listValue = PublicList.create(TestEnum.class, TestEnum.TestB, TestEnum.TestC);
		return obj;
	}

	private static void assertSample(SampleConcreteClass1 expected, SampleConcreteClass1 read) {
		Assertions.assertEquals(expected.stringValue, read.stringValue);
		Assertions.assertEquals(expected.ivalue, read.ivalue);
		Assertions.assertEquals(expected.dvalue, read.dvalue);
		Assertions.assertEquals(expected.bvalue, read.bvalue);
		Assertions.assertEquals(expected.evalue, read.evalue);
		// PublicList keeps Object.equals, so the elements are compared
		Assertions.assertEquals(new ArrayList<>(expected.dList), new ArrayList<>(read.dList));
		Assertions.assertEquals(new ArrayList<>(expected.listValue), new ArrayList<>(read.listValue));
	}

	@Test
	public void parametersFileRoundTrip(@TempDir File dir) throws Exception {
		IOFactory io = new AppFactoryInit().io();
		// A comma and double quotes in the string check that the parameters file escapes them.
		SampleConcreteClass1 written = sample("Orbit, \"A\"", 42);
		File file = new File(dir, "params.txt");
		io.writeParameters(written, file);
		assertSample(written, io.readParameters(file, new SampleConcreteClass1()));

		// Holder is not compared field by field: it is written, parsed and written again, and the
		// two texts must match, which covers the nulls and the nested envelopes.
		StringBuffer text = io.parameterSerializer().writeObject(new Holder(), new StringBuffer());
		Holder read = io.parameterSerializer().parseObject(new StringBuffer(text), Holder.class);
		Assertions.assertEquals(text.toString(), io.parameterSerializer().writeObject(read, new StringBuffer()).toString());
	}

	/** The object read back by the parameter, CSV and ByteBuf serializers, in that order. */
	private static List<Object> throughAll(IOFactory io, Object obj) throws Exception {
		List<Object> read = new ArrayList<>();
		StringBuffer text = io.parameterSerializer().writeObject(obj, new StringBuffer());
		read.add(io.parameterSerializer().parseObject(new StringBuffer(text), obj.getClass()));
		String line = io.csvSerializer().writeObject(obj, new CSVLine()).toString();
		read.add(io.csvSerializer().parseObject(new CSVLine(line).iterator(), obj.getClass()));
		ByteBufEnumerator out = io.byteSerializer().writeObject(obj, new ByteBufEnumerator(1024));
		// Trimmed to getLength so the parser sees only the written bytes of the 1024-byte buffer.
		ByteBufEnumerator in = new ByteBufEnumerator(Arrays.copyOf(out.getByteArray(), out.getLength()));
		read.add(io.byteSerializer().parseObject(in, obj.getClass()));
		return read;
	}

	@Test
	public void envelopesCarryObjectAndList() throws Exception {
		IOFactory io = new AppFactoryInit().io();
		// The content class and both envelope classes are whitelisted, since each is named in the
		// streams.
		io.getWhiteList().addSimpleName(AzRange.class);
		io.getWhiteList().addSimpleName(PublicFieldsEnvelop.class);
		io.getWhiteList().addSimpleName(PublicListEnvelop.class);
		AzRange a = AzRange.createFromDegrees(-20.0, 45.0);
		AzRange b = AzRange.createFromDegrees(300.0, 90.0);

		for (Object read : throughAll(io, new PublicFieldsEnvelop(a))) {
			// getContent is given the expected class and returns the AzRange that the envelope
			// carries.
			Assertions.assertEquals(a, ((PublicFieldsEnvelop) read).getContent(AzRange.class));
		}
		PublicListEnvelop list = new PublicListEnvelop();
		list.add(a);
		list.add(b);
		for (Object read : throughAll(io, list)) {
			// Order must hold as well: a, then b.
			Assertions.assertEquals(Arrays.asList(a, b), new ArrayList<>(((PublicListEnvelop) read).list));
		}
		// Only Modes is added; TestEnum stays off the whitelist, so its values in the array and
		// the list must still pass the byte serializer.
		io.getWhiteList().addSimpleName(Modes.class);
		ByteBufEnumerator out = io.byteSerializer().writeObject(new Modes(), new ByteBufEnumerator(256));
		Modes modes = io.byteSerializer().parseObject(new ByteBufEnumerator(Arrays.copyOf(out.getByteArray(), out.getLength())), Modes.class);
		// A new Modes supplies the expected values through its field initializers.
		Assertions.assertArrayEquals(new Modes().flags, modes.flags);
		Assertions.assertEquals(new Modes().modes, new ArrayList<>(modes.modes));
	}

	@Test
	public void classOffTheWhitelistIsRefused() throws Exception {
		// A separate whitelist that names Unlisted lets the peer serializer write it.
		WhiteListDefaultConstructor peerList = new WhiteListDefaultConstructor();
		peerList.addSimpleName(Unlisted.class);
		PublicFieldsByteBufSerializer peer = new PublicFieldsByteBufSerializer(new ByteBufIODict(), peerList);
		ByteBufEnumerator out = peer.writeObject(new Unlisted(), new ByteBufEnumerator(64));

		// This factory's whitelist never gets Unlisted, so parsing the peer's bytes with no target
		// class must throw.
		IOFactory io = new AppFactoryInit().io();
		ByteBufEnumerator in = new ByteBufEnumerator(Arrays.copyOf(out.getByteArray(), out.getLength()));
		Assertions.assertThrows(BuildException.class, () -> io.byteSerializer().parseObject(in));
	}

	@Test
	public void varStatesWithUnknownTypeOrEnumValueRefused() {
		IOFactory io = new AppFactoryInit().io();
		// The entry puts a class name before the colon, and no.such.Type names no class.
		Assertions.assertThrows(BuildException.class, () -> io.varStatesSerializer()
				.parse(new StringBuffer("Viewer {\n  no.such.Type:count = 1\n}\n")));
		// TestEnum exists but has no TestZ constant.
		Assertions.assertThrows(BuildException.class, () -> io.varStatesSerializer()
				.parse(new StringBuffer("Viewer {\n  " + TestEnum.class.getName() + ":mode = TestZ\n}\n")));
	}

	@Test
	public void publicSerializerStaticRoundTrips() throws Exception {
		// The second row's string holds a comma, so the CSV writer must quote that field.
		List<SampleConcreteClass1> rows = Arrays.asList(sample("first", 1), sample("second, with comma", 2));
		StringBufferAsciiStream out = new StringBufferAsciiStream();
		// Written before the rows; readCSVList must skip it and return only the two objects.
		out.println("# a comment line is skipped");
		PublicSerializer.writeCSVList(rows, out);
		List<SampleConcreteClass1> read = PublicSerializer.readCSVList(
				new StringBufferAsciiReader(out.getBuffer()), SampleConcreteClass1.class, new ArrayList<>());
		Assertions.assertEquals(2, read.size());
		assertSample(rows.get(0), read.get(0));
		assertSample(rows.get(1), read.get(1));

		// parseFormated gets only the text and its result is cast, so formatObject's output must
		// carry the object's type.
		StringBuffer text = PublicSerializer.formatObject(rows.get(1), new StringBuffer());
		assertSample(rows.get(1), (SampleConcreteClass1) PublicSerializer.parseFormated(text));
	}
}
