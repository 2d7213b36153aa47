/*
 * A polygon of polar vertices used as a region. Its center is the mean of the vertices' Cartesian
 * vectors, converted back to polar form. Its maximum arc is the largest pitch from that mean to
 * any vertex.
 */
package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.collection.VecUTPVector;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class PolygonROI extends VecUTPVector implements ROI {

    @Override
    public VecUTP getCenter() {

        // A single vertex is returned as the same object, without averaging.
        if ( size() == 1 ) return get(0);

        VecXYZ v   = new VecXYZ ();
        VecXYZ mid = new VecXYZ ();
        for ( int i = 0; i < size(); i++ ) {
               get(i).getXYZ( v );
               mid.add(v);
        }
        mid.scale( 1.0 / (double)(size()) );
        return mid.createUTP();
    }

    @Override
    public double getMaxArc() {

        if ( size() == 1 ) return 0;

        VecXYZ v   = new VecXYZ ();
        VecXYZ mid = new VecXYZ ();
        for ( int i = 0; i < size(); i++ ) {
            get(i).getXYZ( v );
            mid.add(v);
        }
        mid.scale( 1.0 / (double)(size()) );

        double maxArc = 0;
        for ( int i = 0; i < size(); i++ ) {
            // v is reused as the buffer that getXYZ fills, and its return value feeds pitch.
            maxArc = Math.max(maxArc,mid.pitch(get(i).getXYZ(v)));
        }
        return maxArc;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        if ( size() > 0 )
            sb.append(get(0));

        for ( int i = 1; i < size(); i++)
            sb.append(":").append(get(i));

        return sb.toString();
    }

}
