package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.definition.Math2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A set of azimuth intervals kept in merged form: every add re-runs unify, so entries are
 * non-null, sorted by wrapped start and non-overlapping. An interval running past 2PI is joined
 * with the first entry when the two overlap.
 */
public class AngleIntervalSet implements Iterable<AzRange>
{
	// holds only the distinct elements, an empty object is an empty set
	private List<AzRange> holder;

	public AngleIntervalSet()
	{
		holder = new ArrayList<AzRange>();
	}

	public int size()
	{
		return holder.size();
	}

	public boolean isEmpty()
	{
		return size() == 0;
	}

	public boolean containsAngle(double angle)
	{
		boolean isElement = false;
		for (AzRange interval : this)
		{
			if (interval.containEQ(angle))
			{
				isElement = true;
				break;
			}
		}
		return isElement;
	}

	/**
	 * True when a single member contains the whole interval. Two touching members that together
	 * cover it are not counted.
	 */
	public boolean containsAngleInterval(AzRange thatInterval)
	{
		boolean isSubset = false;
		for (AzRange thisInterval : this)
		{
			if (thisInterval.containEQ(thatInterval))
			{
				isSubset = true;
				break;
			}
		}
		return isSubset;
	}

	/**
	 * An empty argument gives true.
	 */
	public boolean containsAngleIntervalSet(AngleIntervalSet that)
	{
		boolean areAllSubset = true;
		for (AzRange thatInterval : that)
		{
			boolean isSubset = false;
			for (AzRange thisInterval : this)
			{
				if (thisInterval.containEQ(thatInterval))
				{
					isSubset = true;
					break;
				}
			}
			if (!isSubset)
			{
				areAllSubset = false;
				break;
			}
		}
		return areAllSubset;
	}

	@Override
	public Iterator<AzRange> iterator()
	{
		return holder.iterator();
	}

	public void add(AzRange e)
	{
		// The argument is copied, so later changes to the caller's AzRange do not reach the set.
		holder.add(new AzRange(e));
		unify();
	}

	// same as intersect between a Set of a tuple
	public AngleIntervalSet intersection(AzRange otherInterval)
	{
		AngleIntervalSet other = new AngleIntervalSet();
		other.add(otherInterval);
		return intersection(other);
	}

	/**
	 * Intersect two intervals
	 */
	public static AngleIntervalSet intersection(AzRange a, AzRange b)
	{
		AngleIntervalSet intersected = new AngleIntervalSet();
		if (a == null || b == null)
		{
			return intersected;
		}

		// A width of 2PI within tolerance covers the whole circle, so the intersection is just the
		// other interval.
		if (Math.abs(a.getWidth() - 2.0 * Math.PI) <= a.getTolerance())
		{
			intersected.holder.add(b);
		}
		else if (Math.abs(b.getWidth() - 2.0 * Math.PI) <= b.getTolerance())
		{
			intersected.holder.add(a);
		}
		else
		{
			// Each interval is split at zero so intersectBounded only compares pieces inside one
			// turn. The null results it gives for overlaps within tolerance are dropped by unify.
			List<AzRange> aSplit = a.splitZeroCrossing();
			List<AzRange> bSplit = b.splitZeroCrossing();
			for (AzRange aSection : aSplit)
			{
				for (AzRange bSection : bSplit)
				{
					// remove intersection with 0 width, it is not part of the
					// set
					intersected.holder.add(AzRange.intersectBounded(aSection, bSection));
				}
			}
		}
		intersected.unify();
		return intersected;
	}

	public AngleIntervalSet intersection(AngleIntervalSet other)
	{
		AngleIntervalSet intersected = new AngleIntervalSet();
		for (AzRange thisInterval : this)
		{
			for (AzRange otherInterval : other)
			{
				// Each pair result is already merged, but pieces from different pairs can touch,
				// so the total is merged again.
				AngleIntervalSet intersectedPair = intersection(thisInterval, otherInterval);
				intersected.holder.addAll(intersectedPair.holder);
			}
		}

		// get rid of any duplicates in the intersection
		intersected.unify();
		return intersected;
	}

	public AngleIntervalSet union(AngleIntervalSet other)
	{
		AngleIntervalSet unified = new AngleIntervalSet();
		// unify rebuilds every entry, so the result shares no AzRange instance with either input.
		unified.holder.addAll(holder);
		unified.holder.addAll(other.holder);
		unified.unify();
		return unified;
	}

