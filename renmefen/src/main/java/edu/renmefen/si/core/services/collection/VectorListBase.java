/*
 * Deprecated list that keeps its elements in an internal VectorT: each add goes to taskList, and
 * get and size read from it. Both filterByClass forms walk this list's own iterator, keep elements
 * that are instances of the class, and cast them. The two-argument form also requires the
 * predicate to accept each element. Results keep source order in a new VectorT.
 */
package edu.renmefen.si.core.services.collection;

import java.util.function.Predicate;

@Deprecated public abstract class VectorListBase<T> extends ListBase<T> implements Iterable<T> {
	protected VectorT<T> taskList = new VectorT<T>();

	public void addList(T... tasks) {
		for (T tasking : tasks)
			taskList.add(tasking);
	}

	public void add(T task) {
		taskList.add(task);
	}

	public void addList(VectorListBase<T> list) {
		// Appends all of the other list's elements, in their order, after the current ones.
		taskList.addAll(list.taskList);
	}

	public <S extends T> VectorT<S> filterByClass(Class<S> cls, Predicate<S> filter) {
		VectorT<S> list = new VectorT<S>();
		for (T obj : this)
			if (cls.isInstance(obj)) {
				S s = cls.cast(obj);
				if (filter.test(s))
					list.add(s);
			}
		return list;
	}

	@Override
	public <S extends T> VectorT<S> filterByClass(Class<S> cls) {
		VectorT<S> list = new VectorT<S>();
		for (T obj : this)
			if (cls.isInstance(obj)) {
				S s = cls.cast(obj);
					list.add(s);
			}
		return list;
	}

	@Override
	public T get(int i) {
		return taskList.get(i);
	}

	@Override
	public int size() {
		return taskList.size();
	}
}
