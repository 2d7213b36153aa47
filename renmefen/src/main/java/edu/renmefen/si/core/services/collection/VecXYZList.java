/*
 * Names the list type for VecXYZ elements, adding no members.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface VecXYZList extends ObjListT<VecXYZ> {

}
