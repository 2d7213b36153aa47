/*
 * Supplies the shared parts of a body-state function. These are a stored frame, derived queries
 * (speed, distance, right ascension, declination, location) that each evaluate a whole state at t,
 * and position and velocity views exposed as vector functions. Everything goes through
 * getBodyState(et, buf), which subclasses implement; the one-argument form allocates a new state
 * on every call. The constructor stores the frame before building the views because their base
 * constructor receives getFrameID().
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class BodyStateFunctionBase0 implements BodyStateFunction {
	/**
	 * Each view returns only one half of getBodyState(t), so every evaluation computes the whole
	 * state.
	 */
	VersorBase positionF;
	VersorBase velocityF;

	private FrameID frame;

	protected BodyStateFunctionBase0(FrameID frame) {
		setFrame(frame);
		
		positionF = new VersorBase(getFrameID()) {
			public VecXYZ getXYZ(double t, VecXYZ v) { return v.setTo(BodyStateFunctionBase0.this.getBodyState(t).position);	}
			// Reads the frame at call time, so a frame changed later through setFrame is reported
			// here.
			@Override public FrameID getFrame() { return BodyStateFunctionBase0.this.getFrameID(); }
		};
		
		velocityF = new VersorBase(getFrameID()) {
			public VecXYZ getXYZ(double t, VecXYZ v) { return v.setTo(BodyStateFunctionBase0.this.getBodyState(t).velocity);	}
			@Override public FrameID getFrame() { return BodyStateFunctionBase0.this.getFrameID(); }
		};		
	}
	
	protected void setFrame(FrameID frame) { this.frame = frame; }
	
	/**
	 * Speed is the length of the velocity vector, and distance is the length of the position
	 * vector.
	 */
	@Override public double getSpeed(double t)	    { return getBodyState(t,new BodyState()).velocity.R();	}
	@Override public double getDistance(double t)	{ return getBodyState(t).position.R();					}
	/**
	 * RA and Dec are the phi and theta angles of the position vector, as VecXYZ defines them.
	 */
	@Override public double getRA(double t)			{ return getBodyState(t).position.phi();				}
	@Override public double getDec(double t)		{ return getBodyState(t).position.theta();				}

	public VecUTP getLoc(double t)		{ return getBodyState(t).position.createUTP();			}
	
	@Override public BodyState getBodyState(double et) { return getBodyState(et,new BodyState()); 		}
	@Override public FrameID getFrameID() { return frame; }

	@Override public VecXYZFunction position() { return positionF; }
	@Override public VecXYZFunction velocity() { return velocityF; }
	
	@Override
	public String toString() {
		// Uses getters that subclasses implement, so the text shows whatever they return.
		return getClass().getSimpleName() + " " +  getTWindow() + " " + getCenterID() + " " + getTargetID() + " " + getFrameID() + " " + getSource();
	}
}
