/*
 * Holds VecUTP points in an array-backed list, built from varargs or from a List copied into an
 * array; the buffered get copies the stored point into the caller's buffer through set.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecUTP;

import java.util.List;

public class VecUTPArray extends ArrayListBase<VecUTP> implements VecUTPList {
	public VecUTPArray(VecUTP... pts) {
		super(pts);
	}

	public VecUTPArray(List<VecUTP> track) {
		super(track.toArray(new VecUTP[0]));
	}

	@Override
	protected VecUTP[] init(int size) {
		return new VecUTP[size];
	}

	@Override
	public VecUTP get(int i, VecUTP buffer) {
		return buffer.set(get(i));
	}
}
