package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * Time-dependent rotation between a body's fixed frame and an inertial frame, with body state
 * helpers in both directions.
 */
public interface CelestialBodyTransform extends MatrixXYZFunction {

    /** Gets the {@link MatrixXYZ} to transform from the body fix to Earth J2000 reference frames at the given time */
    public MatrixXYZ getBodyFix2J(double tdbEpochSeconds, MatrixXYZ buf);
    
    /** Gets the mean rotation rate of the body < radians / second > */
    public double getMeanRotationRate();

    /** Gets the mean rotation period of the body */
    public double getMeanRotationPeriod();
    
    /**
     * Gets the source of the kernel
     */
    public String getSource();

    /**
     * Narrows the source frame to the body's CelestialBodyID.
     */
    @Override
    public CelestialBodyID getSourceFrame();

    /** Transforms the body state from inertial to bodyfix */
    public BodyState MXV(double t, BodyState state);

    /** Transforms the body state from bodyfix to inertial */
    public BodyState MTXV(double t, BodyState state);

}
