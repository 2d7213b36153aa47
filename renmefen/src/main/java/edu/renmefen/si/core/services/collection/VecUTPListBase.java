/*
 * Deprecated base whose plain get allocates a fresh VecUTP and hands it to the buffered get.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecUTP;

@Deprecated public abstract class VecUTPListBase extends ListBase<VecUTP> implements VecUTPList {
	@Override
	public VecUTP get(int i) {
		return get(i, new VecUTP());
	}
}
