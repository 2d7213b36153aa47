/*
 * Models a fixed point on a solar-system body, kept both as a surface coordinate and as a
 * body-fixed (BCF) position. Both constructors set coord and bcfPosition before calling init,
 * which reads both. init builds the local-frame (HCS) to body-fixed matrix, an HCS-to-inertial
 * matrix function, and time functions for sun direction, local time, solar incidence and inertial
 * position. Accessors return these prebuilt objects, while getBciState, getBciPosition and
 * getSolarAngle evaluate the body's BCF2BCI rotation at the requested time.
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

public class StaticPoint
{

    private SSBody ssbody;
    private SurfacePoint coord;
    private VecXYZ bcfPosition;
    private MatrixXYZ hcs2body;
    private MatrixXYZFunction hcs2J;
    private VecXYZFunction solarDirectionF;
    private VecXYZFunction localTimeF;
    private AngleTimeFunction solarIncidentF;
    private double rotationalSpeed;
    private VecXYZFunction sunPos;
    private VecXYZFunction bciPos;

    public StaticPoint(SSBody body, SurfacePoint point)
    {
        ssbody = body;
        coord = point;
        bcfPosition = body.getBCFPosition(point);
        init();
    }

    public StaticPoint(SSBody body, VecXYZ bcfPosition)
    {
        ssbody = body;
        // The given vector goes through VecXYZ.create before it is kept, whereas the SurfacePoint
        // constructor keeps the caller's point object as coord.
        this.bcfPosition = VecXYZ.create(bcfPosition);
        coord = body.getCoordinate(bcfPosition);
        init();
    }

    private void init()
    {
        hcs2body = ssbody.getHCS2BCF(coord);
        hcs2J = MatrixXYZFunctionBase.createMXM(ssbody.BCF2BCI(), "HCS", hcs2body);
        // Negating the sun-to-body position gives the body-to-sun vector, which createMTxV then
        // multiplies by the transpose of hcs2J.
        sunPos = ssbody.SunToBody().position().createNegate();
        solarDirectionF = hcs2J.createMTxV(sunPos);
        localTimeF = ssbody.localTime().createMTxV(ssbody.BCF2BCI().createMXV(bcfPosition()));
        solarIncidentF = solarDirectionF.utp().tilt();
        rotationalSpeed = ssbody.getRotationalSpeed(bcfPosition);
        // Evaluated on each call: the fixed BCF position is rotated by the BCF2BCI matrix at t
        // into the caller's buffer.
        bciPos = new VecXYZFunctionBase(ssbody.getBodyID())
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf)
            {
                return buf.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);
            }
        };
        hcs2J = MatrixXYZFunctionBase.createMXM(ssbody.BCF2BCI(), "HCS", getHcs2Bcf());
    }

    public MatrixXYZFunction hcs2J()
    {
        return hcs2J;
    }


    public double getSolarAngle(double t)
    {
        return sunPos.getValue(t).MTxV(ssbody.BCF2BCI().getMatrixXYZ(t)).pitch(bcfPosition);
    }

    public VecXYZFunction bciPosition()
    {
        return bciPos;
    }


    public BodyState getBciState(double t, BodyState buf)
    {
        buf.position.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);
        // Velocity starts as a local-frame vector of length rotationalSpeed along negative y and
        // is rotated by hcs2J at t; buf's position and velocity are overwritten and buf is
        // returned.
        buf.velocity.set(0, -rotationalSpeed, 0);
        buf.velocity.MXV(hcs2J.getMatrixXYZ(t));
        return buf;
    }

    public VecXYZ getBciPosition(double t, VecXYZ buf)
    {
        return buf.setToMXV(ssbody.BCF2BCI().getMatrixXYZ(t), bcfPosition);
    }


    public SSBody getSSBody()
    {
        return ssbody;
    }

    public SurfacePoint getCoordinate()
    {
        return coord;
    }

    public VecXYZ bcfPosition()
    {
        return bcfPosition;
    }

    public VecXYZ getBcfSurfaceNormal()
    {
        return coord.coord.createXYZ();
    }

    public MatrixXYZ getHcs2Bcf()
    {
        return hcs2body;
    }


    public VecXYZFunction solarHcsDirection()
    {
        return solarDirectionF;
    }

    public VecXYZFunction surfaceLocalTime()
    {
        return localTimeF;
    }

    public AngleTimeFunction solarIncident()
    {
        return solarIncidentF;
    }

    public VecXYZ getHcsDirection(SurfacePoint target)
    {
        VecXYZ vec = ssbody.getBody().getShape().getCentricPosition(target).subtract(bcfPosition);
        // Applying the transpose of hcs2body turns the body-fixed offset from this point to the
        // target into local-frame components.
        vec.MTxV(hcs2body);
        return vec;
    }


    public VecXYZFunction createObserverDirection(VecXYZFunction targetBCF)
    {
        VecXYZFunction observerDirection = new VecXYZFunctionBase(ssbody.getBaseInertialFrame())
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v)
            {
                // The target position is written into the caller's buffer v, which is then shifted
                // and rotated in place and returned.
                return targetBCF.getValue(t, v).subtract(bcfPosition).MTxV(hcs2body);
            }
        };
        return observerDirection;
    }

}
