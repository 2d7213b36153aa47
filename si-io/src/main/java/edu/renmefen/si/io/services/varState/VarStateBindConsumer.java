/*
 * Adapts a single-method listener interface into a Consumer: each accepted value is passed
 * reflectively to that one method, then an optional callback receives the interface's class name.
 */
package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.services.state.StateListener;
import edu.renmefen.si.io.services.logging.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

class VarStateBindConsumer<V, C extends StateListener> implements Consumer<V> {

	private Class<C> cls;
	private Method setMethod;
	private C listener;
	private Consumer<String> postChangedListener;

	public VarStateBindConsumer(Class<C> cls, C listener, Consumer<String> postChangedListener) {
		this.cls = cls;
		// The check counts public methods, including any inherited from StateListener, so the type
		// must have exactly one method in total.
		if (cls.getMethods().length != 1)
			throw new RuntimeException(cls.getName() + " is not single method interface");
		setMethod = cls.getDeclaredMethods()[0];
		this.listener = listener;
		this.postChangedListener = postChangedListener;
	}

	@Override
	public void accept(V val) {
		try {
			// A value that does not fit the parameter type, or an exception from the listener, is
			// logged rather than thrown, and the post-change callback is then skipped.
			setMethod.invoke(listener, val);
			if (postChangedListener != null)
				postChangedListener.accept(cls.getName());
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			Log.warn("Error in post change processing", e);
		}
	}

	public C getListener() {
		return listener;
	}

}
