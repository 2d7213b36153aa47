package edu.renmefen.si.io.services.sources;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringVector;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.AsciiReader;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	/**
	 * Sizes in bytes. GByte is 1073741824, which still fits in an int.
	 */
	public static final int GByte = 1<<30;
	public static final int MByte = 1<<20;
	public static final int KByte = 1<<10;
	
	/**
	 * Creates a directory 
	 */
	public static void mkDir(File dir) throws IOException {
		if (!dir.exists()) {
			// mkdir creates only the last level, so a missing parent makes this throw.
			// ensureParentDirsExist uses mkdirs instead.
			if (!dir.mkdir()) {
				throw new IOException("Unable to create directory, " + dir);
			}
		}
	}
	
	/**
	 * Creates the parent directories of a file if they do not exist
	 */
	public static File ensureParentDirsExist(File f) {
		File parentDir = f.getParentFile();
		if (parentDir != null && !parentDir.exists()) {
			// The mkdirs result is ignored, so a failure only shows when the file is later used.
			parentDir.mkdirs();
		}
		return f;
	}

	/**
	 * validates file using whitelist
	 */
	public static File validateFile(String filename) {
		// validate filepath
		FilePathValidator.validate(filename);
		return new File(FilePathValidator.getValidated());
	}
	
	/**
	 * validates string using whitelist e.g. filenames
	 * 
	 */
	public static String validateString(String str) {

		// Sized from the untrimmed string, which is never shorter than the trimmed one, so n stays
		// in bounds.
		char[] arr = str.toCharArray();
		str = str.trim();
		char aChar;
		int i = 0;
		int n = 0;
		while (i < str.length()) {
			aChar = str.charAt(i++);
			// Keeps only printable ASCII 32 to 126. Inner tabs, newlines and non-ASCII characters
			// are dropped, e.g. "a\tb" becomes "ab".
			if(((int)aChar >= 32) && ((int)aChar <= 126)) {
				arr[n++] = aChar;
			}
		}	
		return new String(arr,0,n);
	}


	/**
	 * returns the filename without the extension
	 */
	public static String getName(String fullname) {
		// Searches the whole path, so a dot in a directory is found when the file has none, e.g.
		// "dir.v1/file" gives "dir".
		int i = fullname.lastIndexOf('.');
		if (i >= 0) {
			return fullname.substring(0, i);
		}
		return fullname;
	}

	/**
	 * gets just the filename string from a path+filename 
	 */
	public static String getFileName(String fullname) {
		// A backslash is only looked for when no forward slash exists, so a mixed path splits at
		// its last forward slash.
		int i = fullname.lastIndexOf('/');
		if (i >= 0) {
			return fullname.substring(i + 1);
		}
		i = fullname.lastIndexOf('\\');
		if (i >= 0) {
			return fullname.substring(i + 1);
		}
		return fullname;
	}

	/** 
	 * returns a filename's extension
	 * given a filename in the form abc.xyz
	 * returns .xyz
	 */
	public static String getExt(String fullname) {
		// Like getName, a dot in a directory counts, e.g. "dir.v1/file" gives ".v1/file". No dot
		// gives "".
		int i = fullname.lastIndexOf('.');
		if (i >= 0) {
			return fullname.substring(i);
		}
		return "";
	}

	/**
	 * gets the directory name, including trailing separator, of the specified file
	 */
	public static String getDir(File file) {
		return getDir(file.getAbsolutePath());
	}

	/**
	 * gets the directory name, including trailing separator, of the specified filename
	 */
	public static String getDir(String fullname) {
		// Uses only the platform separator. On Windows, a path with only forward slashes returns
		// "".
		int i = fullname.lastIndexOf(File.separator);
		if (i >= 0) {
			return fullname.substring(0, i + 1);
		}
		return "";
	}

	/**
	 * the File Implementation is not as straight forward at it may seem at first - use this to dump the file structure 
	 */
	public static void dump(File file) throws IOException {
		System.out.println("----------------------------");
		System.out.println("File = "+ file.toString());
		System.out.println("AbsolutePath = "+ file.getAbsolutePath());
		System.out.println("CanonicalPath = "+ file.getCanonicalPath());
		System.out.println("Path = "+ file.getAbsoluteFile().toPath());
		System.out.println("URI = "+ file.toURI());
		System.out.println("Path = "+ file.getPath());
		System.out.println("Parent = "+ file.getParent());
		System.out.println("Name = "+ file.getName());
	}

	/**
	 * copies a file, replacing the target if it exists
	 */
	public static void copyFile(File in, File out) throws IOException {
		Files.copy(in.toPath(), out.toPath(),StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * read entire file into one big array of bytes
	 * 
	 * @param f
	 *            to read
	 * @return one large byte array
	 */
	public static byte[] readAll(File f) throws IOException {
		return Files.readAllBytes(f.toPath());
	}

	/**
	 * Creates a StringVector from an AsciiReader, one entry per line, and closes the reader.
	 */
	public static StringVector createAsciiStream(AsciiReader in) throws BuildException {
		try {
			StringVector sv = new StringVector();
			String s = in.readLine();
			while(s != null) {
				sv.add(s);
				s = in.readLine();
			}
			// Closed here only when reading succeeds. On an exception the reader is left as is.
			in.close();
			return(sv);
		} catch (Exception	er) {
			throw new BuildException("Error creating StringVector from input",er);
		}
	}
	
	/**
	 * Creates a StringVector from a file, one entry per line.
	 */
	public static StringVector createFromFile(File	f) throws BuildException {
			try (AsciiFileReader in    = new AsciiFileReader(f)) {
				return createAsciiStream(in);
			} catch (IOException e) {
				throw new BuildException("Error creating StringVector from " + f, e);
		}
	}
	
	/** 
	 * Creates a relative path string given two files provided the base file is
	 * an ancestor of the target file. Both targets are reduced to there
	 * absolute file representation.
	 */
	public static String getRelativePath(File fileBase, File target) {
		// Both become absolute file URIs with the same prefix, so segment comparison starts
		// aligned. toURI adds a trailing '/' only for an existing directory.
		return getRelative(fileBase.getAbsoluteFile().toURI(), target.getAbsoluteFile().toURI());
	}

	/**
	 * Returns the relative path to uri1 from uri0, where both are
	 * absolute file urls.
	 */
	private static String getRelative(URI uri0, URI uri1) {
		return getRelative(uri0.toString(), uri1.toString());
	}

	/**
	 * Returns the relative path to uri1 from uri0, where both are
	 * absolute file urls.
	 */
	private static String getRelative(String uri0, String uri1) {
		uri0 = removeDots(uri0);
		uri1 = removeDots(uri1);
		String[] segs0 = removeDots(uri0).split("/");
		String[] segs1 = removeDots(uri1).split("/");
		int i;
		// i ends as the number of leading segments the two paths share.
		for (i = 0; i < segs0.length && i < segs1.length; i++) {
			if (segs0[i].equals(segs1[i]))
				continue;
			break;
		}
		StringBuilder sb = new StringBuilder();
		if (i < segs0.length) {
			int j;
			// One "../" per remaining base segment, e.g. from file:/a/b/c to file:/a/x/y, i is 2
			// and the result is "../../x/y".
			for (j = i; j <  segs0.length; j++) {
				sb.append("../");
			}
		}
		int j;
		// Each remaining target segment but the last gets a trailing '/'. split drops a trailing
		// empty segment, so a directory target loses its final slash.
		for (j = i; j < segs1.length - 1; j++) {
			sb.append(segs1[j]).append("/");
		}
		if (j < segs1.length) {
			sb.append(segs1[j]);
		}
		return sb.toString();
	}

	/**
	 * Assumes the string is an absolute file URI.  if the string has dots,
	 * removes them and the directory.  !!!!!  uri strings that use . or .. must 
	 * be exacly correct or the results will be wrong.
	 * 
	*/
	private static String removeDots(String uri) {
		// Only "/./" inside the path is removed. A trailing "/." is kept.
		uri = uri.replace("/./", "/");
		return removeDoubleDots(uri);
	}

	/**
	 *  collapses each /../ segment together with the directory before it
	 */
	private static String removeDoubleDots(String uri) {
		// pos > 0 leaves a "/../" at index 0 untouched.
		int pos = uri.indexOf("/../");
		while (pos > 0) {
			int i;
			// Scans back to the slash before the preceding segment. Reaching index 0 means there
			// is no segment to remove.
			for (i = pos-1; i >0; i--) {
				if (uri.charAt(i) == '/')
					break;
			}
			if (i == 0) {
				throw new RuntimeException("bad absolute URI path");
			}
			// E.g. "file:/a/b/../c": pos is 9, i stops at 7, giving "file:/a" plus "/c" =
			// "file:/a/c".
			String base = uri.substring(0, i);
			String extension = uri.substring(pos+3);
			uri = base+extension;
			pos = uri.indexOf("/../");
		}
		return uri;
	}
}
