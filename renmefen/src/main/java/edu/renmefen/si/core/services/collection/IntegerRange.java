package edu.renmefen.si.core.services.collection;

/**
 * A mutable integer interval. Nothing enforces lo <= hi. contains treats both ends as inclusive,
 * while overlaps treats touching ends as not overlapping.
 */
public class IntegerRange
{
	protected int lo, hi;

	public IntegerRange()
	{
		lo = 0;
		hi = 0;
	}

	public IntegerRange(IntegerRange d)
	{
		lo = d.lo;
		hi = d.hi;
	}

	public IntegerRange(int low, int high)
	{
		lo = low;
		hi = high;
	}

	public void set(IntegerRange d)
	{
		lo = d.lo;
		hi = d.hi;
	}
	public void set(int low, int high){
		lo = low;
		hi = high;
	}

	public void setLow(int low)
	{
		lo = low;
	}

	public void setHigh(int high)
	{
		hi = high;
	}

	public int getHigh()
	{
		return hi;
	}

	public int getLow()
	{
		return lo;
	}

	public int getDelta() { return hi-lo; }
	/**
	 * Midpoint in floating point. Example: lo 1 and hi 4 give 2.5.
	 */
	public double getMiddle() { return lo + (hi-lo)/2.0; }

	/**
	 * translate and scale change this range and return it for chaining.
	 */
	public IntegerRange translate(int d) {
		lo += d; hi += d;
		return this;
	}

	public IntegerRange scale(int scale) {
		lo *= scale; hi *= scale;
		return this;
	}

	public boolean contains(IntegerRange range){
		return lo <= range.lo && range.hi <= hi;
	}

	public boolean contains(int t){
		return lo <= t && t <= hi;
	}

	// returns true if this range overlaps with a range
	// defined by other_lo and other_hi
	public boolean overlaps( int other_lo, int other_hi )
	{
		// Ranges that only touch do not overlap. Example: 0..5 and 5..8 give false.
		if (other_lo < lo) return other_hi > lo;
		else return other_lo < hi;
	}

	// returns true if this range overlaps with another IntegerRange object
	public boolean overlaps( IntegerRange range )
	{
		return overlaps(range.lo, range.hi);
	}

	// This routine returns a value that indicates the fraction of this range's span
	// that is overlapped by the range defined by other_lo and other_hi.
	public double overlapFraction ( int other_lo, int other_hi )
	{
		if ( overlaps( other_lo, other_hi ) )
		{
			// The fraction of this range's width that the other range covers. Example: this 0..10
			// and other 5..20 give 5/10 = 0.5.
			return (double) (Math.min( other_hi, hi ) - Math.max( other_lo, lo )) / (hi-lo);
		}else{
			return 0.0;
		}
	}

	// This routine returns a value that indicates the fraction of this range's span
	// that is overlapped by range.
	public double overlapFraction ( IntegerRange range ) {
		return overlapFraction( range.lo, range.hi );
	}

	public static double overlapFraction( int lo1, int hi1, int lo2, int hi2 ) {
		return new IntegerRange(lo1, hi1).overlapFraction( lo2, hi2 );
	}

	/**
	 * Returns equality of both ends, not an ordering.
	 */
	public boolean compareTo(IntegerRange range){
		return (lo == range.lo) && (hi == range.hi);
	}

	@Override
	public String toString()
	{
		return "" + lo + " " + hi;
	}

	/**
	 * Clamps v into lo..hi, both ends inclusive.
	 */
	public int cap(int v)
	{
		if (v < lo) return lo;
		if (v > hi) return hi;
		return v;
	}
}
