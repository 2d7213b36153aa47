/*
 * Holds a numeric interval as public lo and hi fields, with comparators, in-place edits,
 * containment and overlap tests, intersection and linear mapping. Because it implements
 * PublicFields, the reflective clone, copy and setNull helpers act on lo and hi. Mutators change
 * this object, and translate and scale also return it for chaining, while intersect and findRange
 * build new instances.
 */
package edu.renmefen.si.core.definition;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Double min max as they fit in a range.
 *
 */
public class Range2D implements PublicFields 
{
  public double lo;
  public double hi;
  
  /**
   * Orders by lo, breaking ties by hi, so [1,3] sorts before [1,5] and both before [2,2].
   */
  public static Comparator<Range2D> sortByLow = new Comparator<Range2D>()
  {

    @Override
    public int compare(Range2D o1, Range2D o2)
    {
      int compare = Double.compare(o1.getLow(), o2.getLow());
      if (compare == 0) {compare = Double.compare(o1.getHigh(), o2.getHigh());}
      return compare;
    }
  };
  
  /**
   * Orders by width hi minus lo only; equal widths compare as 0 whatever their positions.
   */
  public static Comparator<Range2D> sortByDelta = new Comparator<Range2D>()
  {

    @Override
    public int compare(Range2D o1, Range2D o2) {return Double.compare(o1.getDelta(), o2.getDelta());}
  };
  
  public static Comparator<Range2D> sortByHigh = new Comparator<Range2D>()
      {
    @Override
    public int compare(Range2D o1, Range2D o2)
    {
      int compare = Double.compare(o1.getHigh(), o2.getHigh());
      if (compare == 0) {compare = Double.compare(o1.getLow(), o2.getLow());}
      return compare;
    }
      };
  
  public Range2D(){}
  
  public Range2D(Range2D range) {lo = range.lo; hi = range.hi;}
  
  public Range2D(double low, double high) {lo = low; hi = high;}
  
  public final void set(Range2D range) {lo = range.lo; hi = range.hi;}
  
  public final void set(double low, double high) {lo = low; hi = high;}
  
  public final void setLow(double low ) {lo = low;}
  
  public final void setHigh(double high ) {hi = high;}
  
  public final void setMaxOf(double max) {hi = Math.max(hi, max);}
  
  public final void setMinOf(double min) {lo = Math.min(lo, min);}
  
  /**
   * Only widens: each bound moves outward, never inward, so [2,4] merged with [3,9] becomes [2,9].
   */
  public void setMinMaxOf(Range2D newRange) {setMaxOf(newRange.hi); setMinOf(newRange.lo);}
  
  public void setMinMaxOf(double val) {setMaxOf(val); setMinOf(val);}
  
  public final double getHigh() {return hi;}
  
  public final double getLow() {return lo;}
  
  public final double getDelta() {return (hi - lo);}
  
  public final double getMiddle() {return (lo + (hi - lo)/2.0);}
  
  /**
   * Shifts both bounds in place and returns this for chaining; [1,3] translated by 2 becomes
   * [3,5].
   */
  public final Range2D translate(double d) {lo += d; hi += d; return this;}
  
  public final Range2D scale(double scale) {lo *= scale; hi *= scale; return this;}
  
  public final double cap(double v)
  {
    if(v < lo)      return lo;
    else if(v > hi) return hi;
    else            return v;  
  }
  
  public final boolean contains(Range2D range) {return lo <= range.lo && range.hi <= hi;}
  
  public final boolean contains(double t) {return lo <= t && t <= hi;}
  
  /**
   * Same inclusive test as contains(double); containNE below excludes the end points.
   */
  public final boolean containEQ(double t) {return lo <= t && t <= hi;}
  
  public final boolean containNE(double t) {return lo < t && t < hi;}
  
  
  
  /**
   * Strict test: ranges that only share an end point do not overlap, e.g. [0,1] with [1,2] gives 1
   * < 1, false.
   */
  public final boolean overlaps(double other_lo, double other_hi)
  {
    if(other_lo < lo) return other_hi > lo;
    else              return other_lo < hi;
  }
  
  public final boolean overlaps(Range2D range) {return overlaps(range.lo, range.hi);}
  
  /**
   * Overlap width divided by this range's width, so [0,10] against [5,20] gives (10 - 5) / 10 =
   * 0.5.
   */
  public final double overlapFraction(double other_lo, double other_hi)
  {
    if(overlaps(other_lo, other_hi)) return (Math.min(other_hi, hi) - Math.max(other_lo, lo))/(hi-lo);

    return 0.0; // no overlaps;
  } 
  
  public final double overlapFraction(Range2D range) {return overlapFraction(range.lo, range.hi);}
  
  /**
   * Uses == on the doubles, whereas equals compares bit patterns; they differ for NaN and for 0.0
   * versus -0.0.
   */
  public boolean compareTo(Range2D range) {return lo == range.lo && hi == range.hi;}
  
  @Override
  public String toString() {return String.valueOf(lo) + " "+ String.valueOf(hi);}
  
  @Override
  public Object clone() throws CloneNotSupportedException {return super.clone();}
  
  /**
   * Returns null when the ranges are disjoint or only touch; otherwise the new lower bound is the
   * larger lo, e.g. [0,5] with [3,8] gives [3,5].
   */
  public Range2D intersect(Range2D range)
  {
    if(lo < range.lo)
    {
      if(hi <= range.lo) return null;
        else return new Range2D(range.lo,Math.min(hi,range.hi));
    }
    else
    {
      if(range.hi <= lo) return null;
        else return new Range2D(lo,Math.min(hi,range.hi));
    }
  }
  
  /**
   * Scans once for min and max; val must hold at least one element, since val[0] is read first.
   */
  public static Range2D findRange(double val[])
  {
      double min = val[0];
      double max = val[0];
      for(int i=1;i<val.length;i++)
      {
          min = Math.min(min,val[i]);
          max = Math.max(max,val[i]);
      }
      
      return new Range2D(min,max);
  }
  
  /**
   * Maps x linearly from this range onto linearFunction: with this [0,10] and target [100,200], x
   * = 5 gives 0.5 * 100 + 100 = 150.
   */
  public double interpolate(Range2D linearFunction,double x)
  {
    return ((x - lo)/(hi-lo))*(linearFunction.hi - linearFunction.lo) + linearFunction.lo;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 1;
    long temp;
    temp = Double.doubleToLongBits(hi);
    result = PRIME * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(lo);
    result = PRIME * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    Range2D other = (Range2D) obj;
    if (Double.doubleToLongBits(hi) != Double.doubleToLongBits(other.hi)) return false;
    if (Double.doubleToLongBits(lo) != Double.doubleToLongBits(other.lo)) return false;
    return true;
  }
  /**
   * Extends the range so that it includes the given value.
   * @param v the value to include
   */
  public void extendsRange(double v)
  {
    if (v < lo) {lo = v;}
    if (v > hi) {hi = v;}
  }
  
  /**
   * A method for setting up a range based on a generic supplier of double values.
   * @param <S> the type that is in the list
   * @param list the list to set the range
   * @param func the function that can return a value from the list 
   */
  public <S> void setRange(List<S> list, Function<S,Double> func)
  {
    set(Double.POSITIVE_INFINITY,Double.NEGATIVE_INFINITY);
    // Since lo starts at positive infinity and hi at negative infinity, the first value sets both
    // bounds; an empty list leaves lo above hi.
    list.forEach(v->extendsRange(func.apply(v)));
  }
}
