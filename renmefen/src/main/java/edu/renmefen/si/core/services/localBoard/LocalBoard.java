/*
 * Keeps named topic entries in a dictionary and routes value reads, writes and subscriptions to
 * them by name. The throwing subscribe methods first check that the listener's type is the entry's
 * type or a supertype. The void overloads do nothing when the name is absent.
 */
package edu.renmefen.si.core.services.localBoard;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

import java.util.function.Consumer;

public class LocalBoard extends NamedIDDictionary<TopicEntry> {

	public <T> Disposable subscribe(String name, EntryConsumer<T> listener) throws ExecuteException {
		TopicEntry entry = get(name);
		if (entry != null) {
			// For example, a Number listener may follow a Double entry, but a Double listener may
			// not follow a Number entry.
			if (listener.getConsumedType().isAssignableFrom(entry.getTopicType())) {
				return entry.subscribe(listener);
			} else {
				throw new ExecuteException("Listener and entry type mismatch");
			}
		} else {
			throw new ExecuteException("No entry found");
		}
	}
	
	public <T> Disposable addAndSubscribe(String name, EntryConsumer<T> listener) throws ExecuteException  {
		TopicEntry entry = get(name);
		if(entry==null){
			// A missing entry is created with the listener's own type, so the type check below
			// then passes.
			add(name,listener.getConsumedType());
			entry = get(name);
		}
		if (listener.getConsumedType().isAssignableFrom(entry.getTopicType())) {
			return entry.subscribe(listener);
		} else {
			throw new ExecuteException("Listener and entry type mismatch");
		}
	}

	public <T> void add(String name, Class<T> cls) {
		// The empty braces create an anonymous subclass, because LocalEntryBase is abstract.
		addItem(new LocalEntryBase<T>(name, cls) {
		});
	}

	public void setValue(String name, Object value) {
		TopicEntry entry = get(name);
		// Unknown names are ignored. For entries created by add, a value of the wrong type throws
		// ClassCastException.
		if (entry != null) {
			entry.setValue(value);
		}
	}

	public Object getValue(String name) {
		TopicEntry entry = get(name);
		if (entry != null) {
			return entry.getValue();
		}
		return null;
	}

	public <T> void subscribe(String name, Class<T> cls, Consumer<T> listener) {
		TopicEntry entry = get(name);
		if (entry != null) {
			// subscribe pushes the current value to the new listener at once.
			entry.subscribe(new EntryConsumer<T>(cls, listener));
		}
	}
	
	public <T> void register(String name, Class<T> cls, Consumer<T> listener) {
		TopicEntry entry = get(name);
		if (entry != null) {
			// Unlike subscribe, this only adds the listener. It hears nothing until the next
			// notification.
			entry.register(new EntryConsumer<T>(cls, listener));
		}
	}


}
