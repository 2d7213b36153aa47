/*
 * A table stored as a vector of row vectors. get(row, column) reads one cell, and rows may have
 * different lengths.
 */
package edu.renmefen.si.core.services.collection.vector;

import java.util.Vector;

@SuppressWarnings("serial")
public class ObjectTable<T> extends Vector<Vector<T>> {
	
	public void addRow(Vector<T>row){add(row);}
	public Vector<T> getRow(int i){return get(i);}
	public T get(int row, int column){return getRow(row).get(column);}
}
