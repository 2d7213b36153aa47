/*
 * Keeps doubles in ascending order and answers position and range queries with binary searches.
 * append accepts only a value above the last one, and insert places a value by searching for its
 * position. The inherited add and insertElementAt do not check order, so callers who use them must
 * keep the order themselves. Every finder and range query assumes the values are sorted.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.ListT;

@SuppressWarnings("serial")
public class SequentialDoubleVector extends DoubleVector implements DoubleList {
	
	// <L extends DoubleVector> L is a place holder for lists.  the function assumes the list is empty,
	// if not, the current list is also returned with the found values
	public <L extends DoubleVector> L getExclusive(Range2D range, L list) {
		// Starts at the first value above low and stops at the first value at or above high.
		int i=findGTIndex(range.getLow());
		if(i>=0) {
			while(i<size()) {
				if(get(i)<range.getHigh()) list.add(get(i++)); 
				else return list; 
			}
		}
		return list;
	}
	
	public <L extends DoubleVector> L getInclusive(Range2D range, L list) {
		int i = findGEIndex(range.getLow());
		if(i>=0) {
			while(i<size()) {
				if(get(i)<=range.getHigh()) list.add(get(i++)); 
				else return list; 
			} 
		}
		return list;
	}

	public void append(double value) throws ExecuteException {
		if(size()==0) {
			super.add(value);
			return;
		}
		// The comparison is strict, so a value equal to the last is rejected.
		if(value>lastElement()) {
			super.add(value);
			return;
		}
		throw new ExecuteException("value is less than the last element");
	}

	public int insert(double val){
		if(size()==0) {
			add(val);
			return 0;
		}
	
		// Inserts before the first greater value, so an equal value goes after the existing ones;
		// [1,3,3,5] plus 3 gives index 3.
		int i = findGTIndex(val);
		if(i>=0) { 
			insertElementAt(val,i);
			return i;
		}

		add(val);
		return size()-1;
	}
	
	public void insert(ListT<Double>ts){
		for(int i=0; i<ts.size(); i++)insert(ts.get(i));
	}

	
	/**
	 * Returns the last index whose value is below t0, or -1. For example, [1,3,5] with t0=3: mid=1
	 * holds 3, so last=1, the loop ends, and get(0)=1 < 3 gives 0.
	 */
	public int findLTIndex(double t0) {
		if(size()>0){
			int first = 0;
			if(get(first)>t0)return -1;
			int last = size()-1;
			if(get(last)<t0)return last;
			int mid = (first+last)/2;
			
			while(mid>first){ if(get(mid)<t0){first=mid;} else {last=mid;} mid=(first+last)/2;}
			if(get(first)<t0)return first;
		}
		
		return -1;
	}
	
	public int findLEIndex(double t0) {
		if(size()>0){
			int i = findLTIndex(t0);
			// When i is -1, element 0 is checked. Only one equal value is stepped over, so [1,3,3]
			// with t0=3 gives 1.
			if(i<size()-1 && get(i+1) == t0) return i+1;
			return i;
		}
		return -1;
	}
	
	/**
	 * Returns the first index whose value is above t0, or -1 when the last value is not above t0.
	 */
	public int findGTIndex(double t0) {
		if(size()>0){
			int first = 0;
			if(get(first)>t0)return first;
			int last = size()-1;
			if(get(last)<t0)return -1;
			int mid = (first+last)/2;
			
			while(mid>first){ if(get(mid)>t0){last=mid;} else {first=mid;}; mid=(first+last)/2; }
			if(get(last)>t0)return last;
		}
		
		return -1;
	}

	public int findGEIndex(double t0) {
		if(size()>0){
			int i = findLTIndex(t0)+1;
			if(i<size()) return i; 
		}
		return -1;
	}

	// values within the range, both ends included
	public ArrayRange findEQ(Range2D range) {
		if(size()>0){
			// For example, [1,2,3,4] with range [2,3]: i0=1 and i1=3, giving offset 1 and length
			// 2. If no value exceeds high, the end is size(). The result is null when no value
			// lies in the range.
			int i0=findLTIndex(range.getLow())+1;
			if(i0<size() && get(i0)<=range.getHigh()){
				int i1 = findGTIndex(range.getHigh());
				if(i1<0) i1 = size();
				return new ArrayRange(i0, i1-i0);
			}
		}
		return null;
	}
	
	// values within the range, both ends excluded
	public ArrayRange findNE(Range2D range) {
		if(size()>0){
			int i0=findGTIndex(range.getLow());
			if(i0>=0 && get(i0)<range.getHigh()){
				// For example, [1,2,3,4] with range (1,4): i0=1 and i1=2, so the length is 2.
				int i1 = findLTIndex(range.getHigh());
				return new ArrayRange(i0, i1-i0+1);
			}
		}
		return null;
	}
}
