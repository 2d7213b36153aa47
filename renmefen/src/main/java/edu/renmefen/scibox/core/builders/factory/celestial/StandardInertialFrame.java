/*
 * Lists fixed frames, each holding one constant rotation matrix to EME2000 and a transform
 * function built once from it in the constructor. The matrices come from static helpers evaluated
 * as each constant is created. The transform ignores time and copies the same matrix into the
 * caller's matrix for every et.
 */
package edu.renmefen.scibox.core.builders.factory.celestial;

import edu.renmefen.scibox.core.definition.Units;
import edu.renmefen.scibox.core.definition.frames.InertialFrame;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCoordinate;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunction;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**********************************************************************
 * These are near inertial frames
 * 
 * ECI 2000 will be the standard
 * 
 * Add others as required
 * 
 **********************************************************************/

public enum StandardInertialFrame implements InertialFrame
{
    EME2000     (  MatrixXYZ.create() ),
    B1950       (  getB19502J() ),
    ECP2000      ( getECP20002J() ),
    Galatic     (  getGalatic2J() );

    MatrixXYZ  frameToJ;
    FixFrameTransformFunction transform;
    

    private StandardInertialFrame(MatrixXYZ frameToJ )
    {
        this.frameToJ = frameToJ;   
        this.transform = createTransform();
    }
    
    public FixFrameTransformFunction get()
    { 
        return( transform );
    }
    
    
    public FixFrameTransformFunction createTransform()
    {
        // Enum constants are assigned in declaration order. While EME2000 itself is being built,
        // its static field is still null, so its transform targets itself. Every later constant,
        // and any later call, targets EME2000.
        return( new FixFrameTransformFunctionBase( frameToJ, this, EME2000 != null ? EME2000 : this )
        {
            @Override
            public MatrixXYZ getMatrixXYZ(double et, MatrixXYZ frameT)
            {
                return( frameT.setTo(StandardInertialFrame.this.frameToJ) );
            }
        });
    }
    
    public MatrixXYZ   createMatrixXYZ()
    {
        return( MatrixXYZ.create( frameToJ ) );
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Rotations from each frame to J2000
    ////////////////////////////////////////////////////////////////////////////////
    
    private static MatrixXYZ getECP20002J()
    {
        // obliquity = 23:26:21.448
        // it shows up here as a rotation about X
        return(MatrixXYZ.createXRotate( Units.arcsec2radians( 84381.448 ) ) );
    }

    private static MatrixXYZ getB19502J()
    {
        // Z, Y, Z rotation sequence
        double dz  = Units.arcsec2radians( 1152.84248596724 );
        double dy  = Units.arcsec2radians( -1002.26108439117 );
        double dzp = Units.arcsec2radians(  1153.0406620033 );
        // The chain starts from the dzp rotation and then takes dy and dz, so the order of the MXR
        // calls fixes the product. Reordering them gives a different matrix.
        MatrixXYZ rot = MatrixXYZ.createZRotate( dzp );
        rot.MXR( MatrixXYZ.createYRotate( dy ) ).MXR( MatrixXYZ.createZRotate( dz ) );
        return( rot );
    }

    private static MatrixXYZ getGalatic2J()
    {
        // z axis from the galactic pole, x axis from the galactic center
        VecXYZ gz = StarCoordinate.convert( 12, 51, 26.282,27, 7, 42.01).createXYZ();
        VecXYZ gx = StarCoordinate.convert( 17, 45, 37.224,-28, 56, 10.23).createXYZ();
        // Crossing the pole with the centre direction gives a y axis perpendicular to both,
        // normalized here. gx is then rebuilt from gy and gz, so all three axes are mutually
        // perpendicular even if the two catalogued directions are not exactly at right angles.
        VecXYZ gy = VecXYZ.createCross( gz, gx ).norm();
        gx = VecXYZ.createCross( gy, gz );
        return( MatrixXYZ.create( gx, gy, gz ) );
    }
    
}
