/*
 * Vector of VecXYZ whose buffered get copies the stored element through setTo.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public class VecXYZVector extends VectorT<VecXYZ> implements VecXYZList {
	@Override
	public VecXYZ get(int i, VecXYZ out) {
		return out.setTo(get(i));
	}
}
