package edu.renmefen.si.core.services.collection.processing;

import java.util.function.Consumer;

/**
 * ConsumerList manages a list of consumer functions and is itself a Consumer that passes each value
 * to every function in the list, in order.
 *
 * @param <T> type of the consumed value
 */
public class ConsumerList<T> extends DelegatorList<Consumer<T>> implements Consumer<T> {

	@Override
	public void accept(T val) {
		// A delegate that throws ends the call, and the delegates after it are not reached.
		forEach(f -> f.accept(val));
	}
}
