/*
 * Keeps its elements in one private java.util.Vector and sends the List methods and the
 * Vector-style methods straight to it. The helpers above those methods are built from get, add,
 * set, remove and size. Copying, subset and filter helpers append into a target vector, either a
 * new one or one the caller passes in and gets back. Index-based helpers pass each index to
 * Vector.get, so a bad index throws ArrayIndexOutOfBoundsException. A range helper that stops
 * early leaves behind the elements it already appended.
 */
package edu.renmefen.si.core.services.collection;

import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.Vector;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Wraps java.util.Vector, delegating the List methods and adding index, range and filter helpers.
 * Helpers that make several calls, such as swap, are not atomic as a whole.
 */
public class VectorT<T> implements List<T>, ListT<T> {
	/**
	 * subList, iterators, enumerations and spliterators all come from this one vector. Changes
	 * made through them therefore show up in this object.
	 */
	private Vector<T> internal = new Vector<T>();
		
	public VectorT() {
	}

	public VectorT(ListT<T> list) {
		this();
		// The field initializer has already made the vector empty, so appending every element in
		// order gives a copy with the same order and length.
		VectorT.copy(list, this);
	}
	
	/**
	 * A null array yields an empty vector. Null elements inside the array are added.
	 */
	public VectorT(T... array) {
		if(array != null)
		for(T t : array)
			internal.add(t);
	}

	@Override
	public T first() {
		// An empty vector gives null here, whereas last() throws because get(-1) is out of range.
		if (size() > 0) {
			return get(0);
		}
		return null;
	}

	/**
	 * Copies the entries of list at the positions in subset, in subset order. A repeated index
	 * repeats its element.
	 */
	public VectorT(ListT<T> list, ListT<Integer> subset) {
		// Each subset value is looked up in list. Example: subset [2,0] on [a,b,c] gives [c,a].
		VectorT.subset(list, subset, this);
	}

	public VectorT(ListT<T> list, FilterT<T> filter) {
		// Elements for which accept returns true are kept in their original order. The source list
		// is not changed.
		VectorT.filter(list, filter, this);
	}

	/**
	 * The new vector holds whatever builder.create returns for each element.
	 */
	protected VectorT(ListT<T> list, Duplicator<T> builder) {
		// create is called once per element, in index order. Its result is added even when it is
		// null.
		for (int i = 0; i < list.size(); i++)
			internal.add(builder.create(list.get(i)));
	}

	/**
	 * Appends to the given list and returns it. An out-of-range index throws partway through,
	 * leaving earlier additions in place.
	 */
	public <L extends VectorT<T>> L get(IntList subset, L list) {
		// Example: subset [1,1] on [x,y] appends y twice.
		for (int i = 0; i < subset.size(); i++)
			list.add(get(subset.get(i)));
		return list;
	}

	public VectorT<T> get(IntList subset) {
		return get(subset, new VectorT<T>());
	}

	@Override
	public T last() {
		return get(size() - 1);
	}

	/**
	 * The predicate is called once per element, in index order. A matching element is read twice
	 * through get(i).
	 */
	public <L extends VectorT<T>> L filter(Predicate<? super T> filter, L list) {
		for (int i = 0; i < size(); i++)
			if (filter.test(get(i)))
				list.add(get(i));
		return list;
	}

	public VectorT<T> filter(Predicate<? super T> filter) {
		return filter(filter, new VectorT<T>());
	}

	public <S extends T> VectorT<S> filterByClass(Class<S> cls) {
		VectorT<S> list = new VectorT<S>();
		// isInstance is false for null, so nulls never reach the result. cast only narrows the
		// static type.
		for (T obj : this)
			if(cls.isInstance(obj))
				list.add(cls.cast(obj));
		return list;
	}

	public <S extends T> VectorT<S> filterByClass(Class<S> cls, Predicate<? super S> filter) {
		VectorT<S> list = new VectorT<S>();
		for (T obj : this)
			if(cls.isInstance(obj)) {
				// The predicate only sees non-null elements that already have type S.
				S sobj = cls.cast(obj);
				if(filter.test(sobj))
					list.add(cls.cast(obj));
			}
		return list;
	}

	@Override
	public IntegerVector filterIndex(Predicate<? super T> filter) {
		// Collects positions, not values. An isEven test on [3,8,5] gives [1].
		IntegerVector list = new IntegerVector();
		for (int i = 0; i < size(); i++)
			if (filter.test(get(i)))
				list.add(i);
		return list;
	}

	public VectorT<T> filter(int[] indices) {
		VectorT<T> list = new VectorT<T>();
		// Indices may repeat or come in any order, and the output follows them. Example: [2,2] on
		// [a,b,c] gives [c,c].
		for (int i = 0; i < indices.length; i++)
			list.add(get(indices[i]));
		return list;
	}

