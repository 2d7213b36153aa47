/*
 * Shows a ListT of points shifted by a fixed offset and leaves the list unchanged. get writes the
 * sum into the caller's buffer, so each call reflects the list's current contents.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.geometry.XY;

public class TranslatedXYList extends XYListBase {
	XY offset;
	ListT<XY> list;
	public TranslatedXYList(ListT<XY> list, XY offset) {
		this.offset = new XY(offset);
		this.list = list;
	}

	public TranslatedXYList(ListT<XY> list, double x,double y) {
		offset = new XY(x,y);
		this.list = list;
	}

	@Override
	public int size() { return list.size(); }

	@Override
	public XY get(int i, XY buf) {
		XY xy = list.get(i);
		return buf.set(xy.x+offset.x,xy.y+offset.y);
	}

}
