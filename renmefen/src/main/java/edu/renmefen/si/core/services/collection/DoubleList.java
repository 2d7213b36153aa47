/*
 * A read-only contract for a list of Double values that is searched by comparison. Each search
 * returns the indexes of matching elements as an IntList, and can be limited to an ArrayRange or
 * run over the whole list. Other methods return the index of the extreme value, the pair of
 * indexes of the extremes, the extreme values as a Range2D, a boundary crossing, or local extrema.
 * makeArray unboxes any such list into a primitive array.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

public interface DoubleList extends ListT<Double> {

    int findHighest(ArrayRange constraint);

    int findLowest(ArrayRange constraint);

    IntRange findRange(ArrayRange constraint);

    Range2D getRange(ArrayRange constraint);

    Range2D getRange();

    int findBoundary(double testval, ArrayRange constraint);

    IntList findGT(double refval, ArrayRange constraint);

    IntList findLT(double refval, ArrayRange constraint);

    IntList findLE(double refval, ArrayRange constraint);

    IntList findGE(double refval, ArrayRange constraint);

    IntList findEqual(double refval, ArrayRange constraint);

    IntList findNotEqual(double refval, ArrayRange constraint);

    IntList findEqual(double refval, ArrayRange constraint, double epsilon);

    IntList findNotEqual(double refval, ArrayRange constraint, double epsilon);

    IntList findGT(double refval);

    IntList findLT(double refval);

    IntList findLE(double refval);

    IntList findGE(double refval);

    IntList findEqual(double refval);

    IntList findNotEqual(double refval);

    IntList findEqual(double refval, double epsilon);

    IntList findNotEqual(double refval, double epsilon);

    IntList findLocalMinima();

    IntList findLocalMaxima();

	/**
	 * Allocates size() slots, then fills each slot through the list's indexed forEach, so slot i
	 * receives element i unboxed to a primitive double.
	 */
	static double[] makeArray(DoubleList vals) {
		double[] array = new double[vals.size()];
		vals.forEach((i,v) -> array[i] = (double) v);
		return array;
	}

}
