package edu.renmefen.si.core.services.collection.processing;

import java.util.function.BiConsumer;

/**
 * BiConsumerList manages a list of BiConsumer functions and is itself a BiConsumer that passes each call
 * to every function in the list, in order.
 *
 * @param <T> type of the first argument
 * @param <U> type of the second argument
 */
public class BiConsumerList<T, U> extends DelegatorList<BiConsumer<T, U>> implements BiConsumer<T, U> {

	@Override
	public void accept(T t, U u) {
		// ArrayList.forEach throws ConcurrentModificationException if a delegate registers or
		// disposes one while the call runs.
		forEach(f -> f.accept(t, u));
	}

}
