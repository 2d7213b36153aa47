/*
 * Builds a body-state function from a position-only vector function and estimates velocity by a
 * forward difference over a fixed step dt. The frame comes from the position function.
 * getBodyState takes position directly and takes velocity from the differencing function. The
 * static create does the same for any position function without needing an instance.
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class BodyStateFunctionPositionBase extends BodyStateFunctionBase {
	private VecXYZFunction positionFunction;
	/**
	 * Holds the position at t while the difference is formed; every velocity evaluation of this
	 * instance shares it.
	 */
	private VecXYZ v0 = new VecXYZ();
	
	private VecXYZFunction velocity;

	/**
	 * dt must not be zero, because scaling by 1.0/dt would give infinite or NaN components; a
	 * negative dt differences backward.
	 */
	public BodyStateFunctionPositionBase(EphemerisID center, EphemerisID target, VecXYZFunction func, double dt, String source, TWindow twindow) {
		super(func.getFrame());
		
		set(center, target, source, twindow);
		
		positionFunction = func;
		
		velocity = new VecXYZFunctionBase(func.getFrame()) {
			public VecXYZ getXYZ(double t, VecXYZ buf) {
				v0.setTo(positionFunction.getValue(t));
				// Example: dt = 10 gives position(t+10) minus position(t), divided by dt.
				buf.setTo(positionFunction.getValue(t+dt));
				buf.subtract(v0);
				buf.scale(1.0 / dt);
				return buf;
			}
		};		
	}
	
	/**
	 * Uses state.velocity as scratch for the position at t+dt before subtracting. Example: with dt
	 * = 2, a position of (0,0,0) at t and (4,0,0) at t+2 gives a velocity of (2,0,0).
	 */
	public static BodyState create(VecXYZFunction pos, double t, double dt, BodyState state) {
		pos.getValue(t, state.position);
		pos.getValue(t+dt, state.velocity);
		state.velocity.subtract(state.position);
		state.velocity.scale(1.0 / dt);
		return state;
	}
	
	@Override public VecXYZFunction position() { return positionFunction; }
	@Override public VecXYZFunction velocity() { return velocity; 		  }

	@Override
	public BodyState getBodyState(double et, BodyState buf) {
		// The two halves are independent, because the velocity function evaluates the position
		// function on its own.
		positionFunction.getValue(et, buf.position);
		velocity.getValue(et, buf.velocity);
		return buf;
	}
}
