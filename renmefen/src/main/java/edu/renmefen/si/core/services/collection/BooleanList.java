package edu.renmefen.si.core.services.collection;

/**
 * Boolean list.
 * 
 * 
 * @deprecated This class is deprecated. Time permitting, remove all
 *             references.
 */
@Deprecated
public interface BooleanList extends ListT<Boolean>
{

}
