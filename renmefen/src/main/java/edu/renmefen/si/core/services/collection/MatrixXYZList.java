package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * ToDo, having a generic specialized list may help to allocate matrix as cell memory range to allow copy from fixed size buffer.
 */
public interface MatrixXYZList extends ObjListT<MatrixXYZ> {

	
	
}
