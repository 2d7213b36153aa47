package edu.renmefen.si.core.services.classUtil;

import edu.renmefen.si.core.definition.BuildException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Static helpers for casting, type tests, enum lookup and reflection.
 */
public class ClassUtil {

  /** Casts each element to cls, adding the result to the target Collection. */
  public static <T> void cast(Collection<?> list, Class<T> cls, Collection<T> target) {
    // Class.cast lets null through and throws ClassCastException on the first mismatch, so the
    // elements before that one are already in target.
    list.forEach(o -> target.add(cls.cast(o)));
  }

  public static <T> void cast(Collection<? extends T> list, Collection<T> target) {
    list.forEach(o -> target.add(o));
  }

  /**
   * Returns the instance if valid or returns null
   */
  public static <T> T castElseNull(Object obj, Class<T> classType) {
    // isInstance is false for null and for any primitive classType, so castElseNull(5, int.class)
    // returns null.
    if (classType.isInstance(obj)) {
      return classType.cast(obj);
    } else {
      return null;
    }
  }

  /**
   * Returns the instance if valid or throws a detailed Exception
   */
  public static <T> T castElseError(Object obj, Class<T> classType, String errorMessage) throws BuildException {
    // A null obj always throws, even when null would be assignable.
    if (classType.isInstance(obj)) {
      return classType.cast(obj);
    } else {
      throw new BuildException(errorMessage);
    }
  }

  public static boolean isWrapperType(Class<?> clazz) {
    return clazz.equals(Boolean.class) ||
        clazz.equals(Integer.class) ||
        clazz.equals(Character.class) ||
        clazz.equals(Byte.class) ||
        clazz.equals(Short.class) ||
        clazz.equals(Double.class) ||
        clazz.equals(Long.class) ||
        clazz.equals(Float.class);
  }

  /** Tests for primitive classes */
  public static boolean isPrimitive(Class<?> clazz) {
    // Matches Class.isPrimitive() except that void.class gives false here.
    return clazz.equals(boolean.class) ||
        clazz.equals(int.class) ||
        clazz.equals(char.class) ||
        clazz.equals(byte.class) ||
        clazz.equals(short.class) ||
        clazz.equals(double.class) ||
        clazz.equals(long.class) ||
        clazz.equals(float.class);
  }

  public static boolean isInstantiable(Class<?> clz) {
    if (clz.isPrimitive())
      return false;
    if (Modifier.isAbstract(clz.getModifiers()))
      return false;
    if (clz.isInterface())
      return false;
    if (clz.isArray())
      return false;
    // String and Integer are final, so these tests match only those exact classes. A true result
    // does not promise that newInstance works; a class without a no-arg constructor still passes.
    if (String.class.isAssignableFrom(clz))
      return false;
    if (Integer.class.isAssignableFrom(clz))
      return false;
    return true;
  }

  public static boolean isNumeric(Class<?> clazz) {
    return isPrimitiveNumeric(clazz) || isWrapperNumeric(clazz);
  }

  public static boolean isPrimitiveNumeric(Class<?> clazz) {
    // char and boolean are not counted as numeric.
    return clazz.equals(int.class) ||
        clazz.equals(double.class) ||
        clazz.equals(byte.class) ||
        clazz.equals(short.class) ||
        clazz.equals(long.class) ||
        clazz.equals(float.class);
  }

  public static boolean isWrapperNumeric(Class<?> clazz) {
    return clazz.equals(Integer.class) ||
        clazz.equals(Double.class) ||
        clazz.equals(Byte.class) ||
        clazz.equals(Short.class) ||
        clazz.equals(Long.class) ||
        clazz.equals(Float.class);
  }

  /** Returns the Class object associated with the String */
  public static Class<?> getClass(String s) throws ClassNotFoundException {
    // Handle primitives.
    if (s.equals("double"))
      return double.class;
    if (s.equals("int"))
      return int.class;
    if (s.equals("short"))
      return short.class;
    if (s.equals("byte"))
      return byte.class;
    if (s.equals("boolean"))
      return boolean.class;
    if (s.equals("float"))
      return float.class;
    if (s.equals("char"))
      return char.class;
    // "void" and array forms fall through to Class.forName, which does not resolve
    // primitive names and throws ClassNotFoundException.
    if (s.equals("long"))
      return long.class;
    // Handle custom implementations.
    return SafeReflection.getClass(s);
  }

