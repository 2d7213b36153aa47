/*
 * Interface for a growable list of TWindow objects. It adds single windows or whole lists, selects
 * a sub-list by an IntList of indices, and applies set operations. Union, intersect and exclude
 * each take a TWindow or a TWindowList, in both a create-prefixed and a plain form; inverse takes
 * only a TWindow.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.IntList;

public interface TWindowVectorI extends TWindowList {
	public void add(TWindow w);

	public void add(TWindowList list);

	public TWindowVectorI get(IntList index);

	public TWindowVectorI createUnion(TWindow w);

	public TWindowVectorI createUnion(TWindowList list);

	public TWindowVectorI createIntersect(TWindow w);

	public TWindowVectorI createIntersect(TWindowList list);

	public TWindowVectorI createInverse(TWindow w);

	public TWindowVectorI createExclude(TWindowList list);

	public TWindowVectorI createExclude(TWindow w);

	public TWindowVectorI union(TWindow w);

	public TWindowVectorI union(TWindowList list);

	public TWindowVectorI intersect(TWindow w);

	public TWindowVectorI intersect(TWindowList list);

	public TWindowVectorI inverse(TWindow w);

	public TWindowVectorI exclude(TWindowList list);

	public TWindowVectorI exclude(TWindow w);

	public void sort();
}
