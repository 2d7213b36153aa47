/*
 * Vector of VecUTP whose buffered get copies the stored element through set.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecUTP;

public class VecUTPVector extends VectorT<VecUTP> implements VecUTPList {
	@Override
	public VecUTP get(int i, VecUTP buffer) {
		return buffer.set(get(i));
	}
}
