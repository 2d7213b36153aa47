/*
 * A typed list whose elements are AxisAngle values.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.collection.ListT;
import edu.renmefen.si.core.services.geometry.AxisAngle;

public interface AxisAngleList extends ListT<AxisAngle>
{

}
