/*
 * Models a point fixed on a solar-system body's surface and precomputes its time functions. Each
 * constructor derives the coordinate or the body-fixed position from the other, then init builds
 * the fixed horizontal-to-body-fixed matrix and composes it with the body's time-varying
 * body-fixed-to-inertial rotation. The sun direction, incidence, local time and inertial position
 * all follow from these.
 */
package edu.renmefen.scibox.core.definition.models.celestial.ssbody;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class StaticPoint {

    private SSBody ssbody;

    private SurfacePoint coord;

    private VecXYZ bcfPosition;

    /**
     * Stays constant because the point never moves in body-fixed axes; time enters only through
     * hcs2J.
     */
    private MatrixXYZ hcs2body;

    private MatrixXYZFunction hcs2J;


    /** Solar direction in the HCS frame */
    private VecXYZFunction solarDirectionF;

    /** Local time */
    private VecXYZFunction localTimeF;

    private AngleTimeFunction solarIncidentF;

    private double rotationalSpeed;

    private VecXYZFunction sunPos, bciPos;


    public StaticPoint(SSBody body, SurfacePoint point) {
        this.ssbody = body;
        this.coord = point;
        this.bcfPosition = body.getBCFPosition(point);
        init();
    }

    /**
     * The coordinate is resolved by the shape using SSBody's default latitude tolerance of 0.001
     * degrees.
     */
    public StaticPoint(SSBody body, VecXYZ bcfPosition) {
        this.ssbody = body;
        this.bcfPosition = VecXYZ.create(bcfPosition);
        this.coord = body.getCoordinate(bcfPosition);
        init();
    }


    /**
     * Needs ssbody, coord and bcfPosition set first, and each step uses earlier results, such as
     * hcs2J before solarDirectionF.
     */
    private void init() {
        hcs2body = ssbody.getHCS2BCF(coord);

        hcs2J = MatrixXYZFunctionBase.createMXM(ssbody.BCF2BCI(), "HCS", hcs2body);

        // Negating the sun-to-body position gives the vector from the body to the sun.
        sunPos = ssbody.SunToBody().position().createNegate();

        // Convert Solar vector from BCF to HCS
        solarDirectionF = hcs2J.createMTxV(sunPos);

        // Convert BCF to localtime
        localTimeF = ssbody.localTime().createMTxV(ssbody.BCF2BCI().createMXV(bcfPosition));

        solarIncidentF = solarDirectionF.utp().tilt();

        // R·cos(theta) times the mean rotation rate; for example, R 6378 km, theta 0 and rate
        // 7.292e-5 rad/s give about 0.465 km/s.
        rotationalSpeed = ssbody.getRotationalSpeed(bcfPosition);


        bciPos = new VecXYZFunctionBase(ssbody.getBodyID()) {

            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf) {
                return buf.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);
            }
        };

        hcs2J = MatrixXYZFunctionBase.createMXM(ssbody.BCF2BCI(), "HCS", getHcs2Bcf());


    }

    public MatrixXYZFunction hcs2J() {
        return hcs2J;
    }

    public double getSolarAngle(double t) {
        // Rotates the body-to-sun vector into body-fixed axes with the transpose of BCF2BCI at t,
        // then takes its pitch against the point's position vector.
        return sunPos.getValue(t).MTxV(ssbody.BCF2BCI().getMatrixXYZ(t)).pitch(bcfPosition);
    }

    /**
     * @return Position in the BCI frame
     */
    public VecXYZFunction bciPosition() {
        return bciPos;
    }

    public BodyState getBciState(double t, BodyState buf) {

        buf.position.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);
        // The velocity starts in HCS with length rotationalSpeed along minus Y; hcs2J at t then
        // rotates it into inertial axes. Fills and returns buf.
        buf.velocity.set(0, -rotationalSpeed, 0);
        buf.velocity.MXV(hcs2J.getMatrixXYZ(t));
        return buf;

    }

    public VecXYZ getBciPosition(double t, VecXYZ buf) {
        return buf.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);

    }

    public SSBody getSSBody() {
        return ssbody;
    }

    public SurfacePoint getCoordinate() {
        return coord;
    }

    public VecXYZ bcfPosition() {
        return bcfPosition;
    }

    public VecXYZ getBcfSurfaceNormal() {
        return coord.coord.createXYZ();
    }

    public MatrixXYZ getHcs2Bcf() {
        return hcs2body;
    }

    public VecXYZFunction solarHcsDirection() {
        return solarDirectionF;
    }

    public VecXYZFunction surfaceLocalTime() {
        return localTimeF;
    }

    /** Assumes that local Z is up, X is to the right, Y is north */
    public AngleTimeFunction solarIncident() {
        return solarIncidentF;
    }


    public VecXYZ getHcsDirection(SurfacePoint target) {
        // The offset from this point to the target is in body-fixed axes, and the transpose of the
        // fixed matrix turns it into HCS.
        VecXYZ vec = ssbody.getBody().getShape().getCentricPosition(target).subtract(bcfPosition);
        vec.MTxV(hcs2body);
        return vec;
    }

    public VecXYZFunction createObserverDirection(VecXYZFunction targetBCF) {
        VecXYZFunction observerDirection = new VecXYZFunctionBase(ssbody.getBaseInertialFrame()) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v) {
                // Treats the target as body-fixed, and the fixed hcs2body alone turns the offset
                // into HCS, written into v.
                return targetBCF.getValue(t, v).subtract(bcfPosition).MTxV(hcs2body);

            }

        };

        return observerDirection;
    }

}
