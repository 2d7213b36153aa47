/*
 * Splits a closed polar contour into the pieces lying above an elevation circle and stores each
 * piece as an element of this Vector. Contour indices are rotated by i0 through circularIndex, so
 * the scan starts at the point just before an ingress crossing. Each piece runs from the
 * interpolated ingress crossing, through the points above, to the interpolated exit crossing.
 * tracBackTo then closes it along the elevation circle in one-degree steps. Only pieces with more
 * than two points are kept.
 */
package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.definition.Math2;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Vector;

public class PolarShapeIntersect extends Vector<VecUTPList> {   

    private int n;    
    private int i0 = 0;

    
    public PolarShapeIntersect ( VecUTPList contour, double elevation )
    {
        n               =  contour.size();
        
        // 
        // Careful. Find the first intersection to the right of the offset,
        // otherwise you will find a previous ingress intersection.
        //
        i0 = findFirstIngressIntersection(contour, elevation, 0);
        // Negative means every point is below, so no piece is produced.
        if ( i0 < 0 ) return;
        // n means every point is above, so the whole contour is one piece.
        if ( i0 == n )
            {
                if ( contour.size() > 2 ) 
                    add(contour);
                return;
            }
        
        for ( int i = 0; i < n; i = findFirstIngressIntersection(contour, elevation, i) )
            {        
                VecUTPVector ct = new VecUTPVector();
                VecUTP pos0     = intersect ( contour, i, i + 1, elevation );
                ct.add( pos0 );
                i++;                
                
             // Find the EXIT intersection.
                VecUTP last = contour.get(circularIndex(i));
                while ( i < n && last.theta() > elevation ) { 
                    ct.add (new VecUTP ( last ));
                    i++;
                    if (i < n)
                        last = contour.get(circularIndex(i));
                }
                
                // Ran off the end while still above. The exit crossing lies on the chord back to
                // rotated index 0, and the piece is closed from it.
                if ( i == n ) {

                    last = intersect( contour, i - 1, i, elevation);
                    ct.add (last);
                    if ( ct.size() > 2 )
                        add ( tracBackTo ( last, pos0, elevation, ct ));                        
                    return;
                } 
                
                last = intersect( contour, i - 1, i, elevation);
                ct.add (last);
                                
                if ( ct.size() > 2 )
                    add ( tracBackTo ( last, pos0, elevation, ct ));       
            }
        
        
    }
    
   
    /**
     * Appends points on the elevation circle strictly between from and to, going the shorter way
     * round, and returns ct itself; from is already in ct, and to is ct's first point.
     */
    private VecUTPList tracBackTo ( VecUTP from, VecUTP to, double elevation, VecUTPVector ct )
    {
        double pTo    = to.phi();
        double pFrom  = from.phi();
        double step   = Math.toRadians(1); // One degree in radians
        double d      = pTo - pFrom;        
        if ( d > 0 )
            {
                 if ( d < Math.PI )
                    {
                        
                        for ( pFrom+=step; pFrom < pTo; pFrom+=step)
                            ct.add(new VecUTP(pFrom,elevation));
                        return ct;
                    } 
                 
                
                pFrom    += Math.PI * 2;
                for ( pFrom -= step; pFrom > pTo; pFrom-=step ) {
                    double p = pFrom;
                    if ( p > Math.PI ) p -= 2 * Math.PI;                    
                    ct.add(new VecUTP(p,elevation));
                }                   
                
            } else {
                if ( d > -Math.PI )
                    {
                        
                        for ( pFrom-=step; pFrom > pTo; pFrom-=step)
                            ct.add(new VecUTP(pFrom,elevation));
                        return ct;
                    }                                    
                
                // Example: from 170° to −170° gives d = −340°, so pTo becomes 190°, and the steps
                // 171°..189° are kept, with those past 180° mapped to −179°..−171°.
                pTo    += Math.PI * 2;
                for ( pFrom += step; pFrom < pTo; pFrom+=step )
                    {
                        double p = pFrom;
                        if ( p > Math.PI ) p -= Math.PI * 2; 
                        ct.add(new VecUTP ( p, elevation ));
                    }
            }
        return ct;
    }
    
        
    /**
     * Takes x and y where the chord from point i to point j meets the z of the elevation circle, by
     * interpolating against z, and converts back to polar form on the elevation circle.
     */
    private VecUTP intersect ( VecUTPList contour, int i, int j, double elevation ) {

        VecXYZ pos0 = contour.get(circularIndex(i)).createXYZ();
        VecXYZ pos1 = contour.get(circularIndex(j)).createXYZ();

        // z of the elevation circle comes from a unit point at phi 0; x and y are linear along the
        // chord, so only the resulting phi is kept, and theta is forced to the elevation.
        double z = new VecUTP(0.0, elevation).createXYZ().z;
        double y = Math2.interpolate(pos1.y,pos0.y,pos1.z,pos0.z,z);
        double x = Math2.interpolate(pos1.x,pos0.x,pos1.z,pos0.z,z);
        
        VecXYZ p = new VecXYZ(x,y,z);

        return new VecUTP(p.createUTP().phi(), elevation);
    }
    
    /**
     * Maps a rotated index to a contour index and wraps at n. Example: n = 5 and i0 = 4 map 0→4,
     * 1→0 and 5→4.
     */
    private int circularIndex (int i) { 
        return (i+i0) % n;
    }

    /**
     * Returns the last index of a below-elevation run that is followed by an above point, n if all
     * remaining points are above, or −1 if every point from 0 is below. The local i0 shadows the
     * field but does not affect circularIndex.
     */
    private int findFirstIngressIntersection(VecUTPList contour, double elevation, int i) {

        while ( i < contour.size() && contour.get(circularIndex(i)).theta() > elevation ) {
            i++;
        }

        if ( i == contour.size() ) return i; // all remaining values above the elevation
        
        int i0 = i;
        
        while ( i < contour.size() && contour.get(circularIndex(i)).theta() < elevation) {
            i++;
        }
        
        // A below run that reaches the end without starting at 0 returns n−1 instead.
        if ( i0 == 0 && i == contour.size() )
            return -1;
        
        return i - 1;
    }
    
}
