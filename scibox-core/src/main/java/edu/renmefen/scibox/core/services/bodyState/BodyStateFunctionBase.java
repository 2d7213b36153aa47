/*
 * Adds a stored center, target, source and time window to the base body-state function. It also
 * adds a helper that carries this function's state into another frame using a time-varying matrix
 * function. The four values are set together through set, either from a constructor or by a
 * subclass, and the window can be replaced alone. Subclasses still supply getBodyState(et, buf).
 */
package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;
import edu.renmefen.si.core.services.function.timeFunction.MatrixXYZFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public abstract class BodyStateFunctionBase extends BodyStateFunctionBase0 {
	protected EphemerisID center;
	protected EphemerisID target;
	
	private String source;
	protected TWindow twindow;
	
	protected BodyStateFunctionBase(FrameID frame) {
		super(frame);
	}
	
	/**
	 * Both constructors call this(frame) first, so the frame is stored before set fills the other
	 * fields.
	 */
	protected BodyStateFunctionBase(EphemerisID center, EphemerisID target, FrameID frame, String source, TWindow twindow) {
		this(frame);
		set(center, target, source, twindow);
	}
	
	protected BodyStateFunctionBase(EphemerisID center, EphemerisID target, FrameID frame, String source) {
		// Leaves the window null, so getStartTime and getStopTime throw NullPointerException until
		// setTWindow supplies one.
		this(frame);
		set(center, target, source, null);
	}
	
	protected void set(EphemerisID center, EphemerisID target, String source, TWindow twindow) {
		this.center = center;
		this.target = target;
		this.source = source;
		this.twindow = twindow;
	}
	
	protected void setTWindow(TWindow twindow) { this.twindow = twindow; }

	@Override public EphemerisID getCenterID() { return center; }
	@Override public EphemerisID getTargetID() { return target; }
	@Override public String getSource() 	   { return source; }
	@Override public TWindow getTWindow()      { return twindow; }
	
	/**
	 * Reads through getTWindow, so a subclass that overrides the getter controls the start and
	 * stop times.
	 */
	public double getStartTime() { return getTWindow().getStartTime(); }
	
	public double getStopTime() { return getTWindow().getStopTime(); }
	
	@Override
	public String toString() {
		return getTWindow() + " " + getCenterID() + " " + getTargetID() + " " + getFrameID() + " " + getSource();
	}

	/**
	 * Scratch matrix that receives func's derivative in each MXV call, so all calls on one
	 * instance share it.
	 */
	private MatrixXYZ derivative = new MatrixXYZ();
	
	/**
	 * Evaluates this function at t into a fresh state, then writes the rotated result into
	 * stateBuf. The velocity is L'(t)·r plus L(t)·v, and the position is L(t)·r.
	 */
	public BodyState MXV(MatrixXYZFunction func, double t, BodyState stateBuf) {
		// x = L * r
		// v = L * PV + L' * r + PV x vp 	L' * r = (L(t+dt/2) - L(t-dt/2))/dt * r(t)
		
		BodyState buf = getBodyState(t);
		
		// (L(t + dt/2) - L(t - dt/2)) * r(t)
		stateBuf.velocity.setTo(buf.position).MXV(func.getDerivative(t,derivative));
		
		// stateBuf.position is used as scratch for L·v before the velocity sum, so it must be
		// filled before the position gets its final value.
		MatrixXYZ rotBuf = func.getMatrixXYZ(t);
		stateBuf.position.setTo(buf.velocity).MXV(rotBuf);			// buf.velocity is still the PV in the source frame
		stateBuf.velocity.add(stateBuf.position);
		
		// Runs last because position held the rotated velocity until the step above.
		stateBuf.position.setTo(buf.position).MXV(rotBuf);

		return stateBuf;
	}
}
