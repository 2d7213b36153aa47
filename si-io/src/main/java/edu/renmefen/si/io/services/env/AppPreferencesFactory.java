/*
 * Saves and loads preference state keyed by application name, and exposes the directory that holds
 * it.
 */
package edu.renmefen.si.io.services.env;

import edu.renmefen.si.io.services.varState.VarStates;

import java.io.File;

public interface AppPreferencesFactory {
	void savePreferences(String appName, VarStates state);
	VarStates loadPreferrences(String appName); 
	File getPreferencesDir();
}
