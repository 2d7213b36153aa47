/*
 * Represents a time span as a Range2D whose low bound is the start and whose high bound is the
 * stop, and adds time-named accessors, padding, overlap helpers and factories. Both intersect
 * methods return a new window for a real overlap and null otherwise, so windows that only share an
 * endpoint give null. toString goes through the static, reassignable FORMATTER, so replacing it
 * changes the text of every window.
 */
package edu.renmefen.si.core.services.J2000;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.collection.ArrayListBase;

import java.io.Serializable;
import java.util.function.Function;

public class TWindow extends Range2D implements Serializable
{
	//==========================================================================================
	private static final long serialVersionUID = 4225668688007986166L;

	//==========================================================================================
	public TWindow() {		
	}

	public TWindow(double startTime, double stopTime) {
		super(startTime, stopTime);
	}

	public TWindow(Range2D window) {
		super(window);
	}

	//==========================================================================================
	public double getStartTime() { return getLow();}

	public double getStopTime() { return getHigh();}

	public double getDuration() { return getDelta();}
	
	//==========================================================================================
	/**
	 * TWindow adds no state, so hashing and equality are those of Range2D.
	 */
	public int hashCode() { return super.hashCode(); }

	public boolean equals(Object obj) { return super.equals(obj); }


	//==========================================================================================
	public TWindow pad(double pad) 
	{
		// Widens both ends by pad, so [10,20] padded by 2 gives [8,22]; a negative pad narrows the
		// window instead.
		return new TWindow(lo - pad, hi + pad);
	}

	/**
	 * Branches on which window starts first, and the later start becomes the result's start. For
	 * example, this [0,10] with range [5,20] gives [5,10], but with [10,20] it gives null because
	 * hi <= range low.
	 */
	public TWindow intersect(Range2D range)
	{
		if (lo < range.getLow()) {
			if (hi <= range.getLow())
				return null;
			else
				return new TWindow(range.getLow(), Math.min(hi, range.getHigh()));
		} else {
			if (range.getHigh() <= lo) {
				return null;
			} else 
				return new TWindow(lo, Math.min(hi, range.getHigh()));
		}
	}

	/**
	 * Tests for overlap before building anything and gives the same result as the instance form,
	 * so [0,10] and [4,6] give [4,6].
	 */
	public static TWindow intersect(TWindow tw1, TWindow tw2)
	{
		if ((tw1.getStopTime() > tw2.getStartTime()) 
				&& (tw1.getStartTime() < tw2.getStopTime())) {
			return new TWindow(Math.max(tw1.getStartTime(), tw2.getStartTime()),
					Math.min(tw1.getStopTime(), tw2.getStopTime()));
		}
		return null;
	}

	public String toString()
	{
		return FORMATTER.apply(this);
	}

	public static Function<TWindow,String> FORMATTER = new Function<TWindow,String>() {
		@Override
		public String apply(TWindow t) {
			return UTC.toString(t);
		}				
	};

	//==========================================================================================
	public static TWindow[] createArray(int nElement)
	{
		return ArrayListBase.<TWindow>createInstantiated(TWindow.class, nElement);
	}

	public static TWindow createFixDuration(double startET, double duration)
	{
		return new TWindow(startET, startET+duration);
	}

	public static TWindow createCurrentDay()
	{
		double et0 = UTC.currentET();
		return new TWindow(et0, et0+J2000.DAY);
	}
}
