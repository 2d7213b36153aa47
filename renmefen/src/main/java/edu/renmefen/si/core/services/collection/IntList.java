/*
 * Mirrors the DoubleList contract for Integer lists, using int reference values and exact
 * comparisons only, with no epsilon forms. Range-limited searches take an ArrayRange. findRange
 * returns the indexes of the extremes, getRange returns their values, and findHighest and
 * findLowest return a single index.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.definition.Range2D;

public interface IntList extends ListT<Integer> {

	IntegerVector findEqual(int refval, ArrayRange range);
	IntegerVector findNotEqual(int refval, ArrayRange range);
	IntegerVector findGE(int refval, ArrayRange range);
	IntegerVector findGT(int refval, ArrayRange range);
	IntegerVector findLE(int refval, ArrayRange range);
	IntegerVector findLT(int refval, ArrayRange range);
    IntegerVector findGE(int refval);
    IntegerVector findGT(int refval);
    IntegerVector findLE(int refval);
    IntegerVector findLT(int refval);
    IntegerVector findEqual(int refval);
    IntegerVector findNotEqual(int refval);
    int findHighest(ArrayRange constraint);
    int findLowest(ArrayRange constraint);
    IntRange findRange(ArrayRange constraint);
    Range2D getRange(ArrayRange constraint);
    Range2D getRange();

}
