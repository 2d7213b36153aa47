/*
 * Registers which classes may be instantiated by id, together with the supplier that builds each
 * one. Each entry links an integer id, derived from the hashCode of the class name or a custom
 * name, to the class, to a supplier, and to a string name, so that callers can go from class to id
 * or name and back. createInstance only builds classes with a registered supplier and fails for
 * any other id. The shared permissive instance falls back to the full class name and Class.forName
 * for classes it does not know.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.BiHashMap;
import edu.renmefen.si.io.services.byteBuf.ByteBufIO;
import edu.renmefen.si.io.services.byteBuf.ByteBufIODict;

import java.util.HashMap;
import java.util.function.Supplier;

public class WhiteListDefaultConstructor {

  /**
   * Queried in both directions: getValue maps an id to its class and getKey maps a class to its
   * id.
   */
  BiHashMap<Integer, Class<?>> fieldClass = new BiHashMap<Integer, Class<?>>();
  /**
   * getKey maps an id back to its name, which getStringID relies on.
   */
  BiHashMap<String, Integer> nameID = new BiHashMap<String, Integer>();
  HashMap<Integer, Supplier<?>> constructors = new HashMap<Integer, Supplier<?>>();

  public WhiteListDefaultConstructor() {
    // The built-in types, and every data type handled by ByteBufIODict, are seeded as predefined
    // so they resolve to ids without being constructible here.
    addPredefined(PublicList.class);
    addPredefined(PublicFields.class);

    // Add the data types handled by the built-in ByteBuf IO dictionary
    ByteBufIODict dict = new ByteBufIODict();
    for (ByteBufIO io : dict.values()) {
      addPredefined(io.getDataType());
    }
  }

  protected final void addPredefined(Class<?> cls) {
    int id = cls.getName().hashCode();
    fieldClass.put(id, cls);
    // The supplier returns null, so createInstance yields null for predefined types instead of
    // throwing.
    constructors.put(id, () -> null);
    // Registered under the simple name, so "PublicList" rather than the full name resolves to the
    // class.
    nameID.put(cls.getSimpleName(), id);
  } 

  public final void addSimpleName(Class<?> cls) {
    int id = cls.getName().hashCode();
    fieldClass.put(id, cls);
    // newInstance runs only when createInstance is called, so a class without an accessible
    // no-argument constructor fails then, as a RuntimeException, and not at registration.
    constructors.put(id, () -> {
      try {
        return cls.newInstance();
      } catch (java.lang.InstantiationException | IllegalAccessException e) {
        throw new RuntimeException("Fatal system error", e);
      }
    });
    nameID.put(cls.getSimpleName(), id);
  }

  public <T> void addClass(final Class<T> cls) {
    int id = cls.getName().hashCode();
    fieldClass.put(id, cls);
    constructors.put(id, () -> {
      try {
        return cls.newInstance();
      } catch (java.lang.InstantiationException | IllegalAccessException e) {
        throw new RuntimeException("Fatal system error", e);
      }
    });
    // Unlike addSimpleName, the name key here is the full class name.
    nameID.put(cls.getName(), id);
  }

  public final void addCustomName(final String customName, final Class<?> cls) {
    // The id comes from the custom name, so getID for this class returns customName.hashCode()
    // rather than the hash of the class name.
    int id = customName.hashCode();
    fieldClass.put(id, cls);
    constructors.put(id, () -> {
      try {
        return cls.newInstance();
      } catch (java.lang.InstantiationException | IllegalAccessException e) {
        throw new RuntimeException("Fatal system error", e);
      }
    });
    nameID.put(customName, id);
  }

  
  public <T> void add(String customName, final Class<T> cls, final Supplier<T> supplier) {
    int id = customName.hashCode();
    fieldClass.put(id, cls);
    constructors.put(id, supplier);
    nameID.put(customName, id);
  }

  @Deprecated 
  public <T> void add(Class<T> cls, final Supplier<T> supplier) {
    int id = cls.getName().hashCode();
    fieldClass.put(id, cls);
    constructors.put(id, supplier);
    nameID.put(cls.getName(), id);
  }

  public Object createInstance(Integer id) throws BuildException {
    // An id never registered, or a null id, has no supplier and is refused with BuildException.
    Supplier<?> builder = constructors.get(id);
    if (builder != null)
      return builder.get();
    throw new BuildException("Unapproved class builder. id " + id);
  }

  public Integer getID(Class<?> cls) {
    return fieldClass.getKey(cls);
  }

  public Class<?> getClass(int id) {
    return fieldClass.getValue(id);
  }
  
  public Class<?> getClass(String name) {
    Integer id = nameID.getValue(name);
    if (id != null) {
      return getClass(id.intValue());
    }
    return null;
  }
  
  public String getStringID(Class<?> cls) {
    // Resolves class to id, then id to name; a class that was never registered gives null.
    Integer id = fieldClass.getKey(cls);
    if (id != null) {
      return nameID.getKey(id);
    }
    return null;
  }
  
  /**
   * Shared instance whose lookups succeed for any loadable class: an unknown class's string id is
   * its full name, and an unknown name is loaded with Class.forName, giving null if it cannot be
   * loaded.
   */
  private static WhiteListDefaultConstructor permissive = new WhiteListDefaultConstructor() {
    @Override
    public String getStringID(Class<?> cls) {
      String id = super.getStringID(cls); 
      if (id != null) {
        return id;
      } else {
        return cls.getName();
      }
    }
    
    @Override
    public Class<?> getClass(String name) {
      Class<?> cls = super.getClass(name);
      if (cls != null) {
        return cls;
      } else {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException e) {
          return null;
        }
      }
    }
  };
  
  public static WhiteListDefaultConstructor getPermissiveDict() {
    // Every caller gets this same instance, so classes registered on it are visible to all of
    // them.
    return permissive;
  }
}
