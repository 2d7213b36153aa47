/*
 * Covers change notification on a VarState and path lookup in a VarStates tree. It also checks
 * values and counters that PersistenceVarStateDict stores in a file and later instances read back,
 * PropertiesUtils merging defaults into a written file, and Deployment choosing its privilege from
 * marker files in the working directory. Deployment holds its mode in shared state, so its test
 * sets the startup privilege back to USER when it ends.
 */
package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Deployment;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.io.services.properties.PropertiesUtils;
import edu.renmefen.si.io.services.pubField.PersistenceVarStateDict;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** VarState(s), persistence, PropertiesUtils and Deployment (AppPreferencesFactory: TestAppFactoryInit). */
public class TestConfiguration {

	@Test
	public void varStateNotifiesConsumers() {
		VarState<Integer> state = new VarState<>("count", 1);
		List<Integer> seen = new ArrayList<>();
		// The Disposable returned by add removes that consumer, so 4, set after dispose, is not
		// seen; the starting value 1 is not reported either.
		Disposable handle = state.add(seen::add);
		state.setValue(3);
		handle.dispose();
		state.setValue(4);
		Assertions.assertEquals(Arrays.asList(3), seen);
		Assertions.assertEquals(4, state.getValue());
	}

	@Test
	public void varStatesFindChildrenByPath() {
		VarStates root = new VarStates("root");
		// Both calls walk the same path to fov; the value read back below is the one set last,
		// 60.0.
		root.getChild("viewer").getChild("camera").getState("fov", 30.0);
		root.getChild("viewer").getChild("camera").getState("fov", 45.0).setValue(60.0);
		// getValue maps child names to child states, so the tree can also be walked directly.
		VarStates camera = (VarStates) ((VarStates) root.getValue().get("viewer")).getValue().get("camera");
		Assertions.assertEquals(60.0, camera.getValue().get("fov").getValue());
		// fov holds a value rather than a group, so asking for it as a child throws.
		Assertions.assertThrows(RuntimeException.class, () -> camera.getChild("fov"));
		root.getState("gain", Deployment.Privilege.ADMIN, 2);
		// A later get of an existing name keeps the privilege the state was created with.
		root.get("gain", 3);
		Assertions.assertEquals(Deployment.Privilege.ADMIN, root.getValue().get("gain").getPrivilege());
	}

	@Test
	public void persistentValuesSurviveANewInstance(@TempDir File dir) throws Exception {
		File file = new File(dir, "counters.txt");
		PersistenceVarStateDict first = new PersistenceVarStateDict(file);
		VarPersistentCounter counter = first.createCounter("pass", 5);
		// A new counter starts at its given initial value and counts up by one.
		Assertions.assertEquals(5, counter.next());
		Assertions.assertEquals(6, counter.next());
		first.getState("station", "Goldstone").setValue("Canberra");

		PersistenceVarStateDict second = new PersistenceVarStateDict(file);
		// The initial value 0 is not used because the file already holds the counter, so next
		// continues at 7.
		VarPersistentCounter again = second.createCounter("pass", 0);
		Assertions.assertEquals(7, again.next());
		Assertions.assertEquals("Canberra", second.get("station", "none"));
		// The stored value is the next one to hand out: 8, after 7 was returned.
		Assertions.assertEquals(8, new PersistenceVarStateDict(file).get("pass", 0));
	}

	@Test
	public void propertiesWrittenReadBack(@TempDir File dir) throws Exception {
		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		File file = new File(dir, "app.properties");
		PropertiesUtils.writeDefaultsToFile(props, Map.of("host", "other", "port", "8080"), file.getPath());

		Properties read = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			read.load(in);
		}
		Assertions.assertEquals("127.0.0.1", read.getProperty("host"));
		Assertions.assertEquals("8080", read.getProperty("port"));
		// Two entries: only the merged host and port are written.
		Assertions.assertEquals(2, read.size());
	}

	@Test
	public void deploymentModeFromWorkingDirectory() throws Exception {
		File operator = new File(".operator");
		File developer = new File(".developer");
		// The test is skipped if a marker file exists, because the finally block deletes both
		// files.
		Assumptions.assumeFalse(operator.exists() || developer.exists(), "mode files already present");
		try {
			// No marker gives USER, .operator gives OPERATOR, and adding .developer while
			// .operator remains gives developer mode.
			Deployment.setMode();
			Assertions.assertEquals(Deployment.Privilege.USER, Deployment.getPrivilege());
			Assertions.assertTrue(operator.createNewFile());
			Deployment.setMode();
			Assertions.assertEquals(Deployment.Privilege.OPERATOR, Deployment.getPrivilege());
			Assertions.assertTrue(developer.createNewFile());
			Deployment.setMode();
			Assertions.assertTrue(Deployment.isDeveloper());
		} finally {
			operator.delete();
			developer.delete();
			Deployment.setStartupPrivilege(Deployment.Privilege.USER);
		}
	}
}
