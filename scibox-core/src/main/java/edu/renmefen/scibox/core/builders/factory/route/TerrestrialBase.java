/*
 * Gives a surface route its Sun geometry and observer helpers on top of SystemRouteBase. init runs
 * the base setup and then setSolarFunction. setSolarFunction builds time functions from four
 * inputs: the sun-to-system position, the HCS() frame, the body's local time and the route's BCF
 * position. A subclass that does not go through init must call setSolarFunction itself once HCS()
 * and the BCF position are usable. The angular-distance and observer-direction functions are built
 * on demand and read the route's state at each requested time.
 */
package edu.renmefen.scibox.core.builders.factory.route;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePointFunction;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.scibox.core.definition.models.route.Terrestrial;
import edu.renmefen.scibox.core.services.frames.HCS;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunction;
import edu.renmefen.si.core.services.function.timeFunction.AngleTimeFunctionBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class TerrestrialBase extends SystemRouteBase implements Terrestrial {
    
    /**
     * Sun direction in the HCS frame; it and the other two solar functions stay null until
     * setSolarFunction runs.
     */
    private VecXYZFunction solarDirectionF;
    protected AngleTimeFunction solarIncidentF;
    private VecXYZFunction localTimeF;

    /**
     * Create an empty Terrestial shell without ID
     */
    protected TerrestrialBase(SSBody ssbody) {
        // Only the body is stored here; the name, window and coordinates come later, as in
        // SpaceNadirTarget, which calls init after this.
        this.ssbody = ssbody;
    }

    /**
     * Create an empty Terrestial shell with name
     */
    protected TerrestrialBase(SSBody ssbody, String name) {
        this.ssbody = ssbody;
        setStringID(name);
    }

    @Override
    protected void init(SSBody ssbody, String name, TWindow twindow, SurfacePointFunction coord) {
        super.init(ssbody, name, twindow, coord);
        // Runs after super.init because the solar functions are built from the route's BCF
        // position and HCS(), which must be usable by then.
        setSolarFunction();
    }

    public String routeID() {
        return name();
    }
    
    protected void setSolarFunction() {
        // Negating the sun-to-system position gives the vector from the system to the Sun, still
        // in the frame the name marks as BCI.
        VecXYZFunction surface2SunBCI = sunToSystem.position().createNegate();
        // Rotating by the transpose of the HCS matrix puts that vector in the local HCS frame.
        solarDirectionF = HCS().createMTxV(surface2SunBCI);
        // The BCF position is taken to BCI with BCF2BCI() and then through the transpose of the
        // body's localTime() matrix.
        localTimeF = ssbody.localTime().createMTxV(BCF2BCI().createMXV(bcfPosition()));
        // Incidence is the tilt of the utp form of the HCS sun direction, so it follows every
        // change in that direction.
        solarIncidentF = solarDirectionF.utp().tilt();
    }
    
    @Override
    public VecXYZFunction solarDirection() {
        return solarDirectionF;
    }

    /**
     * The local time at the rover location.
     */
    @Override
    public VecXYZFunction localTimePosition() {
        return localTimeF;
    }
    
    /**
     * The angle between rover and the sun.
     */
    @Override
    public AngleTimeFunction solarIncident() {
        return solarIncidentF;
    }

    @Override
    public AngleTimeFunction createAngularDistance(VecXYZFunction target) {
        return new AngleTimeFunctionBase() {

            @Override
            public double getValue(double time) {
                // Both vectors are read at the same time, so a moving target is compared with the
                // route's BCF position at that instant.
                return target.getValue(time).pitch(bcfPosition().getValue(time));
            }
            
        };
    }

    @Override
    public AngleTimeFunction createAngularDistance(VecXYZ target) {
        return new AngleTimeFunctionBase() {

            @Override
            public double getValue(double time) {
                // Same as the function form, but the target is fixed and only the route's BCF
                // position changes with time.
                return target.pitch(bcfPosition().getValue(time));
            }
            
        };
    }

    @Override
    public VecXYZFunction createObserverDirection(VecXYZFunction bodyToObserver) {
        return new VecXYZFunctionBase(HCS.ID) {

            public VecXYZ getXYZ(double time, VecXYZ buffer) {
                // The buffer is filled and then changed in place, so the caller's buffer also
                // holds the result.
                VecXYZ bci = bodyToObserver.getValue(time, buffer);
                // Subtracting this route's position turns the body-to-observer vector into one
                // from the route to the observer.
                bci.subtract(bodyState().position().getValue(time));
                
                // HCS() is read on every call, so an override such as the one in SpaceNadirTarget
                // is used here.
                bci.MTxV(HCS().getMatrixXYZ(time));    // BCI --> HCS
                return bci;
            }
            
        };
    }

    @Override
    public String label() {
        return name();
    }
}
