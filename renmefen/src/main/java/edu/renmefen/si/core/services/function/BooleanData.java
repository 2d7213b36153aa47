package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.services.collection.ArrayRange;
import edu.renmefen.si.core.services.collection.IntegerVector;

/** Indexed boolean data */
public interface BooleanData {
	/** Get the boolean value at index */
	boolean getData(int index);
	
	/** Number of elements */
	int size();

	/** Find the indices within range whose value equals the given value */
	IntegerVector findEqual(boolean value, ArrayRange range);
	
}
