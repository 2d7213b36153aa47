/*
 * Names the list type for VecUTP elements, adding no members.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.VecUTP;

public interface VecUTPList extends ObjListT<VecUTP> {
}
