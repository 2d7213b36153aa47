/*
 * Describes a point mapping with its inverse, plus separate x and y scale functions.
 */
package edu.renmefen.si.core.services.collection.xy;

import edu.renmefen.si.core.services.geometry.XY;

public interface XYTransform {
	XY transform(XY xy);
	XY inverse(XY xy);
	double scaleX(double dx);
	double scaleY(double dy);
}
