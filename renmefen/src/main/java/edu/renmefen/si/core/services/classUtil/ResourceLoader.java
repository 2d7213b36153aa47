package edu.renmefen.si.core.services.classUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A static member class to facilitate loading files from a variety of locations in a uniform fashion. Java already
 * provides this facility via ClassLoader.getSystemResourceAsStream() and Class.getResourceAsStream() but since
 * resources may be spread throughout the package structure and we want a single, consistent
 * method to retrieve them, this class wraps search for the most likely location of the needed resource.
 */
public class ResourceLoader {

    /**
     * Loads a Resource file as if the IO Stream was embedded with the class's assembled JAR file.
     * @param o
     * @param name
     * @return
     * @throws IOException
     */
    public static InputStream loadFile(Object o, String name) throws IOException {
        return loadFile(o.getClass(), name);
    }

    /**
     * Loads a Resource file as if the IO Stream was embedded with the class's assembled JAR file.
     * @param cl
     * @param name full path name or JAR resource name
     * @return
     * @throws IOException
     */
    public static InputStream loadFile(Class<?> cl, String name) throws IOException {
        // Allow full path to be loaded first
        try {
            // The first hit wins, in this order: plain file path, loader root, loader root plus
            // "resources/", system loader, class loader, class-relative, then superclasses. Every
            // stage after the file path also tries the "resources/" prefix. A plain path is
            // relative to the working directory.
            return new FileInputStream(name);
        } catch (FileNotFoundException ignored) {
        }
        // A null class loader, or a null URL for ".", throws here. The exception is swallowed and
        // the search moves on to the classpath lookups.
        try {
            // See if resource exists relative to the jar file that contains this class
            File jarLocation = new File(
                    cl.getClassLoader().getResource(".").getPath(),
                    name);

            if (jarLocation.exists()) {
                return new FileInputStream(jarLocation);
            }

            // This emulates Maven and its current standard locations for non-class
            // resources, including property files
            jarLocation = new File(
                    cl.getClassLoader().getResource(".").getPath(),
                    "resources/" + name);

            if (jarLocation.exists()) {
                return new FileInputStream(jarLocation);
            }
        } catch (Exception e) {
        }

        // See if system resources exist...note this has to be different that Class.getResourceAsStream()
        // b/c it automatically drops into jar files and looks in sub-packages even if a path is provided.
        // Path is absolute here.
        // "resources" is also added to the search path, in case a name is given without
        // the hierarchy under resources.
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in != null) {
            return in;
        }
        in = ClassLoader.getSystemResourceAsStream("resources/" + name);
        if (in != null) {
            return in;
        }

        // ClassLoader.getResourceAsStream() seems to do about the same thing but some testing indicates it
        // may search the same package as the supplied class. It seems ClassLoader.getSystemResources()
        // generically searches the full jar while ClassLoader.getResources() searches appears to search
        // based on the class...so both of these are needed?
        ClassLoader loader = cl.getClassLoader();
        if (loader != null) {
            in = loader.getResourceAsStream(name);
            if (in != null) {
                return in;
            }
            in = loader.getResourceAsStream("resources/" + name);
            if (in != null) {
                return in;
            }
        }

        // This performs the magic...looks in the same package as the class and down if it has a subfolder
        // with the same name as the package hierarchy.
        // Path is relative here.
        in = cl.getResourceAsStream(name);
        // A relative name resolves against cl's package; a leading '/' makes it absolute.
        if (in != null) {
            return in;
        }
        in = cl.getResourceAsStream("resources/" + name);
        if (in != null) {
            return in;
        }

        // There are times when the location of the resource is relative to a base class
        // that is a superclass to the provided class...this is a hack allow the resource to be found
        URL url = null;
        // The first pass repeats the lookup on cl itself, so only the superclasses add anything
        // new.
        while (cl != null && url == null) {
            url = cl.getResource(name);
            if (url != null) {
                return url.openStream();
            }
            cl = cl.getSuperclass();
        }

        // Never returns null; a miss always throws.
        throw new IOException("Resource, " + name + " not found");
    }

    /**
     * Same search as loadFile, but without the plain file path and without the "resources/"
     * variants.
     */
    public static InputStream loadClassResource(Class<?> cl, String name) throws IOException {
        try {
            // See if resource exists relative to the jar file that contains this class
            File jarLocation = new File(
                    cl.getClassLoader().getResource(".").getPath(),
                    name);

            if (jarLocation.exists()) {
                return new FileInputStream(jarLocation);
            }
        } catch (Exception e) {
        }

        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in != null) {
            return in;
        }
        ClassLoader loader = cl.getClassLoader();
        if (loader != null) {
            in = loader.getResourceAsStream(name);
            if (in != null) {
                return in;
            }
        }

        in = cl.getResourceAsStream(name);
        if (in != null) {
            return in;
        }
        
        URL url = null;
        while (cl != null && url == null) {
            url = cl.getResource(name);
            if (url != null) {
                return url.openStream();
            }
            cl = cl.getSuperclass();
        }

        throw new IOException("Resource, " + name + " not found");
    }
    
    /**
     * Finds the URL of a resource file.
     * 
     * @param o Finds resources on the class of this object.
     * @param name Either a file path or the URL resource name.
     * @return null if not found, otherwise the URL of the resource.
     */
    public static URL findResource(Object o, String name) {
        return findResource(o.getClass(), name);
    }

    /**
     * Finds the URL of a resource file.
     * 
     * @param cl Finds resources on the specified class.
     * @param resource Either a file path or the URL resource name.
     * @return null if not found, otherwise the URL of the resource.
     */
    public static URL findResource(final Class<?> cl, final String resource) {
    	
    	// An existing file, relative to the working directory, takes precedence over any classpath
    	// entry of the same name.
    	File f = new File(resource);
    	if (f.exists()) {
    		try {
                return f.toURL();
            } catch (MalformedURLException ex) {
                throw new RuntimeException("Bad file name ", ex);
            }
    	}
    	
    	return findClassResource(cl, resource);
    }
    
    /**
     * Finds the URL of a resource file.
     * 
     * @param cl Finds resources on the specified class.
     * @param resource The URL resource name.
     * @return null if not a resource in the Class loader or system resource.
     */
    public static URL findClassResource(Class<?> cl, String resource) {

        // To resolve a name, we sequentially perform a variety of searches of the class path.
        URL url = null;
        // Only URLs are resolved; no stream is opened. A miss returns null rather than throwing.
        url = ClassLoader.getSystemResource(resource);
        if (url != null)
            return url;
        // Try adding a "resources" root directory, as used by standard tool chains (e.g., maven)
        url = ClassLoader.getSystemResource("resources/" + resource);
        if (url != null)
            return url;

        // This usually finds resources in the same class loaders domain
        ClassLoader loader = cl.getClassLoader();
        if (loader != null) {
            url = loader.getResource(resource);
            if (url != null)
                return url;
            // Again, try under the "resources" directory.
            url = loader.getResource("resources/" + resource);
            if (url != null)
                return url;
        }

        // url is always null on entry, so the walk starts with cl itself and goes up through its
        // superclasses.
        while (cl != null && url == null) {
            url = cl.getResource(resource);
            if (url != null)
                return url;
            cl = cl.getSuperclass();
        }
        return null;
    }

    

}
