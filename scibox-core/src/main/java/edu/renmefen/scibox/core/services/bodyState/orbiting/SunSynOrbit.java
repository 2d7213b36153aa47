/*
 * Gives a spacecraft's state about a body by building a Keplerian orbit in the local orbit plane
 * frame derived from sunToBody, then at each time transforming that orbit state into the frame of
 * sunToBody.
 */
package edu.renmefen.scibox.core.services.bodyState.orbiting;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.PlatformID;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.frames.LocalOrbitPlane;
import edu.renmefen.si.core.services.J2000.TWindow;

public class SunSynOrbit extends BodyStateFunctionBase {

	LocalOrbitPlane localOrbitPlane;
	PlatformID sc;
	BodyStateFunction bodyToSC;

	public SunSynOrbit(BodyStateFunction sunToBody, PlatformID sc, TWindow twindow, double distance, double localTime, double inclination, double meanMotion) {
		super(sunToBody.getTargetID(),sc, sunToBody.getFrameID(), "SunSynOrbit");
		this.setTWindow(twindow);

		this.localOrbitPlane = new LocalOrbitPlane(sunToBody);
		// The localTime value is used as the ascending node longitude exactly as given, with no
		// conversion.
		double ascendingNodeLongitude = localTime;

		// Orbit is defined in the local orbit plane frame of the body
		this.bodyToSC = new KeplerianOrbit(sunToBody.getTargetID(), sc, this.localOrbitPlane.getSourceFrame(),"", twindow,
                distance, 0, inclination, ascendingNodeLongitude,
                0, 0, 0, 0, 0,0,0,0,meanMotion);
	}

	@Override
	public BodyState getBodyState(double et, BodyState buf) {
		// Both the orbit state and the plane matrix are evaluated at the same et, and the result
		// is written into buf.
		return buf.setToTransform(this.localOrbitPlane.getMatrixXYZ(et),this.bodyToSC.getBodyState(et));
	}
}
