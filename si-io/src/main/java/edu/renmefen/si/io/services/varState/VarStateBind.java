package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.state.StateListener;

import java.util.function.Consumer;

/**
 * This VarState version allows binding values to a collection of listeners.  Once a listener is added it will automatically
 * be registered (and callback) with any conforming value of the dictionary.
 */
public class VarStateBind<V, C extends StateListener> extends VarState<V> {

	private Class<C> bindListener;

	public VarStateBind(String name, Class<C> listenerType, V initialValue) {
		super(name, initialValue);
		this.bindListener = listenerType;
		// getMethods also counts inherited public methods, so the whole type must expose exactly
		// one method for reflective calls.
		if (bindListener.getMethods().length != 1)
			throw new RuntimeException( name+" of "+bindListener.getName()+" is not a single method interface");
	}

	public Class<C> getBindingListener() { return bindListener;	}

	public Disposable addListener(StateListener listener, Consumer<String> postChangedListener) {
		// A listener of another type is skipped with null, and callers drop the null.
		if (bindListener.isInstance(listener))
			return add(new VarStateBindConsumer<>(bindListener, bindListener.cast(listener), postChangedListener));
		return null;
	}

	/**
	 * Calls the listener once with the current value without registering it and without a
	 * post-change callback.
	 */
	public void init(StateListener listener) {
		if (bindListener.isInstance(listener)) {
			VarStateBindConsumer<V, C> action = new VarStateBindConsumer<>(bindListener, bindListener.cast(listener), null);
			action.accept(getValue());
		}
	}

}
