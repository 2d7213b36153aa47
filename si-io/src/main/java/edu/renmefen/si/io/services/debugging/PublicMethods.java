/*
 * Reflection helpers that walk an object's public methods, inherited ones included, and keep those
 * a predicate accepts. They then print each name with its return value, collect names, or collect
 * values as strings. The get variants accept no-argument methods whose name starts with "get",
 * which includes getClass from Object. Results follow the order getMethods returns, which the Java
 * API leaves unspecified.
 */
package edu.renmefen.si.io.services.debugging;

import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

public interface PublicMethods {
	static void dumpGet(Object obj, AsciiStream out) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		dump(obj, m -> m.getName().startsWith("get") && m.getParameterCount() == 0, out);
	}

	static void dump(Object obj, Predicate<Method> filter, AsciiStream out) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		for (Method m: obj.getClass().getMethods()) {
			if (filter.test(m)) {
				// invoke passes no arguments, so the filter must admit only zero-parameter
				// methods, or invoke throws IllegalArgumentException.
				out.println(m.getName()+ ": " + m.invoke(obj));
			}
		}
	}
	
	static void retrieveGetMethodName(Object obj, List<String> getMethodNames) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		retrieveMethodName(obj, m -> m.getName().startsWith("get") && m.getParameterCount() == 0, getMethodNames);
	}

	static void retrieveMethodName(Object obj, Predicate<Method> filter, List<String> methodNames) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		for (Method m: obj.getClass().getMethods()) {
			if (filter.test(m)) {
				methodNames.add(m.getName());
			}
		}
	}
	
	
	static void retrieveGetMethodValue(Object obj, List<String> getMethodValues) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		retrieveMethodValue(obj, m -> m.getName().startsWith("get") && m.getParameterCount() == 0, getMethodValues);
	}

	static void retrieveMethodValue(Object obj, Predicate<Method> filter, List<String> values) 
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		for (Method m: obj.getClass().getMethods()) {
			if (filter.test(m)) {
				// Concatenating with "" turns a null return value into the text "null".
				values.add("" + m.invoke(obj));
			}
		}
	}
}
