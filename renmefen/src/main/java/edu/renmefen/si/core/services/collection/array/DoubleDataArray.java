/*
 * Stores a list of Double values in ArrayListBase storage and answers the DoubleList queries
 * (filters, threshold searches, boundaries, extrema and value ranges) by forwarding each one to an
 * inner DoubleListBase. That inner object keeps no elements of its own: it reads size and elements
 * back through this list, so every query sees the list's current content. Element storage and
 * access come from the base class, and query logic comes from DoubleListBase.
 */
package edu.renmefen.si.core.services.collection.array;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayListBase;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.DoubleListBase;
import edu.renmefen.si.core.services.collection.IntList;
import edu.renmefen.si.core.services.collection.IntRange;
import edu.renmefen.si.core.services.collection.IntegerVector;
import edu.renmefen.si.core.services.collection.ListT;

import java.util.function.Predicate;

public class DoubleDataArray extends ArrayListBase<Double> implements DoubleList
{
    public DoubleDataArray() {}
    
    public DoubleDataArray( Double[] list ) {
        super( list );
    }
    
    public DoubleDataArray(ListT<Double> list, IntList subset) {
        super(list, subset);
        
    }

    public DoubleDataArray(ListT<Double> list) {
        super(list);
    }
    /**
     * Returns a concrete Double[] of the requested size; Java cannot create an array of a type
     * parameter, so a typed subclass has to supply it to the generic base.
     */
    @Override
    protected Double[] init(int size) {
        return new Double[size];
    }

    
    /**
     * Adapter that implements only size and get, each calling the enclosing list, so the query
     * methods inherited from DoubleListBase run over this list without copying it. As a field
     * initializer it is assigned only after the super constructor returns, so it is still null
     * while any ArrayListBase constructor runs.
     */
    private DoubleListBase delegate = new DoubleListBase() {
        
        @Override
        public int size() {
            return DoubleDataArray.this.size();
        }
        
        @Override
        public Double get( int i ) {
            return DoubleDataArray.this.get( i );
        }
    };
    
    /**
     * From here on each query forwards its arguments unchanged to the delegate, so range limits,
     * epsilon handling and result order are decided in DoubleListBase, not here.
     */
    @Override
    public IntList filterIndex( Predicate<? super Double> filter ) {
        return delegate.filterIndex(filter);        
    }
    
    @Override
    public int findBoundary( double v, ArrayRange range ) {
        return delegate.findBoundary(v, range);        
    }
    
    /**
     * Whole-list form of findBoundary; the delegate chooses the range it searches.
     */
    public int findBoundary( double v ) {
        return delegate.findBoundary(v);        
    }
    @Override
    public IntegerVector findEqual( double v, ArrayRange range, double epsilon ) {
        return delegate.findEqual(v, range, epsilon);        
    }
    
    @Override
    public IntegerVector findEqual( double v, ArrayRange range ) {
        return delegate.findEqual(v, range);        
    }
    
    @Override
    public IntegerVector findEqual( double v, double epsilon ) {
        return delegate.findEqual(v,epsilon);        
    }
    
    @Override
    public IntegerVector findEqual( double v) {
        return delegate.findEqual(v);        
    }
    
    @Override
    public IntegerVector findGE( double v, ArrayRange range ) {
        return delegate.findGE(v, range);        
    }
    
    @Override
    public IntegerVector findGE( double v ) {
        return delegate.findGE(v);        
    }
    
    @Override
    public IntegerVector findGT( double v, ArrayRange range ) {
        return delegate.findGT(v, range);        
    }
    
    @Override
    public IntegerVector findGT( double v ) {
        return delegate.findGT(v);        
    }
    
    @Override
    public int findHighest( ArrayRange range ) {
        return delegate.findHighest(range);        
    }
    
    @Override
    public IntegerVector findLE( double v, ArrayRange range ) {
        return delegate.findLE(v, range);        
    }
    
    @Override
    public IntegerVector findLE( double v ) {
        return delegate.findLE(v);        
    }
    
    @Override
    public IntegerVector findLocalMaxima() {
        return delegate.findLocalMaxima();        
    }
    
    @Override
    public IntegerVector findLocalMinima() {
        return delegate.findLocalMinima();        
    }
    
    @Override
    public int findLowest( ArrayRange range ) {
        return delegate.findLowest(range);        
    }
    
    @Override
    public IntegerVector findLT( double v, ArrayRange range ) {
        return delegate.findLT(v, range);        
    }
    
    @Override
    public IntegerVector findLT( double v ) {
        return delegate.findLT(v);        
    }
    
    @Override
    public IntegerVector findNotEqual( double v, ArrayRange range, double epsilon ) {
        return delegate.findNotEqual(v, range, epsilon);        
    }
    
    @Override
    public IntegerVector findNotEqual( double v, ArrayRange range ) {
        return delegate.findNotEqual(v, range);        
    }
    
    @Override
    public IntegerVector findNotEqual( double v, double epsilon ) {
        return delegate.findNotEqual(v, epsilon);        
    }
    
    @Override
    public IntegerVector findNotEqual( double v ) {
        return delegate.findNotEqual(v);        
    }
    
    @Override
    public IntRange findRange( ArrayRange range ) {
        return delegate.findRange(range);        
    }

    /**
     * Element reads come from the base storage; the delegate's get calls this method, so every
     * forwarded query reads its elements here.
     */
    @Override
    public Double get( int i ) {
        return super.get( i );
    }

    /**
     * Value range over every element, computed by the delegate from size and get.
     */
    @Override
    public Range2D getRange() {
        return delegate.getRange();
    }

    @Override
    public Range2D getRange( ArrayRange range ) {
        return delegate.getRange(range);
    }
}
