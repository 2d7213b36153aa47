package edu.renmefen.si.io.services.web;

import edu.renmefen.si.io.services.logging.Log;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class URLUtil {

	public static void openWebpage(URI uri) {
		// In headless mode, or without BROWSE support, this is a silent no-op.
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse(uri);
			} catch (IOException e) {
				// Failures are logged, not thrown.
				Log.error("Error opening web page", e);
			}
		}
	}

	public static void openWebpage(URL url) {
		try {
			// This fails for URLs containing characters that are illegal in a URI.
			openWebpage(url.toURI());
		} catch (URISyntaxException e) {
			Log.error("Error opening web page", e);
		}
	}

	/**
	 * Resource paths given to the loader are resolved from the classpath root, without a leading
	 * slash.
	 */
	private static ClassLoader loader = URLUtil.class.getClassLoader();

  /** creates url for path
   *
   * @param obj an object's class determines the path
   * @param relativeURL result is relative to the directory of the object's class
   * @return a url pointing to path
   * @throws MalformedURLException if the object's path can't be represented as a url
   */
  public static URL createURL(Object obj, String relativeURL) throws MalformedURLException {
    return createURL(obj.getClass(), relativeURL);
  }
  /** creates url for path
   *
   * @param cls requested path is relative to cls path
   * @param relativeURL result is relative to the directory of cls
   * @return a url pointing to path
   * @throws MalformedURLException if the object's path can't be represented as a url
   */
  public static URL createURL(Class<?> cls, String relativeURL) throws MalformedURLException {
    // Resolves the directory of cls's package. getResource returns null if it cannot be found,
    // which would throw on the next line.
    URL url = cls.getResource(".");
    String baseURL = url.toString();
    // Keeps everything up to and including the last slash, so relativeURL is appended directly.
    // For example, "file:/a/pkg/" plus "x.html" gives "file:/a/pkg/x.html".
    baseURL= baseURL.substring(0,baseURL.lastIndexOf("/")+1);
    return new URL(baseURL+relativeURL);
  }


  /** get url refering to a relative location
   * Essentially works like CLASSPATH strings
   *
   * @param relativeSpecification
   * @return the resource or null if not found
   */
  public static URL getPathURL(String relativeSpecification) {
    return loader.getResource(relativeSpecification);
  }

  /** get stream reading a relative location
   * Essentially works like CLASSPATH strings
   *
   * @param relativeSpecification
   * @return the resource stream or null if not found
   */
  public static InputStream getPathStream(String relativeSpecification) {
    return loader.getResourceAsStream(relativeSpecification);
  }

  public static URL getURL(URL parent, String relativePath)
      throws MalformedURLException {
    return new URL(parent.toString() + relativePath);
  }

}