  public static Date getClassBuildTime(Object obj) {
    return getClassBuildTime(obj.getClass());
  }

  public static Date getClassBuildTime(Class<?> currentClass) {
    Date d = null;
    // The simple name drops the Outer$ prefix, so for a nested class the lookup misses and the
    // result is null.
    URL resource = currentClass.getResource(currentClass.getSimpleName() + ".class");
    if (resource != null) {
      if (resource.getProtocol().equals("file")) {
        try {
          d = new Date(new File(resource.toURI()).lastModified());
        } catch (URISyntaxException ignored) {
          throw new RuntimeException("Invalid file URI", ignored);
        }
      } else if (resource.getProtocol().equals("jar")) {
        String path = resource.getPath();
        // For "file:/lib/app.jar!/pkg/A.class", substring(5) drops "file:" and the cut at '!'
        // gives "/lib/app.jar". Percent escapes are not decoded.
        d = new Date(new File(path.substring(5, path.indexOf("!"))).lastModified());
      } else if (resource.getProtocol().equals("zip")) {
        String path = resource.getPath();
        // Here the path has no scheme, so the file runs from index 0. The entry skips "!/":
        // "/lib/app.jar!/pkg/A.class" gives "pkg/A.class".
        final File jarFileOnDisk = new File(path.substring(0, path.indexOf("!")));
        // Look up the class entry inside the archive; the result is null when the entry is not found.
        try (final JarFile jf = new JarFile(jarFileOnDisk)) {
          final ZipEntry ze = jf.getEntry(path.substring(path.indexOf("!")+2));
          if (ze == null) {
            d = null;
          } else {
            final long zeTimeLong = ze.getTime();
            final Date zeTimeDate = new Date(zeTimeLong);
            d = zeTimeDate;
          }
        } catch (IOException ignored) {
          d = null;
        }
      }
    }
    // Null for any other protocol, a missing resource or an unreadable archive.
    return d;
  }

  /**
   * Finds a resource relative to the class of base or any of its superclasses.
   *
   * @param base object whose class hierarchy is searched
   * @param res resource name
   * @return the URL of the resource
   * @throws IOException if the resource is not found
   */
  public static URL getResource(Object base, String res) throws IOException {
    Class<? extends Object> cl = base.getClass();
    URL url = null;
    // The first class in the superclass chain that resolves res wins. A relative name resolves
    // against each class's own package. The method never returns null.
    while (cl != null && url == null) {
      url = cl.getResource(res);
      if (url != null)
        return url;
      cl = cl.getSuperclass();
    }
    throw new IOException("Resource not found for " + res);
  }

  public static String toString(Object o) {
    try {
      // Fields are not made accessible, so a non-public field of another class makes get throw.
      // Only the class name and the exception are returned then.
      return getFieldString(o);
    } catch (IllegalAccessException ex) {
      return o.getClass().getName() + " " + ex;
    }
  }

  /** Gets a String representation of field */
  public static String getFieldString(Object o) throws IllegalArgumentException, IllegalAccessException {
    // Loop through fields of this class
    Class<?> c = o.getClass();
    Field[] fields = c.getDeclaredFields();
    String s = "";
    for (int i = 0; i < fields.length; i++) {
      String fieldName = fields[i].getName();
      // Only fields declared on the runtime class, static ones included; inherited fields are
      // skipped.
      s += fieldName + "=" + fields[i].get(o) + ";";
    }
    return s;
  }

