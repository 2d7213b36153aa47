/*
 * Built by createIntersectIndices to pair the intersection windows with two index lists, getSet1
 * and getSet2, which give the containing window in each source list; window access and size pass
 * straight through to the wrapped list.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.services.collection.IntList;

public class TWindowSetIndices extends TWindowListBase
{
	private TWindowList list;
	private IntList itw1;
	private IntList itw2;

	//------------------------------------------------------------------------------------------
	public TWindowSetIndices(TWindowList list, IntList itw1, IntList itw2)
	{
		this.list = list;
		this.itw1 = itw1;
		this.itw2 = itw2;
	}

	@Override
	public TWindow getTWindow(int i) {
		return list.getTWindow(i);
	}
	
	public IntList getSet1()
	{
		return itw1;
	}
	
	public IntList getSet2()
	{
		return itw2;
	}

	@Override
	public int size() {
		return list.size();
	}
}
