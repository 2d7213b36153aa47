/*
 * Splits a closed contour of sphere points into the pieces that lie above an elevation circle, and
 * stores each piece, closed along that circle, as an element of this vector. The constructor first
 * finds a point below the circle that is followed by one above it, and makes circularIndex start
 * there, so no piece crosses the end of the walk. It then repeats three steps:
 * findFirstIngressIntersection finds the next rise, intersect builds the entry and exit points,
 * and tracBackTo fills the arc of the circle from the exit back to the entry.
 */
package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Vector;

public class PolarShapeIntersect extends Vector<VecUTPList>
{
    private int n;
    /**
     * Rotation offset used by circularIndex. It is still 0 during the first search, so that search
     * reads raw indices; afterwards it holds the contour index of a point below the circle that is
     * followed by one above.
     */
    private int i0 = 0;
    
    public PolarShapeIntersect(VecUTPList contour, double elevation) {
        n = contour.size();
        
        i0 = findFirstIngressIntersection(contour, elevation, 0);
        if (i0 < 0) return; // all points are below limb
        
        // all points are above limb
        if (i0 == n) {
            if (contour.size() > 2) {
                add(contour);
            }
            return;
        }
        
        // Each later search starts at the exit index in walk order and returns the last point
        // below before the next rise, so walk indices i and i + 1 always lie on either side of the
        // entry crossing.
        for (int i = 0; i < n; i = findFirstIngressIntersection(contour, elevation, i)) {
            VecUTPVector ct = new VecUTPVector();
            VecUTP pos0 = intersect(contour, i, i + 1, elevation);
            ct.add(pos0); // start of region

            // walk till exit
            i++;
            VecUTP last = contour.get(circularIndex(i));
            while (i < n && last.theta() > elevation) {
                ct.add(new VecUTP(last));
                i++;
                if (i < n) last = contour.get(circularIndex(i));
            }
            
            // The walk reached the end of the rotated order, so the piece is closed from the crossing
            // before rotated index 0 back to pos0.
            if (i == n) { // no more positions above limb
                last = intersect(contour, i - 1, i, elevation);
                ct.add(last); // end of region
                if (ct.size() > 2) {
                    add(tracBackTo(last, pos0, elevation, ct));
                }
                return;
            }
            
            last = intersect(contour, i - 1, i, elevation);
            ct.add(last); // end of region
            if (ct.size() > 2) {
                add(tracBackTo(last, pos0, elevation, ct));
            }
        }
    }
    
    /**
     * Appends points on the elevation circle at 1 degree phi steps strictly between from (the
     * exit) and to (the entry), going the shorter way round, and returns the same ct. Example:
     * from at 10 and to at 13.5 degrees adds 11, 12 and 13 degrees.
     */
    private VecUTPList tracBackTo(VecUTP from, VecUTP to, double elevation, VecUTPVector ct) {
        double pTo = to.phi();
        double pFrom = from.phi();
        
        double step = Math.toRadians(1.0);
        double d = pTo - pFrom;
        if (d > 0) {
            if (d < Math.PI) {
                pFrom += step;
                while (pFrom < pTo) {
                    ct.add(new VecUTP(pFrom, elevation));
                    pFrom += step;
                }
            } else {
                // Decreasing across the ±180 degree seam: from at -170 and to at 170 degrees gives
                // d = 340, so the walk runs from 189 down to 171, and values above 180 are shifted
                // back to -171 through -179.
                pFrom += Math.PI * 2;
                pFrom -= step;
                while (pFrom > pTo) {
                    double p = pFrom;
                    if (p > Math.PI) p -= Math.PI * 2;
                    ct.add(new VecUTP(p, elevation));
                    pFrom -= step;
                }
            }
        } else {
            if (d > -Math.PI) {
                pFrom -= step;
                while (pFrom > pTo) {
                    ct.add(new VecUTP(pFrom, elevation));
                    pFrom -= step;
                }
            } else {
                pTo += Math.PI * 2;
                pFrom += step;
                while (pFrom < pTo) {
                    double p = pFrom;
                    if (p > Math.PI) p -= Math.PI * 2;
                    ct.add(new VecUTP(p, elevation));
                    pFrom += step;
                }
            }
        }
        
        return ct;
    }
    
    /**
     * Takes walk indices, and callers pass one point above the circle and one below, so their z
     * values differ. The result lies on the straight chord between the two points.
     */
    private VecUTP intersect(VecUTPList contour, int i, int j, double elevation) {
        VecXYZ pos0 = contour.get(circularIndex(i)).createXYZ();
        VecXYZ pos1 = contour.get(circularIndex(j)).createXYZ();
        
        // Linear interpolation in z between the two points to the elevation circle's height.
        double y = Math2.interpolate(pos1.y, pos0.y, pos1.z, pos0.z, Math.sin(elevation));
        double x = Math2.interpolate(pos1.x, pos0.x, pos1.z, pos0.z, Math.sin(elevation));
        VecXYZ p = new VecXYZ(x, y, Math.sin(elevation));
        return p.createUTP();
    }
    
    /**
     * Walk index n wraps back to i0, which closes the contour. Example: n = 8 and i0 = 5 map 0, 1,
     * 2, 3 to 5, 6, 7, 0.
     */
    private int circularIndex(int i) {
        return (i + i0) % n;
    }

    /**
     * Scans from walk index i, first past points above, then past points below, and returns the
     * last below index before the next rise. It returns the size when the rest lies above, and -1
     * when the scan began at 0 and every point lay below. The local i0 shadows the field.
     */
    private int findFirstIngressIntersection(VecUTPList contour, double elevation, int i) {
        while(i < contour.size() && contour.get(circularIndex(i)).theta() > elevation) i++;
        if (i == contour.size()) return i; // all values above elevation
        
        int i0 = i;
        while(i < contour.size() && contour.get(circularIndex(i)).theta() < elevation) i++;

        if (i0 == 0 && i == contour.size()) return -1; // all values below elevation
        return i - 1;
    }
}