	// Given a pair of intervals, that union might not be a single contiguous
	// interval. Here we are looking the the
	// interval in the union that fully covers each interval
	public static AzRange mutualCover(AzRange first, AzRange second)
	{
		AzRange mutualCover;

		AngleIntervalSet coverage = new AngleIntervalSet();
		coverage.add(first);
		coverage.add(second);

		// Here is how it works, if the coverage is 1 it will be an object of
		// first and size 1, so we just
		// return that as the cover. If the coverage ends up sized as 2, it
		// means that the coverage needs to
		// be the smallest interval that includes both the first and second.
		// Therefore, we calculate two possibilities,
		// a start from the first and go to the maximum value that includes the
		// full first and second, as well as
		// a start from the second to the maximum value that includes both gap.
		// The smaller of those
		// two is the one that covers all.
		if (coverage.size() == 1)
		{
			// The two intervals overlapped or touched and were merged into one.
			mutualCover = coverage.iterator().next();
		}
		else if (coverage.size() == 2)
		{
			double firstStart = first.getStart();
			double firstStop = first.getStop();
			double secondStart = second.getStart();
			double secondStop = second.getStop();
			// find the coverage if we pin to the first interval and vice versa
			AzRange firstCover = new AzRange(firstStart, Math2.mod0To2PI(secondStop - firstStart));
			AzRange secondCover = new AzRange(secondStart, Math2.mod0To2PI(firstStop - secondStart));

			double tol = Math.max(first.getTolerance(), second.getTolerance());
			// select the smaller interval to be the mutual cover, but give
			// preference to the first.
			// Minor round errors could have secondCover be the smaller but
			// essential equal
			if (secondCover.getWidth() - firstCover.getWidth() >= -tol)
			{
				mutualCover = firstCover;
			}
			else
			{
				mutualCover = secondCover;
			}
		}
		else
		{
			throw new RuntimeException("Unexpected behavior");
		}
		return mutualCover;
	}

	private void unify()
	{
		// The order matters. Sorting needs the nulls gone, merging needs start order, and the wrap
		// step needs the highest start to be last.
		filterNull();
		sortByStart();
		unifySequence();
		unifyWrap();
	}

	private void filterNull()
	{
		List<AzRange> temp = new ArrayList<>();
		for (AzRange interval : holder)
		{
			if (interval != null)
			{
				temp.add(interval);
			}
		}
		holder = temp;
	}

	private void sortByStart()
	{
		// The sign is rounded instead of casting the difference, because a cast would turn any gap
		// under one radian into 0 (equal).
		holder.sort(  (a,b) -> { double startDiff = a.getWrappedStart() - b.getWrappedStart(); return (int) Math.round(Math.signum(startDiff)); } );
	}

	// walk through the set in start order and merge any overlapping segments
	private void unifySequence()
	{
		List<AzRange> temp = new ArrayList<>();
		AzRange prev = null;
		for (AzRange interval : this)
		{
			// Each entry is rebased to its wrapped start. The stop may still exceed 2PI.
			AzRange curr = new AzRange(interval.getWrappedStart(), interval.getWidth(), interval.getTolerance());
			if (prev == null)
			{
				prev = curr;
			}
			else
			{
				// A gap no larger than the bigger tolerance counts as touching and is merged.
				if (curr.getStart() - prev.getStop() > Math.max(prev.getTolerance(), curr.getTolerance()))
				{
					temp.add(prev);
					prev = curr;
				}
				else
				{
					// merge interval into a contiguous range
					double newStop = Math.max(prev.getStop(), curr.getStop());
					double newWidth = newStop - prev.getStart();
					if (newWidth > 2.0 * Math.PI)
					{
						newWidth = 2.0 * Math.PI;
					}
					prev = new AzRange(prev.getStart(), newWidth, Math.max(prev.getTolerance(), curr.getTolerance()));
				}
			}
		}
		if (prev != null)
		{
			temp.add(prev);
		}
		holder = temp;
	}

	// check if the last segments then just bump the first segments
	// alternatively just add
	// the same set shifted by 2PI. Either way works
	private void unifyWrap()
	{
		while (holder.size() >= 2)
		{
			// The last and first entries are compared until they no longer overlap. For example, last 350° wide 20° and
			// first 5° to 30° merge into 350° wide 40°.
			AzRange prev = holder.get(holder.size() - 1);
			AzRange curr = holder.get(0);
			if (prev.getStop() - 2.0 * Math.PI > -prev.getTolerance())
			{
				double prevWrappedStop = prev.getStop() - 2.0 * Math.PI;
				if (prevWrappedStop - curr.getStart() > -Math.max(prev.getTolerance(), curr.getTolerance()))
				{
					// merge interval into a contiguous range
					double newStop = Math.max(prevWrappedStop, curr.getStop());
					double newWidth = newStop - prev.getStart() + 2.0 * Math.PI;
					prev = new AzRange(prev.getStart(), newWidth, Math.max(prev.getTolerance(), curr.getTolerance()));

					// The last entry is removed before index 0 so both indices stay valid. The
					// merged interval goes back at the end.
					holder.remove(holder.size() - 1);
					holder.remove(0);
					holder.add(prev);
					continue;
				}
			}
			break;
		}
	}

	/**
	 * Compares members in order, using AzRange equality (exact start and width, tolerance
	 * ignored).
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		AngleIntervalSet other = (AngleIntervalSet) obj;
		return holder.equals(other.holder);
	}

	public void clear()
	{
		holder.clear();
	}
}
