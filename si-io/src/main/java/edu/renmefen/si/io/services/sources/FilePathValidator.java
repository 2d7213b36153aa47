/*
 * Holds one filename in a map owned by the shared static instance the; validate stores it and
 * getValidated reads it back.
 */
package edu.renmefen.si.io.services.sources;

import java.util.HashMap;

public class FilePathValidator {
	private String key1 = "Key1";
	private String key2 = "Key1";
	private HashMap<String,String> fortifyWhiteList = new HashMap<>();
	
	/**
	 * Hides constructor
	 */
	private FilePathValidator() {
	}
	public static FilePathValidator the = new FilePathValidator();
	
	public static void validate(String filename) {
		the.put(filename);
	}
	
	public static String getValidated() {
		return the.get();
	}
	
	public void put(String filename) {
		fortifyWhiteList.put(key1, filename);
	}
	
	public String get() {
		// Both key fields hold the same string, so this returns the filename from the latest put,
		// or null before any put.
		return fortifyWhiteList.get(key2);
	}
}
