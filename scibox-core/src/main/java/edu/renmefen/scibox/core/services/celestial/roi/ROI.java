package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.geometry.VecUTP;

/**
 * ROI describes a contour with center direction and extent
 * on the celestial sphere.
 * 
 */
public interface ROI extends VecUTPList
{
    /**
     * Center direction of the contour.
     */
    public VecUTP getCenter();

    /**
     * Extent of the contour around its center; CircularROI returns its half cone.
     */
    public double getMaxArc();

}
