package edu.renmefen.si.core.services.algorithms;

import edu.renmefen.si.core.services.collection.ListUtil;
import edu.renmefen.si.core.services.geometry.AzRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a set of azimuth ranges, and will handle range wrapping.
 */
public class AzimuthCoverage {

	/**
	 * Holds the ranges sorted by start with no overlaps after each pack(); justAdd() adds a range
	 * without packing.
	 */
	private ArrayList<AzRange> list = new ArrayList<>();

	public AzimuthCoverage() {

	}

	/**
	 * DANGER! This will just add this new set, which may overlap with another set, is it explicitly rises the possibility for overlaps.
	 * 
	 * @param range
	 */
	public void justAdd(AzRange range) {
		list.add(range);
	}

	/**
	 * Does a union of the incoming azimuth range list.
	 * 
	 * @param covered
	 */
	public AzimuthCoverage(List<AzRange> covered) {
		list.addAll(covered);
		pack();
	}

	public boolean containEQ(double angle) {
		for (AzRange range : list) {
			if (range.containEQ(angle)) return true;
		}
		return false;
	}

	/**
	 * Adds range to sets as a union.
	 * 
	 * @param range
	 */
	public AzimuthCoverage union(AzRange range) {
		if (list.isEmpty()) {
			list.add(range);
			return this;
		}
		list.add(range);
		pack();
		return this;
	}

	private void sort() {
		ListUtil.sortBy(list, r -> r.getStart());
	}

	private void pack() {
		if (list.size() < 2) return;
		sort();
		ArrayList<AzRange> unioned = new ArrayList<>();
		AzRange cur = list.get(0);
		// A range whose stop reaches the first start plus 2π wraps past 2π into the first range.
		double wrapStart = cur.getStart() + 2 * Math.PI;
		AzRange next;
		for (int i = 1; i < list.size(); i++) {
			next = list.get(i);
			// The test is strict, so a range starting exactly at cur's stop is merged, not kept
			// apart.
			if (next.getStart() > cur.getStop()) {
				unioned.add(cur);
				cur = list.get(i);
			} else if (next.getStop() > cur.getStop()) {
				double width = list.get(i).getStop() - cur.getStart();
				// Widens the stored AzRange itself, which is the same object that was passed to
				// union() or the constructor.
				cur.setWidth(width);
			}
			if (cur.getStop() >= wrapStart) {
				// We then have a number of ranges wrapping... if we find them, fold them in.
				if (unioned.isEmpty()) {
					// Nothing is kept apart yet, so cur spans the whole circle.
					list.clear();
					cur.setWidth(2 * Math.PI);
					list.add(cur);
					return;
				}
				double wrapStop = cur.getStop() - 2 * Math.PI;
				// Example: first range [0.5, 1.5] and a later one [5, 7]. wrapStop is 7 - 2π ≈
				// 0.717, so the later range grows to width 2 + (1.5 - 0.717) ≈ 2.783.
				while (!unioned.isEmpty() && unioned.get(0).getStart() <= wrapStop) {
					next = unioned.get(0);
					if (next.getStop() < wrapStop) {
						unioned.remove(0);
						continue; // inside cur
					}
					double width = cur.getWidth() + (next.getStop() - wrapStop);
					cur.setWidth(width);
					unioned.remove(0);
				}
			}
		}
		// Add final cur
		unioned.add(cur);
		list.clear();
		list.addAll(unioned);
	}

	/**
	 * Will create a AzimuthCoverage that is the complement of this one.
	 * 
	 * @return the complement coverage
	 */
	public AzimuthCoverage findInverse() {
		AzimuthCoverage inv = new AzimuthCoverage();
		if (list.isEmpty()) {
			inv.list.add(new AzRange(0, 2 * Math.PI));
			return inv;
		}
		if (list.size() == 1) {
			AzRange sub = list.get(0);
			double width = 2 * Math.PI - sub.getWidth();
			if (width <= 0) return inv;
			double start = sub.getStop();
			// Moves the start of the complement into (-π, π].
			if (start > Math.PI) start -= 2 * Math.PI;
			inv.list.add(new AzRange(start, width));
			return inv;
		}

		AzRange cur = list.get(0);
		double wrapStart = 2 * Math.PI + cur.getStart();
		double lastStop = cur.getStop();
		// Gaps between consecutive ranges
		for (int i = 1; i < list.size(); i++) {
			double nextStart = list.get(i).getStart();
			// Relies on the sorted, non-overlapping order that pack() leaves.
			inv.list.add(new AzRange(lastStop, nextStart - lastStop));
			lastStop = list.get(i).getStop();
		}
		// May be a hole at end, or this could loop?
		if (lastStop < wrapStart) {
			double width = wrapStart - lastStop;
			if (lastStop > Math.PI) lastStop -= 2 * Math.PI;
			inv.list.add(new AzRange(lastStop, width));
		}
		inv.pack();
		return inv;
	}

	/**
	 * Except for manually removing some elements, there should be no need to clear this structure.
	 * 
	 * @return the backing list of ranges
	 */
	public List<AzRange> findSets() {
		return list;
	}

	public void dump() {
		list.forEach(e -> System.out.println(Math.toDegrees(e.start) + " " + Math.toDegrees(e.getStop())));
	}

	public List<AzRange> getCoverage() {
		return list;
	}

}
