package edu.renmefen.si.core.services.collection.processing;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.state.StateListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A list of Disposables that is itself disposable.
 */
public class DisposableList implements Disposable {

	/**
	 * Dispose the object and all of its dependencies
	 */
	@Override
	public void dispose() {
		// Disposes in insertion order and then empties the list; the recorded types in set are
		// kept.
		for (Disposable service : list)
			service.dispose();
		list.removeAllElements();
	}

	private VectorT<Disposable> list = new VectorT<Disposable>();
	private HashSet<Class<?>> set = new HashSet<Class<?>>();

	/**
	 * Add a disposable service to the list and record its type
	 *
	 * @param serviceType
	 * @param service
	 */
	public void add(Class<? extends StateListener> serviceType, Disposable service) {
		// The service is always appended, even when its type is already in the set.
		set.add(serviceType);
		list.add(service);
	}


	/**
	 * Add another list to this list, taking over its recorded service types
	 *
	 * @param service
	 */
	public void add(DisposableList service) {
		// Types are copied now, so types added to the nested list later are not seen here.
		// Disposing this list disposes the nested one.
		for (Class<?> type : service.set)
			set.add(type);
		list.add(service);
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<Class<?>> getServiceSet() {
		return set;
	}


	/**
	 * Add the given disposal if non-null
	 */
	public void add(Disposable disposal) {
		// Records no type.
		if (disposal != null)
			list.add(disposal);
	}


	/**
	 * Add the given disposal if non-null and return this list
	 */
	public DisposableList append(Disposable disposal) {
		if (disposal != null)
			list.add(disposal);
		return this;
	}

	public static DisposableList create(Disposable ...items) {
		DisposableList list = new DisposableList();
		for (Disposable item : items)
			if (item != null)
				list.add(item);
		return list;
	}
}
