package edu.renmefen.scibox.core.services.celestial.roi;

import edu.renmefen.si.core.services.collection.VecUTPListBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * CircularROI represents a circular contour on the unit sphere around a center direction.
 * 
 */
public class CircularROI extends VecUTPListBase implements ROI
{
    /**
     * Number of contour points, which size() also reports.
     */
    private int nSample;
    
    private double sampleAngle; // radians
    
    private double halfCone; // radians
    
    private VecUTP center;
    
    /**
     * Rotation that carries the circle from the axis onto the center, built from a Z rotation by
     * the center's phi and a Y rotation by its tilt.
     */
    MatrixXYZ rot;
    
    /**
     * Scratch vector reused by every get call, so calls on one instance must not overlap.
     */
    VecXYZ v = new VecXYZ();
    
    /**
     * A circular roi is a contour of circular shape on the sphere, given by its full cone
     * about the ROI center, sampled with 720 points.
     * 
     * @param center
     * @param fullCone 
     */
    public CircularROI(VecUTP center, double fullCone) {
        this(center, fullCone, 720);
    }
    
    /**
     * A circular roi is a contour of circular shape on the sphere, given by its full cone
     * about the ROI center.
     * 
     * @param center
     * @param fullCone 
     * @param nSample number of contour points
     */
    public CircularROI(VecUTP center, double fullCone, int nSample) {
        this.nSample = nSample;
        this.center = new VecUTP(center);
        this.halfCone = fullCone / 2;
        
        this.rot = MatrixXYZ.createZRotate(center.phi()).MxYRotate(center.tilt());
        // Angular step between samples in radians; the default 720 samples give 0.5 degrees.
        this.sampleAngle = Math.toRadians(360 / (double)nSample);
    }
    
    @Override
    public VecUTP getCenter() {
        return center;
    }
    
    @Override
    public double getMaxArc() {
        return halfCone;
    }

    @Override
    public VecUTP get(int i, VecUTP buffer) {
        // Point i sits at azimuth i * sampleAngle on a cone of halfCone about the axis, then is
        // rotated onto the center.
        v.setToRTP(1, halfCone, i * sampleAngle).MXV(rot);
        return buffer.setTo(v);
    }

    @Override
    public int size() {
        return nSample;
    }
}
