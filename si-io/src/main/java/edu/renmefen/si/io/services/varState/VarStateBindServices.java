package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.collection.processing.DisposableList;
import edu.renmefen.si.core.services.state.StateListener;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

/**
 * Services to allow binding of state values with an interface that has a single method that is called when the state changes.
 * This allows for the creation of robust runtime changeable state values that can propagate for a unified configuration mechanism,
 * framework etc.
 */
public class VarStateBindServices implements StateManagementService {

	protected StringKeyDictionary<VarStateBind<?, ? extends StateListener>> dict = new StringKeyDictionary<>();


	protected void register(VarStateBind<?, ? extends StateListener> VarState) {
		// Variables registered later do not pick up listeners that registered earlier.
		dict.put(VarState.name(), VarState);
	}

	/**
	 * Binds the listener to all matching state values.
	 */
	@Override
	public DisposableList register(StateListener listener, Consumer<String> postChangedListener) {
		DisposableList list = new DisposableList();
		// Each matching variable gets its own consumer; the list holds one disposable per match
		// and is empty if none match.
		for (VarStateBind<?, ? extends StateListener> s : dict) {
			Disposable dis = s.addListener(listener, postChangedListener);
			if (dis != null)
				list.add(dis);
		}
		return list;
	}

	/**
	 * @see StateManagementService#register
	 */
	@Override
	public DisposableList register(StateListener listener) {
		// No post-change callback is run.
		return register(listener, null);
	}

	@Override
	public void initialize(StateListener listener) {
		// Variables bound to other listener types ignore this listener inside init.
		dict.forEach(s -> s.init(listener));
	}

	/**
	 * Counts every consumer, including ones not added through register.
	 */
	public int debugNListeners() {
		int total = 0;
		for (VarStateBind<?, ? extends StateListener> var : dict)
			total += var.numberOfConsumers();
		return total;
	}

	@Override
	public void dumpListeners(AsciiStream out) {
		for (VarStateBind<?, ? extends StateListener> var : dict) {
			out.println(var.name() + " " + var.numberOfConsumers());
			var.dumpConsumers("  ", out);
		}
	}
}
