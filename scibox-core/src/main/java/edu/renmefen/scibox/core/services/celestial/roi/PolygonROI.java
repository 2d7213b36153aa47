/*
 * Treats an ordered vector of sphere points as a polygon region. The center is the direction of
 * the arithmetic mean of the points' Cartesian vectors, and the maximum arc is the largest pitch
 * from that mean to any point. Both methods recompute the mean in a loop over every point, and a
 * single point gives itself as center and 0 as arc.
 */
package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * PolygonROI is a contour given by a list of points on the sphere.
 * 
 */
public class PolygonROI extends VecUTPVector implements ROI
{
    /**
     * Mean direction of the contour points.
     */
    @Override
    public VecUTP getCenter() {
        if (size() == 1) {
            return get(0);
        }
        
        VecXYZ v = new VecXYZ();
        VecXYZ mid = new VecXYZ();
        for (int i = 0; i < size(); i++) {
            get(i).getXYZ(v);
            mid.add(v);
        }
        mid.scale(1.0 / size());
        return mid.createUTP();
    }

    @Override
    public double getMaxArc() {
        if (size() == 1) {
            return 0;
        }
        
        VecXYZ v = new VecXYZ();
        VecXYZ mid = new VecXYZ();
        for (int i = 0; i < size(); i++) {
            get(i).getXYZ(v);
            mid.add(v);
        }
        mid.scale(1.0 / size());
        // Starting at 0 keeps the result non-negative.
        double maxArc = 0;
        for (int i = 0; i < size(); i++) {
            maxArc = Math.max(maxArc, mid.pitch(get(i).getXYZ(v)));
        }
        return maxArc;
    }    
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        // An empty contour gives an empty string.
        if (size() > 0) {
            sb.append(get(0));
        }
        // Points are joined by colons, so three points print as p0:p1:p2.
        for (int i = 1; i < size(); i++) {
            sb.append(":").append(get(i));
        }
        
        return sb.toString();
    }
}
