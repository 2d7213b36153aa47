/*
 * Base for lazy views over a parent point list, whose size always follows the parent's.
 */
package edu.renmefen.si.core.services.collection.xy;

abstract class TransformedList extends XYListBase {
	protected XYListBase parent;
	public TransformedList(XYListBase parent) {
		this.parent = parent;
	}

	@Override
	public int size() {
		return parent.size();
	}

}