	public VectorT<T> filter(Vector<Integer> indices) {
		VectorT<T> list = new VectorT<T>();
		// Each Integer is unboxed, so a null entry throws NullPointerException.
		for (int i = 0; i < indices.size(); i++)
			list.add(get(indices.get(i)));
		return list;
	}

	@Override
	public List<T> subList(int start, int end) {
		// The result is a view backed by the internal vector. Clearing subList(1,3) on six
		// elements removes indices 1 and 2 from this object and leaves four.
		return internal.subList(start, end);
	}

	/**
	 * Every removal shifts later elements down, so the fixed offset always names the next one.
	 * Offset 1 with count 2 on [a,b,c,d] leaves [a,d].
	 */
	public void remove(ArrayRange range) {
		for (int i = 0; i < range.getNElement(); i++)
			remove(range.getOffset());
	}

	public void fill(T[] elements) {
		for (T e : elements)
			add(e);
	}

	public void swap(int i, int j) {
		// Element i is saved before it is overwritten. Without s, the second write would copy the
		// new value of i back onto j. When i equals j the vector stays the same.
		T s = get(i);
		setElementAt(get(j), i);
		setElementAt(s, j);
	}
	
	@Override
	public IntList sortIndex(Comparator<? super T> comp) {
		return new IntDataArray(ListBase.quickSort(comp, this));
	}

	/**
	 * Appends to myList and does not clear it first.
	 */
	public static <T> void copy(ListT<T> list, VectorT<T> myList) {
		for (int i = 0; i < list.size(); i++)
			myList.add(list.get(i));
	}

	public static <T> void subset(ListT<T> list, ListT<Integer> subset, VectorT<T> myList) {
		for (int i = 0; i < subset.size(); i++)
			myList.add(list.get(subset.get(i)));
	}

	public static <T> void filter(ListT<T> list, FilterT<? super T> filter, VectorT<T> myList) {
		for (int i = 0; i < list.size(); i++) {
			T obj = list.get(i);
			if (filter.accept(obj))
				myList.add(obj);
		}
	}

	public void sort(Comparator<? super T> comp, ArrayRange arrayRange) {
		// This passes getLastIndex as the upper bound, while get(ArrayRange) and
		// forEach(ArrayRange) use getEndIndex as an exclusive bound.
		VectorUtil.quickSort(comp, this, arrayRange.getOffset(), arrayRange.getLastIndex());
	}

	public void addList(ListT<? extends T> list) {
		// Elements are appended in the order list.get returns them.
		for (int i = 0; i < list.size(); i++)
			add(list.get(i));
	}

	public void addAll(T[] list) {
		for (T e : list)	
			add(e);
	}
	
