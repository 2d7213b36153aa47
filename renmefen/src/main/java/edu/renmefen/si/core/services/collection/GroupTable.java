/*
 * Groups values under keys while keeping keys in the order they first appear. Each key owns one
 * Pair whose second element is a Vector of its values in insertion order. The table is created
 * lazily on the first add, so the lookup methods treat a null table as empty. Groups are fetched
 * or removed by their position in that order.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Pair;

import java.util.Vector;

public class GroupTable<T, U> {

	protected Vector<Pair<T, Vector<U>>> groupTable = null;

	public void addElement(T key, U value) {
		Pair<T, Vector<U>> group = findGroup(key);

		if (groupTable == null)
			groupTable = new Vector<Pair<T, Vector<U>>>();

		if (group == null) {
			group = new Pair<T, Vector<U>>();
			group.first = key;
			group.second = new Vector<U>();
			group.second.add(value);
			groupTable.add(group);
		} else {
			group.second.add(value);
		}
	}

	/**
	 * Keys are matched by reference with ==, not equals. Two equal but distinct objects, such as
	 * separately built Strings, therefore form separate groups. A null key matches a group whose
	 * key is null.
	 */
	public Pair<T, Vector<U>> findGroup(T key) {
		Pair<T, Vector<U>> result = null;
		if (groupTable != null) {
			int size = groupTable.size();
			for (int i = 0; i < size && result == null; i++) {
				if (key == groupTable.get(i).first) {
					result = groupTable.get(i);
				}
			}
		}

		return result;
	}

	public Pair<T, Vector<U>> getGroup(int index) {
		Pair<T, Vector<U>> result = null;
		if ((groupTable != null) && (index >= 0) && (index < groupTable.size())) {
			result = groupTable.get(index);
		}
		return result;
	}

	/**
	 * Removing a group shifts every later group down by one position, so indexes obtained earlier
	 * become stale.
	 */
	public void removeGroup(int index) {
		if ((groupTable != null) && (index >= 0) && (index < groupTable.size())) {
			groupTable.remove(index);
		}
	}
}
