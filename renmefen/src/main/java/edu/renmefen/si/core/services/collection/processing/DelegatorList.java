package edu.renmefen.si.core.services.collection.processing;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.NamedID;

import java.util.ArrayList;

/**
 * A named list of delegates. Delegates added with register() can be removed again by disposing
 * the returned Disposable.
 *
 * @param <T> type of the delegates
 */
public class DelegatorList<T> extends ArrayList<T> implements NamedID {
	String name;
	public DelegatorList(String name) { this.name = name; }
	/**
	 * Leaves name null.
	 */
	public DelegatorList() {
	}
	@Override public String name() { return name; }

	/**
	 * Removes by equals, one occurrence per dispose, so a listener registered twice needs two
	 * disposals.
	 */
	public Disposable register(T listener) {
		add(listener);
		return new Disposable() {
			@Override public void dispose() { DelegatorList.this.remove(listener); } };
	}
}
