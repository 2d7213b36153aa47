/*
 * Holds one typed value and its listener list, and casts every stored value to the entry's class.
 * setValue stores the value and then notifies the listeners in registration order. set only stores
 * it, so notifyListeners must be called afterwards to publish the change.
 */
package edu.renmefen.si.core.services.localBoard;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.StringID;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public abstract class LocalEntryBase<T> extends StringID implements TopicEntry {

	T value;
	ArrayList<EntryListener> listeners = new ArrayList<>();
	private Class<T> cls;

	public LocalEntryBase(String name, Class<T> cls) {
		super(name);
		this.cls = cls;
	}

	@Override
	public Class<?> getTopicType() {
		return cls;
	}

	@Override
	public void setValue(Object object) {
		if (object == null) {
			this.value = null;
		} else {
			this.value = cls.cast(object);
		}
		notifyListeners();
	}

	public void set(Object object) {
		if (object == null) {
			this.value = null;
		} else {
			this.value = cls.cast(object);
		}
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void notifyListeners() {
		// Each listener gets the entry name and the value as it stands at the moment of the call.
		listeners.forEach(listener -> listener.valueUpdated(name(), value));
	}

	public Disposable subscribe(BiConsumer<String, T> subscriber) {
		EntryListener listener = new EntryListener() {

			@Override
			public void valueUpdated(String source, Object object) {
				// The cast fails with ClassCastException if the value is not of cls. Null passes
				// through.
				subscriber.accept(source, cls.cast(object));
			}

		};
		listeners.add(listener);
		listener.valueUpdated(name(), value);//sync newest value
		// The Disposable is the caller's only handle to the wrapper listener, which the caller
		// never sees.
		return new Disposable() {

			@Override
			public void dispose() {
				listeners.remove(listener);
			}

		};
	}

	@Override
	public Disposable register(EntryListener subscriber) {
		listeners.add(subscriber);
		return new Disposable() {

			@Override
			public void dispose() {
				// ArrayList.remove drops only the first equal element. A listener registered twice
				// is still notified once after a single dispose.
				listeners.remove(subscriber);
			}

		};
	}

	@Override
	public void removeSubscriber(EntryListener subscriber) {
		listeners.remove(subscriber);
	}

}
