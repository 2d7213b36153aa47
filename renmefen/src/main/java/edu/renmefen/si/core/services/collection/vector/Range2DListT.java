/*
 * Keeps a list of low/high ranges and supports union, exclude, intersect, inverse and pack, plus
 * binary-search lookups. Most operations assume the list is sorted by low and free of overlaps;
 * union produces that state, and the searches depend on it. New elements always come from the
 * subclass's create, so union, intersect and the copy constructor store copies. The getDelta
 * filters, by contrast, share the original objects. Mutating operations change this list and
 * return it, while inverse and the filters write to a list the caller passes in.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.collection.VectorT;

import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("serial")
public abstract class Range2DListT<T extends Range2D> extends VectorT<T>{
	
	/**
	 * Subclasses build an element from its bounds here; every copy made in this class goes through
	 * this factory.
	 */
	abstract protected T create(final double t0, final double t1);
	protected T create(Range2D twin){return create(twin.getLow(), twin.getHigh());}
	
	protected Range2DListT() {super();}
	public Range2DListT(final ListT<T>list) {
		super();
		for(int i=0; i<list.size(); i++) add(create(list.get(i)));
	}

	// nlog(n)
	public Range2DListT<T> union(final ListT<T>list){
		
		// The new ranges are appended first so that the sort and merge below handle old and new
		// ranges together.
		for(int i=0; i<list.size(); i++){
			add(create(list.get(i)));
		}
		
		if(size()>1){
			Collections.sort(this, new Comparator<T>(){
				@Override
				public int compare(T o1, T o2) {
					if(o1.getLow()<o2.getLow()) return -1;
					else if(o1.getLow()>o2.getLow()) return 1;
					return 0;
				}
			});

			// Sweeps the list while tStop holds the high of the last kept range. Any range
			// starting at or before tStop overlaps or touches it and is folded in. For example,
			// [1,3],[3,4],[6,7] becomes [1,4],[6,7].
			int i=1;
			double tStop = get(i-1).getHigh();
			while(i<size()){
				if(tStop>=get(i).getLow()){
					if(tStop<get(i).getHigh()){
						tStop=get(i).getHigh();
						get(i-1).setHigh(tStop);
					}
					// The index stays the same after a removal because the next element shifts
					// into position i.
					remove(i);
				} else tStop=get(i++).getHigh();
			}
		}
		
		return this;
	}
	
	public Range2DListT<T> exclude(final T range){
		// The search starts just after the last range ending at or before range.low, since earlier
		// ranges cannot overlap it. For example, excluding [3,5] from [0,10]: i becomes 0 and tEnd
		// 10 > 5, so the element becomes [5,10], and because 0 < 3, [0,3] is inserted before it.
		int i = findEndAtorBeforeIndex(range.getLow());
		i++;
		
		while(i<size()){
			double t = getLow(i);
			
			if(t>=range.getHigh()) return this;
			
			double tEnd = getHigh(i);

			if(tEnd>range.getHigh()) {
				get(i).set(range.getHigh(), tEnd);
				if(t<range.getLow()){
					insertElementAt(create(t, range.getLow()), i);
				}

				return this;
			}
			
			// This element ends inside range: it is cut to its part before range.low, or removed
			// if it starts inside range.
			if(t<range.getLow()){
				get(i++).set(t, range.getLow());
			} else remove(i);
		}
				
		return this;	
	}
	
	public Range2DListT<T> exclude(Range2DListT<T> list){
		if(list.size()==0)return this;
		for(int i=0;i<list.size();i++)exclude(list.get(i));
		return this;
	}
	
	/**
	 * j walks the ranges ending at or before range.high and keeps those ending after range.low;
	 * the next range is kept if it starts before range.high. For example, [0,2],[3,6],[8,9]
	 * intersected with [1,4] gives [1,2],[3,4].
	 */
	public Range2DListT<T> intersect(T range){
		if(size()==0)return this;
		VectorT<Range2D> tmp = new VectorT<>();
		int j = 0;
		while(range.getHigh()>=getHigh(j)){
			if(getHigh(j)>range.getLow()) tmp.add(range.intersect(get(j)));
			if(++j==size()) break;
		}
		if(j<size() && getLow(j)<range.getHigh()) tmp.add(range.intersect(get(j)));
		return replace(tmp);
	}

	/**
	 * The pieces are rebuilt with create so that every stored element is of type T.
	 */
	private Range2DListT<T> replace(VectorT<Range2D>list){
		removeAllElements();
		for( Range2D  e : list) add(create(e));
		return this;
	}
	
	/**
	 * Both lists must be sorted. j is shared across all ranges in list, so the scan is linear
	 * overall, and once this list runs out, the remaining ranges in list add nothing.
	 */
	public Range2DListT<T> intersect(VectorT<T> list){
		if(size()==0)return this;
		VectorT<Range2D> tmp = new VectorT<>();
		int j = 0;
		for(int i=0; i<list.size(); i++){
			T range = list.get(i);
			while(range.getHigh()>=getHigh(j)){
				if(getHigh(j)>range.getLow()) tmp.add(range.intersect(get(j)));
				if(++j==size()) return replace(tmp);
			} 
			if(getLow(j)<range.getHigh()) tmp.add(range.intersect(get(j)));
		}
		return replace(tmp);
	}	
	
	/**
	 * Writes the gaps of this list that fall inside range into twList and leaves this list
	 * unchanged. If the list is empty, or every range ends at or before range.low, the whole range
	 * is returned.
	 */
	public Range2DListT<T> inverse(T range, Range2DListT<T>twList) {
		if(size()==0){
			twList.add(create(range));
			return twList;
		}

		double tStart = range.getLow();
		int i = findEndAtorBeforeIndex(tStart);
		i++;
		if(i==size()) {
			twList.add(create(range));
			return twList;
		}
		
		double tStop = range.getHigh();
	
		// Adds the gap before the first range that ends after tStart, cut off at tStop.
		if(getLow(i)>tStart) twList.add(create( tStart, Math.min(getLow(i), tStop)));
		i++;
		while(i<size()){ 
			if(getLow(i)<tStop) {
				if(i>0){
					if(getLow(i)>getHigh(i-1))twList.add(create( getHigh(i-1), getLow(i)));
				} else twList.add(create(tStart, getLow(i)));
			} else {
				// The first range starting at or after tStop ends the scan; what remains is the
				// gap from the previous range's high to tStop.
				if(getHigh(i-1)<tStop) twList.add(create(getHigh(i-1), tStop));
				return twList;
			}
			i++;
		}
		// Reached only when every remaining range starts before tStop, so only the tail gap after
		// the last range is left.
		i = size()-1;
		if(getHigh(i)<tStop) twList.add(create(getHigh(i), tStop));
		
		return twList;
	}
		
	// merge consecutive ranges where one starts exactly where the previous one ends
	public Range2DListT<T> pack(){
		// Merges only when a range starts exactly where the previous one ends; overlapping ranges
		// are left to union.
		int i=1;
		while(i<size()){
			if(getLow(i)==getHigh(i-1)){
				get(i-1).setHigh(get(i).getHigh());
				remove(i);
			} else i++;
		}		
		return this;
	}


	public double getLow(int i) {
		return get(i).getLow();
	}
	
	public double getHigh(int i) {
		return get(i).getHigh();
	}
	
	
	/**
	 * Looks for a range with low < t < high, starting from the last range that ends at or before
	 * t. It returns -1 once a range starts at or after t; for example, with [1,3], t=1 gives -1
	 * and t=2 gives 0.
	 */
	public int findContainNEIndex(double t){
		int i0 = findEndAtorBeforeIndex(t);
		
		if(i0<0)i0=0;
		for(int i=i0; i<size(); i++){
			if(!(getLow(i)<t)) return -1;
			if(getHigh(i)>t) return i;
		}
		return -1;
	}
	public boolean containNE(double t) { return findContainNEIndex(t)>=0; }

	/**
	 * Endpoints count as inside. With [1,3],[3,5] and t=3, the search starts at 0 and returns the
	 * earlier range, 0.
	 */
	public int findContainEQIndex(double t){
		int i0 = findEndAtorBeforeIndex(t);
		
		if(i0<0)i0=0;
		for(int i=i0; i<size(); i++){
			if(!(getLow(i)<=t)) return -1;
			if(getHigh(i)>=t) return i;
		}
		return -1;
	}
	public boolean containEQ(double t) { return findContainEQIndex(t)>=0; }
	
	
	/**
	 * Binary search for the first range whose low is at or above t, keeping low(first) < t <=
	 * low(last). It returns -1 when t is at or beyond the last high.
	 */
	public int findStartAtorAfterIndex(double t){
		if(size()>0){
			int first = 0;
			if(t<=get(first).getLow())return first;
			int last = size()-1;
			if(t>=get(last).getHigh())return -1;
			int mid = (first+last)/2;
			
			while(mid>first){ if(t<=getLow(mid)){last=mid;} else {first=mid;}; mid=(first+last)/2; }
			if(t<=get(last).getLow())return last;
		}		
		return -1;
	}

	/**
	 * Returns the last range whose high is at or below t, or -1 when there is none. For example,
	 * [1,3] with t=2 gives -1.
	 */
	public int findEndAtorBeforeIndex(double t) {
		if(size()>0){
			int first = 0;
			if(t<=get(first).getLow())return -1;
			int last = size()-1;
			if(t>=get(last).getHigh())return last;
			int mid = (first+last)/2;
			
			while(mid>first){ if(t>=getHigh(mid)){first=mid;} else {last=mid;} mid=(first+last)/2; }
			if(t>=get(first).getHigh())return first;
		}
		return -1;
	}
	
	/**
	 * The same element objects are added to tws, not copies, so changes made through tws also show
	 * in this list. The same holds for the three filters below.
	 */
	public Range2DListT<T> getDeltaGE(final double duration, Range2DListT<T>tws) {
		for(final T tw : this) if(tw.getDelta()>=duration)tws.add(tw);
		return tws;
	}
	
	public Range2DListT<T> getDeltaGT(final double duration, Range2DListT<T>tws) {
		for(final T tw : this) if(tw.getDelta()>duration)tws.add(tw);
		return tws;
	}

	public Range2DListT<T> getDeltaLE(final double duration, Range2DListT<T>tws) {
		for(final T tw : this) if(tw.getDelta()<=duration)tws.add(tw);
		return tws;
	}
	
	public Range2DListT<T> getDeltaLT(final double duration, Range2DListT<T>tws) {
		for(final T tw : this) if(tw.getDelta()<duration)tws.add(tw);
		return tws;
	}


	/**
	 * Adds up getDelta over all elements, so overlapping ranges are counted once per element.
	 */
	public double coverage() {
		
		if(size()>0) {
			double dt = get(0).getDelta();
			int i=1;
			while(i<size()) dt += get(i++).getDelta();
			return dt;
		}
		return 0;
	}

}
