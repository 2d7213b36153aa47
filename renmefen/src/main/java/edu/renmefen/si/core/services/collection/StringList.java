package edu.renmefen.si.core.services.collection;

/**
 * List of Strings
 */
public interface StringList extends ListT<String> {

}
