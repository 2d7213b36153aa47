package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.services.collection.processing.DisposableList;
import edu.renmefen.si.core.services.state.StateListener;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

/**
 * Interface definition for listeners to state values
 * @see StateListener
 */
public interface StateManagementService {

	/**
	 * Binds the listener to all matching state values.
	 */
	DisposableList register(StateListener listener, Consumer<String> postChangedListener);

	/**
	 * @see register
	 */
	DisposableList register(StateListener listener);

	/**
	 * Since variables do not fire on register, calling initialize will invoke any registered listeners as if they
	 * were changed. This way listeners behave as if the variable values are changing causing listeners methods to be called.
	 */
	void initialize(StateListener listener);
	
	/**
	 * Simply dump listeners
	 */
	void dumpListeners(AsciiStream out);
}
