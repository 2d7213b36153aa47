/*
 * Deprecated base whose plain get allocates a fresh VecXYZ and hands it to the buffered get.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecXYZ;

@Deprecated public abstract class VecXYZListBase extends ListBase<VecXYZ> implements VecXYZList {

	@Override
	public VecXYZ get(int i) {
		return get(i, new VecXYZ());
	}

}
