/*
 * Space trajectory built on a body state function. The constructor wires attitude helpers, an LVLH
 * frame, a nadir line of sight, a ground-track velocity and the eclipse-angle functions, several
 * of which call back into this object when evaluated. Geometry methods work out visibility, limb
 * angles and surface intercepts from the body-fixed position and the BCF2BCI rotation. Eclipse
 * state is layered: the penumbra test needs a solar separation angle above 90 degrees, and the
 * umbra test needs penumbra first. The two search methods find the smallest cone angle in a window
 * and then narrow each end with boundary searches.
 */
package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.builders.factory.route.SystemRouteBase;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SolarEclipse;
import edu.renmefen.scibox.core.definition.models.route.SpaceTrajectory;
import edu.renmefen.scibox.core.services.frames.LVLH;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.CentricAttittude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.NadirAtittude;
import edu.renmefen.si.core.definition.SearchException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.BooleanFunction;
import edu.renmefen.si.core.services.function.implementer.BooleanFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.TimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SpaceTrajectoryBase extends SystemRouteBase implements SpaceTrajectory {

    private CentricAttittude centricAttitude;
    private NadirAtittude deticAttitude;
    private TimeFunctionBase centricLimbAngle;
    private TimeFunction scUmbraAngleF;
    private TimeFunction scPenumbraAngleF;
    private BooleanFunction inUmbraF;
    private BooleanFunction inPenumbraF;
    private SolarEclipse solarEclipse;
    protected LVLH lvlh;
    private VecXYZFunctionBase groundVelocityF;
    private String routeID;
    private VecXYZFunctionBase nadirLOS;

    public SpaceTrajectoryBase(SSBody body, BodyStateFunction bodyState ) {
        // The route ID defaults to the name of the body state's target ID.
        this(body, bodyState.getTargetID().name(), bodyState);
    }

    @Override
    public String label() {
        return name();
    }

    public SpaceTrajectoryBase(SSBody body, String routeID, BodyStateFunction bodyState) {
        super(body, bodyState);
        this.routeID = routeID;

        centricAttitude = new CentricAttittude(this);
        deticAttitude = new NadirAtittude(this);
        nadirLOS = new VecXYZFunctionBase(bodyState.getFrameID()) {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf) {
                SurfacePoint pt = coordinate().getValue(t);
                // setToRLP builds a vector from the point's h and its two angles, negate flips it,
                // and MXV with BCF2BCI at t rotates it out of the body-fixed frame.
                buf.setToRLP(pt.h, pt.theta(), pt.phi()).negate();
                buf.MXV(BCF2BCI().getMatrixXYZ(t));
                return buf;
            }
        };

        lvlh = new LVLH(bodyState);
        centricLimbAngle = new TimeFunctionBase()
        {
            @Override
            public double getValue(double x)
            {
                return getCentricLimbAngle(x);
            }

        };
        solarEclipse = ssbody.solarEclipse();
        scUmbraAngleF = new SCUmbraAngle(ssbody, bodyState);
        scPenumbraAngleF = new SCPenumbraAngle(ssbody, bodyState);
        inUmbraF = new BooleanFunctionBase()
        {

            @Override
            public boolean isTrue(double t)
            {
                return isInUmbra(t);
            }
        };

        inPenumbraF = new BooleanFunctionBase()
        {

            @Override
            public boolean isTrue(double t)
            {
                return isInPenumbra(t);
            }
        };

        // Forward difference over one second of the body-fixed position of the sub-point
        // coordinates, expressed in the source frame of BCF2BCI.
        this.groundVelocityF = new VecXYZFunctionBase(BCF2BCI().getSourceFrame())
        {
            @Override
            public VecXYZ getXYZ(double t, VecXYZ v)
            {
                v.setTo(getSSBody().getBCFPosition(coordinate().coord().getValue(t+1)));
                v.subtract(getSSBody().getBCFPosition(coordinate().coord().getValue(t)));
                return v;
            }

        };

    }

    public String routeID() {
        return routeID;
    }

    @Override
    public VecXYZFunction nadirLOS() {
        return nadirLOS;
    }

    @Override
    public double getCentricLimbAngle(double t)
    {
        double r = ssbody.getBodyRadius();
        double d = bodyState().position().getValue(t).R();
        // Half-angle the body subtends from the spacecraft: radius 6378 at distance 12756 gives
        // asin(0.5), which is 30 degrees; a distance smaller than the radius makes Math.asin
        // return NaN.
        return Math.asin(r/d);
    }

    @Override
    public double getNadirLimbAngle(double t)
    {
        // Complement of the centric limb angle, so 30 degrees there gives 60 here, the central
        // angle from the sub-point to the horizon.
        return Math.PI/2 - getCentricLimbAngle(t);

    }

    @Override
    public VecXYZFunction groundTrackVelocity() {
        return groundVelocityF;
    }

    @Override
    public CentricAttittude centricAttitude() {
        return centricAttitude;
    }

    @Override
    public NadirAtittude nadirAttitude() {
        return deticAttitude;
    }

    @Override
    public MatrixXYZFunction LVLH() {
        return lvlh;
    }


    @Override
    public VecXYZ getLOS(double t, VecUTP surface)
    {
        VecXYZ surf = getSSBody().getShape().getSurface(surface, new VecXYZ());
        VecXYZ pos = bcfPosition().getValue(t, new VecXYZ());
        double horizon = getNadirLimbAngle(t);
        // A surface point is visible when the angle between the position and surface vectors is
        // below the horizon angle; at twice the body radius, points within 60 degrees qualify, the
        // spacecraft-to-surface vector is rotated with BCF2BCI unnormalised, and null marks a
        // hidden point.
        if ( pos.pitch(surf) < horizon)
        {
            VecXYZ u = surf.subtract(pos);
            return u.MXV(BCF2BCI().getMatrixXYZ(t));
        }
        return null;
    }

    @Override
    public VecXYZ getSurfaceIntercept(double t, VecXYZ ulos)
    {
        VecXYZ pos = bcfPosition.getValue(t, new VecXYZ());
        // ulos is rotated with createMTxV and BCF2BCI at t so it shares axes with the body-fixed
        // position before the ray is cast.
        VecXYZ u  = VecXYZ.createMTxV(BCF2BCI().getMatrixXYZ(t), ulos);
        return ssbody.getShape().getSurfaceIntercept(pos, u, new VecXYZ());
    }

    @Override
    public SurfacePoint getSurfaceInterceptCoordinate(double t, VecXYZ ulos)
    {
        VecXYZ intercept = getSurfaceIntercept(t, ulos);
        // A null intercept gives a null coordinate rather than an exception.
        if ( intercept != null)
        {
            return ssbody.getCoordinate(intercept);
        }
        return null;
    }

    @Override
    public TimeFunction centricLimbAngle()
    {
        return centricLimbAngle;
    }

    @Override
    public VecXYZFunction bcfPosition() {
        return bcfPosition;
    }

    public boolean isInUmbra(double t) {
        // Umbra is only checked inside penumbra; there, the umbra angle must be below the eclipse
        // umbra angle and the negated x of the local-time position must be below the umbra
        // extension.
        if ( isInPenumbra(t) ) {
            return scUmbraAngleF.getValue(t) < getSSBody().solarEclipse().umbra().getValue(t)
                    && -( (VecXYZ)localTimePosition().getValue(t)).x< solarEclipse.umbraExtension().getValue(t);
        }
        return false;
    }

    public boolean isInPenumbra(double t) {
        // When the solar separation angle is 90 degrees or less, the penumbra angle is not
        // evaluated and the result is false.
        if ( solarSepAngle().getValue(t)> Math.PI/2. )
        {
            return scPenumbraAngleF.getValue(t) < solarEclipse.penumbra().getValue(t);
        }
        return false;
    }

    @Override
    public TimeFunction scUmbraAngle() {
        return scUmbraAngleF;
    }

    @Override
    public TimeFunction scPenumbraAngle() {
        return scPenumbraAngleF;
    }

    @Override
    public BooleanFunction inUmbra() {
        return inUmbraF;
    }

    @Override
    public BooleanFunction inPenumbra() {
        return inPenumbraF;
    }

    @Override
    public TWindow searchPenumbra(TWindow nightSide) throws SearchException
    {
        double t0 = scPenumbraAngleF.searchMinimum(nightSide, 1.e-3); //1msec
        //define search windows
        final double angle = solarEclipse.penumbra().getValue(t0);
        double tbeg=0, tend=0;
        // If even the smallest angle is not inside, the window holds no penumbra and null is
        // returned.
        if ( scPenumbraAngleF.getValue(t0) < angle )
        {
            tbeg = nightSide.getStartTime();
            // A window end that is already inside is kept; otherwise the crossing is searched
            // between that end and t0, so for a window from 0 to 3600 with t0 at 1800 and the
            // start outside, the entry is searched in 0 to 1800.
            if (scPenumbraAngleF.getValue(tbeg) > solarEclipse.penumbra().getValue(tbeg) ) {
                final  TWindow firstHalf = new TWindow(tbeg, t0);
                tbeg = scPenumbraAngleF.searchBoundary(firstHalf, angle, 1.e-3);
            }
            tend = nightSide.getStopTime();
            if ( scPenumbraAngleF.getValue(tend) > solarEclipse.penumbra().getValue(tend) ) {
                final TWindow secondHalf = new TWindow(t0, tend);

                tend = scPenumbraAngleF.searchBoundary(secondHalf, angle, 1.e-3);
            }

            return new TWindow(tbeg, tend);
        }
        return null;
    }


    @Override
    public TWindow searchUmbra(TWindow penumbraWindow) throws SearchException
    {
        double t0 = scUmbraAngleF.searchMinimum(penumbraWindow, 1.e-3); //1msec
        final double umbra = solarEclipse.umbra().getValue(t0);
        double tbeg=0, tend=0;
        // Same scheme as searchPenumbra, with the umbra-extension test of isInUmbra added, but
        // checked only at t0.
        if ( scUmbraAngleF.getValue(t0) < umbra && -((VecXYZ)localTimePosition().getValue(t0)).x < solarEclipse.umbraExtension().getValue(t0))
        {
            tbeg = penumbraWindow.getStartTime();
            // As in searchPenumbra, ends already inside are kept and the others are narrowed
            // towards t0 against the umbra value taken at t0.
            if ( scUmbraAngleF.getValue(tbeg) > solarEclipse.umbra().getValue(tbeg) ) {
                final  TWindow firstHalf = new TWindow(tbeg, t0);
                tbeg = scUmbraAngleF.searchBoundary(firstHalf, umbra, 1.e-3);
            }
            tend = penumbraWindow.getStopTime();
            if ( scUmbraAngleF.getValue(tend) > solarEclipse.umbra().getValue(tend) ) {
                final TWindow secondHalf = new TWindow(t0, tend);
                tend = scUmbraAngleF.searchBoundary(secondHalf, umbra, 1.e-3);
            }
            return new TWindow(tbeg, tend);
        }

        return null;
    }



}
