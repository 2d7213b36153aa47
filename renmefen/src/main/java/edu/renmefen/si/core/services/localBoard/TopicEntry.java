/*
 * Describes a named value with a declared type, which listeners can follow.
 */
package edu.renmefen.si.core.services.localBoard;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.NamedID;

public interface TopicEntry extends NamedID {


	Class<?> getTopicType();
	
	void setValue(Object value);

	Object getValue();
	
	void notifyListeners();
	
	default Disposable subscribe(EntryListener subscriber){
		// The listener is registered before the current value is pushed to it. Apart from this
		// initial push, subscribe does the same as register.
		Disposable dis = register(subscriber);
		subscriber.valueUpdated(name(), getValue());//sync newest value
		return dis;
	}
	
	Disposable register(EntryListener subscriber);

	void removeSubscriber(EntryListener subscriber);


}