  /** Returns true iff the given interface is implemented by mainClass. */
  public static boolean hasSpecificInterface(Class<?> mainClass, Class<?> iface) {
    // Matching is by name, and only interfaces declared directly on mainClass count. Those of
    // superclasses and superinterfaces are not searched.
    String name = iface.getName();
    // Loop through all implemented interfaces and look for a match.
    Class<?>[] interfaces = mainClass.getInterfaces();
    for (int i = 0; i < interfaces.length; i++) {
      if (name.equals(interfaces[i].getName())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Writes the contents of this class to out
   * @param out
   * @param cl
   */
  public static void dump(PrintStream out, Class<? extends Object> cl) {
    out.println("Class :" + cl.getName());
    // Prints "null" for a top-level class. getFields and getMethods list public members, inherited
    // ones included.
    out.println("Declaring class: " + cl.getDeclaringClass());
    
    Field[] f = cl.getFields();
    for (int i=0; i<f.length; i++) 
      out.println("  Field : " + f[i].getName());
    
    Method[] m = cl.getMethods();
    for (int i=0; i<m.length; i++) 
      out.println("  Method : " + m[i].getName());
  }
  
  
  /** Returns any method that can be called on function and returns the object expected */
  public static Method getMethod(Object declaringClass, Object objectReturned) {
    Class<?> clz = declaringClass.getClass();   
    for (Method m : clz.getMethods()) {
      // Every public no-arg candidate is actually invoked, so side effects happen. getMethods has
      // no fixed order, so with several matches the one returned is arbitrary.
      if (Modifier.isPublic(m.getModifiers()) && m.getParameterTypes().length == 0 && isIntendedMethod(m, declaringClass, objectReturned)) {
        return m;
      }
    }
    return null;
    
  }
  private static boolean isIntendedMethod(Method m, Object declaringClass, Object objectReturned) {
    try {
      Object obj = m.invoke(declaringClass, new Object[] {});      
      // Identity, not equals: an equal but distinct object does not match. A null objectReturned
      // matches the first method returning null.
      return obj == objectReturned;
    } catch (IllegalAccessException | InvocationTargetException ex) {
      // An exception thrown by the method counts as no match.
      return false;
    }

  }
  
  /** Returns array of strings for this enum */
  public static String[] create(Class<? extends Enum<?>> cl) {
    // getEnumConstants is null for a non-enum class, so a non-enum cl fails with
    // NullPointerException.
    Enum[] enms = cl.getEnumConstants();
    String[] strs = new String[enms.length];
    for (int i=0; i<enms.length; i++) 
        strs[i] = enms[i].name();
    return strs;
  }
  
  /** Returns Enum for this class with this name */
  public static Enum<?> valueOf(Class<? extends Enum<?>> cl,String value) {
    Enum[] enms = cl.getEnumConstants();
    for (int i=0; i<enms.length; i++) 
      if (enms[i].name().equals(value))
        return enms[i];
      return null;
  }
  
  /** Returns Enum for this class whose string form matches value */
  public static Enum<?> valueOfEnum(Class<?> cl,String value) {
    // Compares toString(), which differs from name() when an enum overrides toString.
    Object[] enms = cl.getEnumConstants();
    for (int i=0; i<enms.length; i++) 
      if (enms[i].toString().equals(value))
        return (Enum<?>)enms[i];
      return null;
  }
  
  /** Returns Enum for this class with this name */
  public static <T extends Enum<T>> Enum<T> valueOfT(Class<T> cl,String value) {
    Enum<T>[] enms = cl.getEnumConstants();
    for (int i=0; i<enms.length; i++) 
      if (enms[i].name().equals(value))
        return enms[i];
      return null;
  }
  
  /** Returns Enum for this class given the ordinal */
  public static Enum<?> ordinalOf(Class<? extends Enum<?>> cl,int ordinal) {
    Enum[] enms = cl.getEnumConstants();
    // An ordinal outside 0..length-1 throws ArrayIndexOutOfBoundsException.
    return enms[ordinal];
  }
  
  /** Same as base Array.newInstance, but fills the array with new instances of the class */
  public static <T> T[] createInstantiated(Class<T> clazz, int nElement) {
    // Each slot gets its own new instance, which needs an accessible no-arg constructor. A
    // negative nElement throws NegativeArraySizeException.
    @SuppressWarnings("unchecked")
    T[] arrays = (T[]) Array.newInstance(clazz, nElement);
    try {
      for (int i=0; i<nElement; i++)
        arrays[i] = clazz.newInstance();
    } catch (IllegalAccessException|InstantiationException er) {
      throw new RuntimeException("Serious array programming error.", er);
    }
    return arrays;
  }
  
  
}
