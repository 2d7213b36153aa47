package edu.renmefen.scibox.io.services.csv;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.function.implementer.ChebyshevFunction;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.EnumTask;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.csv.SICsv;

/**
 * The overrides below only narrow the return type to CSVItem, so chained calls keep access to the
 * methods added here.
 */
public class CSVItem extends SICsv {
	public CSVItem(String line) throws BuildException { super(line); }
	public CSVItem() { super(); }

	/*
	 * Adds the BodyState to CSVItem, using the Position and Velocity.
	 */
	public CSVItem append(BodyState bodyState) {
		append(bodyState.position);
		append(bodyState.velocity);
		return this;
	}
	
	/*
	 * Creates a new BodyState from this CSVItem in the next 2 XYZ coordinates,
	 * representing Position and Velocity.
	 */
	public BodyState nextBodyState() {
		// Java evaluates arguments left to right, so position is read before velocity, which
		// matches the order append(BodyState) writes them.
		return new BodyState(nextVecXYZ(), nextVecXYZ());
	}

	/*
	 * Adds the SurfacePoint to CSVItem.
	 */
	public CSVItem append(SurfacePoint v) {
		// The order is height, phi, theta. nextSurfacePoint reads three doubles back in that same
		// order, so the two must change together.
		append(v.h).append(v.coord.phi).append(v.coord.theta);
		return this;
	}
	
	/*
	 * Creates a new SurfacePoint from the next 3 cells in the Item.
	 */
	public SurfacePoint nextSurfacePoint() {
		return new SurfacePoint(nextDouble(), nextDouble(), nextDouble());
	}
	
	
	/*
	 * Adds a double representing a time to the item, written as a UTC
	 * date-time string.
	 */
	public CSVItem appendUTC(double time) {
		append(new UTC(time).toString());
		return this;
	}
	
	/*
	 * Adds a double representing a time to the item, written as a UTC
	 * calendar date-time string.
	 */
	public CSVItem appendUTCCal(double time) {
		append(new UTCCal(time).toString());
		return this;
	}
	
	/*
	 * Reads the next item from the CSV and parses it as a time with the
	 * SmartParser. The argument is not used.
	 */
	public double nextUTC(double time) throws BuildException {
		return SmartParser.parseTime(next());
	}

	/*
	 * Overrides
	 */
	@Override
	public CSVItem append(Object ...objs) {
		super.append(objs);
		return this;
	}

	@Override
	public CSVItem skip(int nElement) {
		super.skip(nElement);
		return this;
	}
	
	@Override
	public CSVItem append(VecXYZ v) {
		super.append(v);
		return this;
	}
	
	@Override
	public CSVItem append(VecUTP v) {
		super.append(v);
		return this;
	}
	
	@Override
	public CSVItem appendCSV(Quaternion q) {
		super.appendCSV(q);
		return this;
	}
	
	@Override
	public CSVItem appendCSV(EulerAngle q) {
		super.appendCSV(q);
		return this;
	}
	
	@Override
	public CSVItem append(Range2D v) {
		super.append(v);
		return this;
	}

	@Override
	public CSVItem append(TWindow v) {
		super.append(v);
		return this;
	}

	@Override
	public CSVItem append(ChebyshevFunction v) {
		super.append(v);
		return this;
	}

	@Override
	public <T extends Enum<T>> CSVItem append(EnumTask<T> v) {
		super.append(v);
		return this;
	}

	/*
	 * Returns an empty String in place of null.
	 */
	public static String nonNull(String s) {
		// A null input becomes an empty cell instead of the text "null".
		return s != null ? s : "";
	}
}
