package edu.renmefen.si.core.services.classUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.invoke.MethodType;

/**
 * Wrapper on Class so calls to Reflection do not generate tons of exceptions.
 *
 * When creating a new instance through this interface you do not need
 * to be restricted by having to absorb the ripple of Reflection exceptions
 * that likely will not occur at this point in time. Note that any exception
 * that does occur during Reflection or Class creation is wrapped as a
 * RuntimeException for further tracking.
 */
public interface SafeReflection {
	 /** Returns the Class object associated with the String in a safe manner */
	public static Class<?> getClass(String s) throws ClassNotFoundException {
		// Needs a binary name such as "java.util.Map$Entry". The class is resolved with the
		// defining loader of SafeReflection.
		return Class.forName(s);
	}
	
	
	 /** Creates a new instance of the specified class in a safe manner */
	public static <T> T makeNewInstance(Class<T> cls) {
		try {
			// Class.newInstance passes on any exception the constructor throws, checked ones
			// included, without wrapping.
			return cls.newInstance();		
		} catch (IllegalAccessException | InstantiationException er) {
			throw new RuntimeException("Error creating new instance for " + cls.getName(), er);
		}
	}
	
	/**
	 * Returns the runtime classes of the given arguments.
	 */
	public static Class<?>[] toParameters(Object[] args) {
		// Use the passed arguments as inputs for the constructor.
		Class<?>[] clzs = new Class[args.length];
		for (int i=0; i<args.length; i++) 
			clzs[i] = args[i].getClass();
		return clzs;		
	}
	
	/**
	 * Returns the constructor for the exact argument types, or else a public constructor whose
	 * parameters accept the arguments.
	 */
	private static <T> Constructor<T> getConstructor(Class<T> cls, Object[] args) throws NoSuchMethodException {
		try {
			return cls.getConstructor(toParameters(args));
		} catch (NoSuchMethodException nsm) {
			for (Constructor<?> c : cls.getConstructors()) {
				Class<?>[] types = c.getParameterTypes();
				boolean fits = types.length == args.length;
				for (int i = 0; fits && i < types.length; i++)
					fits = MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
				if (fits)
					return cls.getConstructor(types);
			}
			throw nsm;
		}
	}

	/**
	 * Creates a new instance of the specified class in a safe manner.
	 * @throws RuntimeException if there is no constructor for a given parameter list or creation fails.
	 */
	public static <T> T makeNewInstance(Class<T> cls, Object... args) {
		try {
			// Use the passed arguments as inputs for the constructor.
			Constructor<T> constructor = getConstructor(cls, args);
			try {
				return constructor.newInstance(args);
			} catch (IllegalAccessException | InstantiationException | IllegalArgumentException | InvocationTargetException er) {
				throw new RuntimeException("Error creating new instance for " + cls.getName(), er);
			}
		} catch (NoSuchMethodException|SecurityException nex) {
			// The cause is not attached, and the message uses the simple name.
			throw new RuntimeException("No constructors found for " + cls.getSimpleName());
		}
	}

	/**
	 * Creates a new instance of the named class in a safe manner.
	 * @throws RuntimeException if the class or a matching constructor is not found or creation fails.
	 */
	public static Object makeNewInstance(String name, Object... args) {
		try {
			// Use the passed arguments as inputs for the constructor.
			Class<?> cls = getClass(name);
			Constructor<?> constructor = getConstructor(cls, args);
			try {
				return constructor.newInstance(args);
			} catch (IllegalAccessException | InstantiationException | IllegalArgumentException | InvocationTargetException ex) {
				throw new RuntimeException("Error creating new instance for " + cls.getName(), ex);
			}
		} catch (NoSuchMethodException|SecurityException|ClassNotFoundException ex) {
			// The cause is not attached, so a missing class and a missing constructor look the
			// same.
			throw new RuntimeException("No constructors found for " + name);
		}
	}

}
