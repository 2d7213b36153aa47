/*
 * Implements every DoubleList search on top of the abstract get and size, so a subclass only has
 * to supply element access. Each ranged method walks from range.getOffset() up to, but not
 * including, range.getEndIndex(). Matches are collected into a new IntegerVector, which satisfies
 * the IntList return type. The overloads without a range build an ArrayRange starting at 0 with
 * this.size() and delegate to the ranged version.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

 public abstract class DoubleListBase extends ListBase<Double> implements DoubleList {

    /**
     * Returns the index just before the first place where the values cross testval, or -1 if they
     * never cross inside the range. Example: with [1,2,5,7] and testval 4, the first value 1 is <=
     * 4, so the scan looks for a value > 4, finds 5 at index 2, and returns 1. The first element
     * is read before any bounds check, so the range must hold at least one element.
     */
    public int findBoundary(double testval, ArrayRange range){

         double val;
         int i = range.getOffset();
         val = get(i);
         if (val <= testval){
             i+=1;
             int n = range.getEndIndex();
             while (i < n){
                 val = get(i);
                 if (val > testval) return (i-1);
                 i+=1;
             }
             return -1;

         }else { // val > testval
             i+=1;
             int n = range.getEndIndex();
             while (i < n){
                 val = get(i);
                 if (val <= testval) return (i-1);
                 i+=1;
             }
             return -1;
         }
     }

    /**
     * The tolerance test is inclusive, so a difference exactly equal to epsilon counts as a match.
     * A NaN element gives a NaN difference, which fails both this test and the strict test in
     * findNotEqual, so NaN appears in neither result.
     */
    public IntegerVector findEqual(double refval, ArrayRange range, double epsilon) { // find all indices within an epsilon
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (Math.abs(get(i)-refval) <= epsilon) iv.add(i);
         }
         return iv;
     }

    public IntegerVector findNotEqual(double refval, ArrayRange range, double epsilon) { // find all indices that are not within epsilon
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (Math.abs(get(i)-refval) > epsilon) iv.add(i);
         }
         return iv;
     }

    /**
     * The Double returned by get is unboxed, so this is a numeric comparison rather than a
     * reference comparison. NaN never compares equal, so NaN elements appear only in the
     * findNotEqual result.
     */
    public IntegerVector findEqual(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) == refval) iv.add(i);
         }
         return iv;
     }

    public IntegerVector findNotEqual(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) != refval) iv.add(i);
         }
         return iv;
     }
     public IntegerVector findGE(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) >= refval) iv.add(i);
         }
         return iv;
     }

     public IntegerVector findGT(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) > refval) iv.add(i);
         }
         return iv;
     }

    public IntegerVector findLE(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) <= refval) iv.add(i);
         }
         return iv;
     }
     public IntegerVector findLT(double refval, ArrayRange range) {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) < refval) iv.add(i);
         }
         return iv;
     }

    /**
     * Because the comparison is strict, ties keep the earliest index. If the first element of the
     * range is NaN, no later value compares greater than it, so the method returns the offset.
     */
    public int findHighest(ArrayRange range){
         double v = get(range.getOffset());
         int i0 = range.getOffset();
         for (int i=range.getOffset()+1; i<range.getEndIndex(); i+=1){
             if (get(i) > v){
                 v = get(i);
                 i0 = i;
             }
         }
         return i0;
     }

    public int findLowest(ArrayRange range){
         double v = get(range.getOffset());
         int i0 = range.getOffset();
         for (int i=range.getOffset()+1; i<range.getEndIndex(); i+=1){
             if (get(i) < v){
                 v = get(i);
                 i0 = i;
             }
         }
         return i0;
     }

    /**
     * In the result, first is the index of the minimum and second is the index of the maximum. NaN
     * elements are skipped. A NaN start value is replaced by the first non-NaN value. Example:
     * [NaN,3,1] sets both indexes to 1 when it reads 3, then moves first to 2 when it reads 1,
     * giving (2,1).
     */
    public IntRange findRange(ArrayRange range){
        // returns the indices of highest and lowest value within an array
         IntRange ri = new IntRange();
         double v, vMax, vMin;
         vMax = vMin = get(range.getOffset());
         ri.first = range.getOffset();
         ri.second = range.getOffset();
         for (int i=range.getOffset()+1; i<range.getEndIndex(); i+=1){
             v = get(i);
             if (!Double.isNaN(v) )
             {
                if ( (v<vMin) || Double.isNaN(vMin))
                {
                    vMin = v;
                    ri.first = i;
                }
                if ((v>vMax) || Double.isNaN(vMax))
                {
                    vMax = v;
                    ri.second = i;
                }
             }
         }
         return ri;
     }

    /**
     * Reads the values at the two indexes chosen by findRange, minimum first. If every element is
     * NaN, both bounds are NaN.
     */
    public Range2D getRange(ArrayRange range){
         IntRange ri = findRange(range);
         return new Range2D( get(ri.first), get(ri.second));
     }

    @Override
    public Range2D getRange(){
        return getRange(new ArrayRange(0,this.size()));
    }

    public int findBoundary(double testval){ return findBoundary(testval, new ArrayRange(0,this.size()));}
    public IntegerVector findEqual(double refval, double epsilon){ return findEqual(refval,new ArrayRange(0,this.size()), epsilon);}
    public IntegerVector findEqual(double refval){ return findEqual(refval,new ArrayRange(0,this.size()));}
    public IntegerVector findGE(double refval){ return findGE(refval,new ArrayRange(0,this.size()));}
    public IntegerVector findGT(double refval){ return findGT(refval,new ArrayRange(0,this.size()));}
    public IntegerVector findLE(double refval){ return findLE(refval,new ArrayRange(0,this.size())); }
    public IntegerVector findLT(double refval){ return findLT(refval,new ArrayRange(0,this.size())); }
    public IntegerVector findNotEqual(double refval){ return findNotEqual(refval,new ArrayRange(0,this.size())); }
    public IntegerVector findNotEqual(double refval, double epsilon){ return findNotEqual(refval,new ArrayRange(0,this.size()), epsilon); }

    @Override
    public IntegerVector findLocalMaxima(){
         IntegerVector iv = new IntegerVector();
         if (this.size() > 2){
             double v0 = get(0);
             double v1 = get(1);
             if (v1 < v0) iv.add(0);
             for (int i = 2; i < this.size(); i+=1){
                 double v2 = get(i);
                 if ((v2 < v1) && (v0 < v1)){
                     iv.add(i-1);
                 }
                 v0 = v1;
                 v1 = v2;
             }
         }
         return iv;
     }

    @Override
    public IntegerVector findLocalMinima(){
         IntegerVector iv = new IntegerVector();
         if (this.size() > 2) {
             double v0 = get(0);
             double v1 = get(1);
             if (v1 > v0) iv.add(0);
             for (int i = 2; i < this.size(); i += 1) {
                 double v2 = get(i);
                 if ((v2 > v1) && (v0 > v1)) {
                     iv.add(i - 1);
                 }
                 v0 = v1;
                 v1 = v2;
             }
         }
         return iv;
     }

}