	/**
	 * Elements that are not instances of cls, including nulls, are skipped.
	 */
	public void addAllT(Class<T> cls, VectorT<?> list) {
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			if(cls.isInstance(obj))
				add(cls.cast(obj));
		}
	}

	public VectorT<T> get(ArrayRange arrayRange) {
		VectorT<T> list = new VectorT<T>();
		// The end index is exclusive.
		for (int i = arrayRange.getOffset(); i < arrayRange.getEndIndex(); i++)
			list.add(get(i));
		return list;
	}

	@Override
	public void forEach(BiConsumer<Integer, ? super T> consumer) {
		// The index comes first, so the callback gets position and value together without keeping
		// its own counter.
		for (int i = 0; i < size(); i++)
			consumer.accept(i, get(i));
	}

	/**
	 * A startIndex at or past size calls nothing.
	 */
	public void forEach(int startIndex, BiConsumer<Integer, ? super T> processor) {
		// A negative startIndex throws at the first get.
		for (int i = startIndex; i < size(); i++)
			processor.accept(i, get(i));
	}

	public void forEach(ArrayRange range, BiConsumer<Integer, ? super T> processor) {
		// Uses the same bounds as get(ArrayRange): from offset up to, but not including, the end
		// index.
		for (int i = range.getOffset(); i < range.getEndIndex(); i++)
			processor.accept(i, get(i));
	}
	
	@Override
	public T findFirst(Predicate<? super T> tester) {
		// A predicate that matches a null element also returns null, which looks the same as no
		// match. findFirstIndex tells the two apart.
		for (int i = 0; i < size(); i++)
			if (tester.test(get(i)))
				return get(i);
		return null;
	}

	public int findFirstIndex(Predicate<? super T> tester) {
		for (int i = 0; i < size(); i++)
			if (tester.test(get(i)))
				return i;
		return -1;
	}

	public int findLastIndex(Predicate<? super T> filter) {
		// Scans from the end, so it returns the highest matching index, or -1 if none matches.
		for (int i = size() - 1; i >= 0; i--) {
			T v = get(i);
			if (filter.test(v))
				return i;
		}
		return -1;
	}

	public void copyInto(Object[] anArray) {
		// Vector.copyInto throws IndexOutOfBoundsException when anArray is shorter than size().
		internal.copyInto(anArray);
	} 

	public void trimToSize() {
		internal.trimToSize();
	} 

	public void ensureCapacity(int minCapacity) {
		internal.ensureCapacity(minCapacity);
	} 

	public void setSize(int newSize) {
		// Vector.setSize pads with nulls when it grows and drops trailing elements when it
		// shrinks.
		internal.setSize(newSize);
	} 

	public int capacity() {
		return internal.capacity();
	} 

	@Override
	public int size() {
		return internal.size();
	} 

	@Override
	public boolean isEmpty() {
		return internal.isEmpty();
	} 

	public Enumeration<T> elements() {
		return internal.elements();
	} 

	@Override
	public boolean contains(Object o) {
		return internal.contains(o);
	} 

	@Override
	public int indexOf(Object o) {
		return internal.indexOf(o);
	} 

	public int indexOf(Object o, int index) {
		return internal.indexOf(o, index);
	} 

	@Override
	public int lastIndexOf(Object o) {
		return internal.lastIndexOf(o);
	} 

	public int lastIndexOf(Object o, int index) {
		return internal.lastIndexOf(o, index);
	} 

	public T elementAt(int index) {
		return internal.elementAt(index);
	} 

	public T firstElement() {
		return internal.firstElement();
	} 

	public T lastElement() {
		return internal.lastElement();
	} 

	public void setElementAt(T obj, int index) {
		internal.setElementAt(obj, index);
	} 

	public void removeElementAt(int index) {
		internal.removeElementAt(index);
	} 

	public void insertElementAt(T obj, int index) {
		internal.insertElementAt(obj, index);
	} 

	public void addElement(T obj) {
		internal.addElement(obj);
	} 

	public boolean removeElement(Object obj) {
		return internal.removeElement(obj);
	} 

	public void removeAllElements() {
		internal.removeAllElements();
	} 

	@Override
	public Object[] toArray() {
		return internal.toArray();
	} 

	@Override
	public <T> T[] toArray(T[] a) {
		return internal.toArray(a);
	} 

	@Override
	public T get(int index) {
		return internal.get(index);
	} 

	@Override
	public T set(int index, T element) {
		return internal.set(index, element);
	} 

	@Override
	public boolean add(T e) {
		return internal.add(e);
	} 

	@Override
	public boolean remove(Object o) {
		return internal.remove(o);
	} 

	@Override
	public void add(int index, T element) {
		internal.add(index, element);
	} 

	@Override
	public T remove(int index) {
		return internal.remove(index);
	} 

	@Override
	public void clear() {
		internal.clear();
	} 

	@Override
	public boolean containsAll(Collection<?> c) {
		return internal.containsAll(c);
	} 

	@Override
	public boolean addAll(Collection<? extends T> c) {
		return internal.addAll(c);
	} 

	@Override
	public boolean removeAll(Collection<?> c) {
		return internal.removeAll(c);
	} 

	@Override
	public boolean retainAll(Collection<?> c) {
		return internal.retainAll(c);
	} 

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		return internal.addAll(index, c);
	} 

	@Override
	public String toString() {
		return internal.toString();
	} 

	@Override
	public ListIterator<T> listIterator(int index) {
		return internal.listIterator(index);
	} 

	@Override
	public ListIterator<T> listIterator() {
		return internal.listIterator();
	} 

	@Override
	public Iterator<T> iterator() {
		return internal.iterator();
	} 

	@Override
	public void forEach(Consumer<? super T> action) {
		internal.forEach(action);
	} 

	@Override
	public boolean removeIf(Predicate<? super T> filter) {
		return internal.removeIf(filter);
	} 

	@Override
	public void replaceAll(UnaryOperator<T> operator) {
		internal.replaceAll(operator);
	} 

	@Override
	public void sort(Comparator<? super T> c) {
		// Vector.sort uses a stable sort, so elements that compare equal keep their relative
		// order.
		internal.sort(c);
	} 

	@Override
	public Spliterator<T> spliterator() {
		return internal.spliterator();
	}

	/**
	 * Sorts in place by the extracted key and returns this. A null key throws when compared.
	 */
	public <E extends Comparable<E>> VectorT<T> sortBy(Function<T, E> elements) {
			// The key function runs on both sides of every comparison. It should give the same key
			// each time it sees an element. Example: sortBy(String::length) on [ccc,a,bb] gives
			// [a,bb,ccc].
			sort((a, b) -> elements.apply(a).compareTo(elements.apply(b)));
			return this;
		}
}
