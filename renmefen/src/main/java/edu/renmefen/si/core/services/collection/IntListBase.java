package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

/**
 * Implements every IntList search using only the abstract get and size. Each ranged method scans
 * from range.getOffset() up to, but not including, range.getEndIndex(), and collects matching
 * indexes into a new IntegerVector. The full-list overloads pass an ArrayRange built from 0 and
 * this.size().
 */
public abstract class IntListBase extends ListBase<Integer> implements IntList {

    /**
     * Because refval is a primitive int, the Integer returned by get is unboxed and compared by
     * value, not by reference. A null element throws NullPointerException during unboxing.
     */
    public IntegerVector findEqual(int refval, ArrayRange range)
    {
        IntegerVector iv = new IntegerVector();
        for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
        {
            if (get(i) == refval) iv.add(i);
        }
        return iv;
    }

    public IntegerVector findNotEqual(int refval, ArrayRange range)
    {
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) != refval) iv.add(i);
         }
         return iv;
    }

     public IntegerVector findGE(int refval, ArrayRange range){
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) >= refval) iv.add(i);
         }
         return iv;
     }

     public IntegerVector findGT(int refval, ArrayRange range){
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) > refval) iv.add(i);
         }
         return iv;
     }

     public IntegerVector findLE(int refval, ArrayRange range){
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) <= refval) iv.add(i);
         }
         return iv;
     }
     public IntegerVector findLT(int refval, ArrayRange range){
         IntegerVector iv = new IntegerVector();
         for (int i=range.getOffset(); i<range.getEndIndex(); i+=1)
         {
             if (get(i) < refval) iv.add(i);
         }
         return iv;
     }

     /**
      * Tracks the best value as a double, which holds any int exactly. The strict comparison keeps
      * the earliest index on ties. The first element is read up front, so the range must not be
      * empty.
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
      * first receives the index of the minimum and second the index of the maximum, each at its
      * earliest occurrence. Example: [4,9,1,9] gives first=2 and second=1. Unlike the Double
      * version, this method has no NaN handling, since int values have no NaN.
      */
     public IntRange findRange(ArrayRange range){
        // returns the indices of highest and lowest value within an array
         IntRange ri = new IntRange();
         double vMax, vMin;
         vMax = vMin = get(range.getOffset());
         ri.first = range.getOffset();
         ri.second = range.getOffset();
         for (int i=range.getOffset()+1; i<range.getEndIndex(); i+=1){
             if (get(i) < vMin){
                 vMin = get(i);
                 ri.first = i;
             }
             if (get(i) > vMax){
                 vMax = get(i);
                 ri.second = i;
             }
         }
         return ri;
     }

     /**
      * Converts the two indexes from findRange into the values stored there, minimum then maximum.
      */
     public Range2D getRange(ArrayRange range){
         IntRange ri = findRange(range);
         return new Range2D( get(ri.first), get(ri.second));
     }

     public Range2D getRange(){
        return getRange(new ArrayRange(0,this.size()));
     }

     public IntegerVector findEqual(int refval){ return findEqual(refval,new ArrayRange(0,this.size()));}
     public IntegerVector findGE(int refval){ return findGE(refval,new ArrayRange(0,this.size()));}
     public IntegerVector findGT(int refval){ return findGT(refval,new ArrayRange(0,this.size()));}
     public IntegerVector findLE(int refval){ return findLE(refval,new ArrayRange(0,this.size()));}
     public IntegerVector findLT(int refval){ return findLT(refval,new ArrayRange(0,this.size()));}
     public IntegerVector findNotEqual(int refval){ return findNotEqual(refval,new ArrayRange(0,this.size()));}

}
