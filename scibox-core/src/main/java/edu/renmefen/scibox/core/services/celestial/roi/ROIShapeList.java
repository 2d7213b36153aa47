package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.collection.VecUTPList;

import java.util.Vector;

public class ROIShapeList extends Vector<VecUTPList>
{
    /**
     * Restrict the ROI shapes to the part above a latitude, potentially forming
     * many areas for a single source shape.
     * 
     * @param contours - shapes to restrict
     * @param latitude - limiting latitude
     * @return restricted shapes
     */
    public static ROIShapeList polarIntersect(ROIShapeList contours, double latitude) {
        // Each contour can yield no pieces, one, or many, kept in input order; a contour wholly
        // above is added itself, not copied.
        ROIShapeList list1 = new ROIShapeList();
        for (VecUTPList contour : contours) {
            PolarShapeIntersect intersects = new PolarShapeIntersect(contour, latitude);
            list1.addAll(intersects);
        }
        return list1;
    }
}
