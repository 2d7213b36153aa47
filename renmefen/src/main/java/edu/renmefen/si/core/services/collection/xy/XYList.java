package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ObjListT;
import edu.renmefen.si.core.services.geometry.XY;

public interface XYList extends ObjListT<XY> {

	/**
	 * Translates this coordinate array by adding the specified offset.
	 * <p>
	 * The caller is responsible for managing this resource. That is, to translate an xy array and continue
	 * using that array, the caller should do something like:
	 * <pre>
	 * XYArray xys = ...;
	 * xys = xys.translate(offset);
	 * ...
	 * use xys
	 * </pre>
	 * @param offset
	 * @return a handle to a translated array.  Generally, this is a new instance, but may return this handle.
	 * No data is actually copied here.
	 */
	XYList translate(XY offset);
	/**
	 * Adds the point of array at the same index to each point, so array needs at least size()
	 * points.
	 */
	XYList translate(XYList array);

	/**
	 *
	 * @param scaleX
	 * @param scaleY
	 * @return a handle to a scaled array.  Generally, this is a new instance, but may return this handle.
	 * No data is actually copied here.
	 */
	XYList scale(double scaleX, double scaleY);

	/**
	 * The base implementation returns null for fewer than two points.
	 */
	Range2D getXRange();
	Range2D getYRange();
	/**
	 * Returns every crossing between the segments of this polyline and those of line2.
	 */
	XYList lineIntersect(XYList line2);
	XYList transform(XYTransform transform);
}
