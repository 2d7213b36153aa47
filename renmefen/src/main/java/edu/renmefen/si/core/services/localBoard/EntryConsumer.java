/*
 * Adapts a typed Consumer to the untyped EntryListener callback, casting each non-null update to
 * the consumed class first.
 */
package edu.renmefen.si.core.services.localBoard;

import java.util.function.Consumer;

public class EntryConsumer<T> implements EntryListener {

	private Class<T> cls;
	private Consumer<T> consumer;

	public EntryConsumer(Class<T> cls, Consumer<T> consumer) {
		this.cls = cls;
		this.consumer = consumer;
	}
	
	public Class<T> getConsumedType(){
		return cls;
	}

	@Override
	public void valueUpdated(String source, Object newValue) {
		if(newValue!=null){
			// A value that is not of cls throws ClassCastException here. Null skips the cast and
			// is passed straight through.
			consumer.accept(cls.cast(newValue));
		}
		else{
			consumer.accept(null);
		}
	}

}
