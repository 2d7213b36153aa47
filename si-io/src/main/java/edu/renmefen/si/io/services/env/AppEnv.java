/*
 * Application environment: factory access, title, and the working and start-in directories. io()
 * delegates to the factory.
 */
package edu.renmefen.si.io.services.env;

import java.io.File;

public interface AppEnv {
	AppFactory factory();
	default IOFactory io() {
		return factory().io();
	}
	String getTitle();
	File getWorkingDir();
	File getStartInDir();
	void setWorkingDir(File dir);
}
