/*
 * Turns one abstract method, getXYZ(t, buf), into a full vector-valued time function with
 * component, radius, spherical-angle and angular-rate views, plus derived transformed, negated,
 * scaled, summed, differenced and normalized functions. The constructor stores the frame and then
 * builds each view once. The views hold no values and call back into getXYZ whenever they are
 * evaluated, so a subclass only has to produce the vector for a given time. Derived functions wrap
 * this object as their parent and recompute through it on every call.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.services.collection.DoubleList;
import edu.renmefen.si.core.services.collection.VecXYZList;
import edu.renmefen.si.core.services.collection.VecXYZListBase;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public abstract class VecXYZFunctionBase implements VecXYZFunction
{

	/**
	 * Built once by init and returned by the accessors, so repeated calls to x(), y() and the rest
	 * hand out the same function objects.
	 */
	private TimeFunction xFunc, yFunc, zFunc, rFunc;
	private VecUTPFunction utpFunc;
	private FrameID frame;
	private TimeFunction angularRateFunc;
	
	protected VecXYZFunctionBase(FrameID frame)
	{
		this.frame = frame;
		// Runs the overridable create methods before a subclass constructor body has run; the
		// objects they build only call getXYZ later, when they are evaluated.
		init();
	}
	
	@Override
	public FrameID getFrame()
	{
		return frame;
	}
	
	private void init()
	{
		this.xFunc = createX();
		this.yFunc = createY();
		this.zFunc = createZ();
		this.rFunc = createR();
		this.utpFunc = createUTP();
		// angle swept by the vector over one time unit
		this.angularRateFunc = new TimeFunctionBase()
		{
			@Override
			public double getValue(double t)
			{
				// Forward difference with a fixed step of 1 in t, whatever time unit the caller
				// uses; each evaluation computes two fresh vectors.
				VecXYZ v0 = getXYZ(t);
				VecXYZ v1 = getXYZ(t+1);
				return v1.pitch(v0);
			}
		};
	}
	
	@Override
	public TimeFunction x()
	{
		return xFunc;
	}

	@Override
	public TimeFunction y()
	{
		return yFunc;
	}

	@Override
	public TimeFunction z()
	{
		return zFunc;
	}

	@Override
	public TimeFunction r()
	{
		return rFunc;
	}
	
	@Override
	public VecUTPFunction utp()
	{
		return utpFunc;
	}

	@Override
	public AngleTimeFunction phi()
	{
		return utpFunc.phi();
	}

	@Override
	public AngleTimeFunction theta()
	{
		return utpFunc.theta();
	}

	@Override
	public AngleTimeFunction tilt()
	{
		return utpFunc.tilt();
	}
	
	@Override
	public TimeFunction angularRate()
	{
		return angularRateFunc;
	}
	
	@Override
	public VecXYZ getXYZ(double t)
	{
		// Allocates a new vector per call; callers in loops can pass their own buffer to getXYZ(t,
		// buf) instead.
		return getXYZ(t, new VecXYZ());
	}
	
	@Override
	public VecXYZList get(final DoubleList xt)
	{
		// Returns a lazy view: size follows xt, and each element is computed on access into the
		// caller's buffer, so later changes to xt show up in later reads.
		return new VecXYZListBase()
		{
			@Override
			public int size()
			{
				return xt.size();
			}
			@Override
			public VecXYZ get(int i, VecXYZ buffer)
			{
				return getValue(xt.get(i), buffer);
			}};
	}
	@Override
	public VecXYZ getValue(double t, VecXYZ buf)
	{
		return getXYZ(t, buf);
	}

	@Override
	public VecXYZ getValue(double t)
	{
		return getXYZ(t, new VecXYZ());
	}
	
	/**
	 * Each component function computes the whole vector for t and keeps one coordinate, so reading
	 * x, y and z separately costs three getXYZ calls.
	 */
	protected TimeFunction createX()
	{
		return new TimeFunctionBase("x")
		{
			@Override
			public double getValue(double t)
			{
				return getXYZ(t).x;
			}
		};
	}

	protected TimeFunction createY()
	{
		return new TimeFunctionBase("y")
		{
			@Override
			public double getValue(double t)
			{
				return getXYZ(t).y;
			}
		};
	}
	
	protected TimeFunction createZ()
	{
		return new TimeFunctionBase("z")
		{
			@Override
			public double getValue(double t)
			{
				return getXYZ(t).z;
			}
		};
	}

	protected TimeFunction createR()
	{
		return new TimeFunctionBase("r")
		{
			@Override
			public double getValue(double t)
			{
				return getXYZ(t).R();
			}
		};
	}	
	
	@Override
	public AngleTimeFunction ceateAngleSep(final VecXYZFunction func2)
	{
		return new AngleTimeFunctionBase(){
			@Override
			public double getValue(double x)
			{
				return getXYZ(x).pitch(func2.getXYZ(x));
			}};
	}
	
	protected VecUTPFunction createUTP()
	{
		return new VecUTPFunctionBase(){
			@Override
			public VecUTP getUTP(double t, VecUTP buffer)
			{
				return buffer.setTo(getXYZ(t));
			}};
	}
	
	/**
	 * Only the transformed function takes the given target frame; the other derived functions
	 * below keep this object's frame.
	 */
	@Override
	public VecXYZFunction createTransformed(final MatrixXYZ transform, FrameID targetFrame)
	{
		return new CoordXYZFunctionChild(targetFrame, this){
			@Override 
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).MXV(transform);
			}};
	}

	@Override
	public VecXYZFunction createNegate()
	{
		return new CoordXYZFunctionChild(getFrame(), this){
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).negate();
			}};
	}
	@Override
	public VecXYZFunction createScale(final double scale)
	{
		return new CoordXYZFunctionChild(getFrame(), this){
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).scale(scale);
			}};
	}
	@Override
	public VecXYZFunction createAdd(final VecXYZFunction func)
	{
		// The other operand is read through getValue(t), which allocates a vector on each call;
		// its frame is not compared with this one.
		return new CoordXYZFunctionChild(getFrame(), this){
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).add(func.getValue(t));
			}};
	}
	@Override
	public VecXYZFunction createSubTract(final VecXYZFunction func)
	{
		return new CoordXYZFunctionChild(getFrame(), this){
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).subtract(func.getValue(t));
			}};
	}
	@Override
	public VecXYZFunction createNorm()
	{
		return new CoordXYZFunctionChild(getFrame(), this){
			@Override
			public VecXYZ getXYZ(double t, VecXYZ buf)
			{
				return parent.getXYZ(t, buf).norm();
			}};
	}
}
