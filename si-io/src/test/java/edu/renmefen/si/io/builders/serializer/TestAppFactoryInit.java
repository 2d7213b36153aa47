/*
 * Checks that the IOFactory built by AppFactoryInit round-trips an AzRange through its parameter,
 * CSV and byte serializers. It also checks that a ByteBufEnumerator reads back a non-ASCII string
 * and then an int. A second test has the preferences factory save a VarStates tree to a temporary
 * directory, and a second factory reload it with names, value types and nesting intact.
 */
package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.services.geometry.AzRange;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.csv.CSVLine;
import edu.renmefen.si.io.services.env.AppPreferencesFactory;
import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.varState.VarState;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TestAppFactoryInit {

	/** Shown by its label, saved by its constant name. */
	public enum Band {
		XBAND;

		@Override
		public String toString() {
			// This differs from name(), so the XBAND check fails if the value is written and read
			// back by this label, as valueOf would not find "X band".
			return "X band";
		}
	}

	@Test
	public void publicFieldsRoundTrip() throws Exception {
		IOFactory io = new AppFactoryInit().io();
		// AzRange is put on this factory's whitelist before anything is written; another test
		// shows that parsing refuses a class not on it.
		io.getWhiteList().addSimpleName(AzRange.class);
		AzRange range = AzRange.createFromDegrees(30.5, 100.0);

		StringBuffer text = io.parameterSerializer().writeObject(range, new StringBuffer());
		// Each format is parsed from a new buffer built from the written text, so the reader
		// shares no state with the writer.
		Assertions.assertEquals(range, io.parameterSerializer().parseObject(new StringBuffer(text.toString()), AzRange.class));

		CSVLine line = io.csvSerializer().writeObject(range, new CSVLine());
		CSVLine read = new CSVLine(line.toString());
		Assertions.assertEquals(range, io.csvSerializer().parseObject(read.iterator(), AzRange.class));

		ByteBufEnumerator out = io.byteSerializer().writeObject(range, new ByteBufEnumerator(256));
		// Only the first getLength bytes of the backing array hold the message, so the copy drops
		// the rest of the 256-byte buffer before parsing.
		ByteBufEnumerator in = new ByteBufEnumerator(Arrays.copyOf(out.getByteArray(), out.getLength()));
		Assertions.assertEquals(range, io.byteSerializer().parseObject(in, AzRange.class));

		ByteBufEnumerator name = new ByteBufEnumerator(32);
		// A character outside ASCII; the int read after it checks that the string's encoded length
		// was read correctly, so the next value starts where the string ends.
		name.append("Besan\u00e7on");
		name.append(7);
		Assertions.assertEquals("Besan\u00e7on", name.nextString());
		Assertions.assertEquals(7, name.nextInt());
	}

	@Test
	public void preferencesSaveAndLoad(@TempDir File dir) {
		VarStates states = new VarStates("Viewer");
		states.add(new VarState<Integer>("count", 7));
		states.add(new VarState<Double>("scale", 0.1));
		states.add(new VarState<String>("title", "Orbit view"));
		states.add(new VarState<LogLevel>("level", LogLevel.WARN));
		states.add(new VarState<Band>("band", Band.XBAND));
		// getChild creates the "window" node, so the saved tree has one nested level.
		states.getChild("window").add(new VarState<Boolean>("visible", true));

		AppPreferencesFactory saving = new AppFactoryInit().io().getPreferencesFactory();
		((VarStatesPreferencesFactory) saving).setPreferencesDir(dir);
		saving.savePreferences("viewer app", states);

		// A separate AppFactoryInit, so nothing kept in memory by the saving factory can supply
		// the values.
		AppPreferencesFactory loading = new AppFactoryInit().io().getPreferencesFactory();
		((VarStatesPreferencesFactory) loading).setPreferencesDir(dir);
		VarStates loaded = loading.loadPreferrences("viewer app");

		Assertions.assertEquals("Viewer", loaded.name());
		Assertions.assertEquals(7, loaded.getValue().get("count").getValue());
		// An exact compare of 0.1 needs the double to come back bit for bit.
		Assertions.assertEquals(0.1, loaded.getValue().get("scale").getValue());
		Assertions.assertEquals("Orbit view", loaded.getValue().get("title").getValue());
		Assertions.assertEquals(LogLevel.WARN, loaded.getValue().get("level").getValue());
		Assertions.assertEquals(Band.XBAND, loaded.getValue().get("band").getValue());
		VarStates window = (VarStates) loaded.getValue().get("window");
		Assertions.assertEquals(true, window.getValue().get("visible").getValue());
		// A name with nothing saved yields an empty tree rather than an error.
		Assertions.assertEquals(0, loading.loadPreferrences("other app").getValue().size());
	}
}
