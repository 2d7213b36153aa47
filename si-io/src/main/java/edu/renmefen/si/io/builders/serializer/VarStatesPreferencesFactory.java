package edu.renmefen.si.io.builders.serializer;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.env.AppPreferencesFactory;
import edu.renmefen.si.io.services.env.VarStatesSerializer;
import edu.renmefen.si.io.services.varState.VarStates;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Keeps each application's preferences as one VarStates in a text file of the preferences
 * directory, written and read by a VarStatesSerializer. The file is the application name, with
 * characters other than letters, digits, '.', '-' and '_' replaced by '_', plus ".prefs".
 */
public class VarStatesPreferencesFactory implements AppPreferencesFactory {
	private final VarStatesSerializer serializer;
	private File preferencesDir = new File(System.getProperty("user.home"), ".renmefen");

	public VarStatesPreferencesFactory(VarStatesSerializer serializer) {
		this.serializer = serializer;
	}

	/**
	 * Creates the directory (and its parents) if needed. An I/O failure is thrown as
	 * UncheckedIOException.
	 */
	@Override
	public void savePreferences(String appName, VarStates state) {
		File file = getFile(appName);
		if (!preferencesDir.isDirectory() && !preferencesDir.mkdirs()) {
			throw new UncheckedIOException(new IOException("Unable to create directory " + preferencesDir));
		}
		try {
			AsciiFileOutputStream.write(file, serializer.write(state, new StringBuffer()));
		} catch (IOException er) {
			throw new UncheckedIOException(er);
		}
	}

	/**
	 * An application with no saved preferences gets an empty VarStates of its name. A file that
	 * cannot be read or parsed is thrown as UncheckedIOException, rather than taken for empty
	 * preferences that the next save would overwrite.
	 */
	@Override
	public VarStates loadPreferrences(String appName) {
		File file = getFile(appName);
		if (!file.exists()) {
			return new VarStates(appName);
		}
		try {
			VarStates states = serializer.parse(AsciiFileReader.readAll(file));
			if (states == null) {
				throw new BuildException("No preferences block in " + file);
			}
			return states;
		} catch (IOException | BuildException er) {
			throw new UncheckedIOException(new IOException("Error reading preferences " + file, er));
		}
	}

	/**
	 * Defaults to ".renmefen" in the user's home directory.
	 */
	@Override
	public File getPreferencesDir() {
		return preferencesDir;
	}

	public void setPreferencesDir(File preferencesDir) {
		this.preferencesDir = preferencesDir;
	}

	private File getFile(String appName) {
		return new File(preferencesDir, appName.replaceAll("[^A-Za-z0-9._-]", "_") + ".prefs");
	}
}
