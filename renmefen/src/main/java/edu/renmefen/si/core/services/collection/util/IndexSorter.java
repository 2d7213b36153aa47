package edu.renmefen.si.core.services.collection.util;

/**
 * Compares two entries given by their indexes.
 */
public interface IndexSorter {
    /**
     * Takes indexes rather than values, so an implementation reads the entries from its own data.
     */
    int compare(int index1, int index2);

}
