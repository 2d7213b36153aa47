package edu.renmefen.si.io.services;

import java.io.FilePermission;

public class IOUtil {
	/**
	 * This method asks the security manager, if any, whether writing
	 * in the current directory is permitted
	 * 
	 * @return true if we have write permission
	 */
	public static boolean hasWritePermission() {
		// check if any Java security manager exists
		SecurityManager manager = System.getSecurityManager();
		if (manager != null) {
			try {
				// check if we have write permission
				manager.checkPermission(new FilePermission(".", "write"));
				return true;
			} catch (SecurityException e) {
				// there is no write permission
				return false;
			}
		}
		// there is no security manager to stop us
		return true;
	}

}
