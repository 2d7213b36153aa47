/*
 * Collects CSV codecs. Each codec pairs a create method, which reads cells from a CSVLine in a
 * fixed order, with an encode method that writes the same cells in the same order, so an encoded
 * value reads back into an equal one. Java evaluates arguments left to right, so the successive
 * nextDouble or next calls inside one constructor call consume consecutive cells. The constructor
 * registers only some of the codecs in the CSVDict; the rest are reached through their public
 * constants.
 */
package edu.renmefen.scibox.io.services.csv;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl.LocalTimeSurface;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.csv.CSVDict;
import edu.renmefen.si.io.services.csv.CSVIoBase;
import edu.renmefen.si.io.services.csv.CSVLine;

import java.util.UUID;

public class CSVLib extends CSVDict {
	/**
	 * Three cells, x then y then z.
	 */
	public static final CSVIoBase<VecXYZ> VECXYZ = new CSVIoBase<VecXYZ>(VecXYZ.class) {
		public VecXYZ create(CSVLine csv) throws BuildException {
			return VecXYZ.createXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
		}
		public void encode(VecXYZ value, CSVLine csv) {
			csv.append(value.x, value.y, value.z);
		}
	};

	/**
	 * Three cells: height, then phi, then theta, matching the order the SurfacePoint constructor
	 * expects.
	 */
	public static final CSVIoBase<SurfacePoint> SURFACEPOINT = new CSVIoBase<SurfacePoint>(SurfacePoint.class) {
		public SurfacePoint create(CSVLine csv) throws BuildException {
			return new SurfacePoint(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
		}
		public void encode(SurfacePoint value, CSVLine csv) {
			csv.append(value.h, value.phi(), value.theta());
		}
	};

	/**
	 * Three cells: h, then ra, then dec.
	 */
	public static final CSVIoBase<LocalTimeSurface> LOCALTIMESURFACE = new CSVIoBase<LocalTimeSurface>(LocalTimeSurface.class) {
		public LocalTimeSurface create(CSVLine csv) throws BuildException {
			return new LocalTimeSurface(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
		}
		public void encode(LocalTimeSurface value, CSVLine csv) {
			csv.append(value.h, value.ra, value.dec);
		}
	};

	/**
	 * Start and stop times written as two plain numbers.
	 */
	public static final CSVIoBase<TWindow> TWINDOW = new CSVIoBase<TWindow>(TWindow.class) {
		public TWindow create(CSVLine csv) throws BuildException {
			return new TWindow(csv.nextDouble(), csv.nextDouble());
		}
		public void encode(TWindow value, CSVLine csv) {
			csv.append(value.getStartTime(), value.getStopTime());
		}
	};

	/**
	 * Writes start and stop as UTC text. Reading turns each cell back into a number with
	 * SmartParser, so a window survives the round trip through its text form.
	 */
	public static final CSVIoBase<TWindow> TWINDOW_UTC = new CSVIoBase<TWindow>(TWindow.class) {
		public TWindow create(CSVLine csv) throws BuildException {
			return new TWindow(SmartParser.parseTime(csv.next()), SmartParser.parseTime(csv.next()));
		}
		public void encode(TWindow value, CSVLine csv) {
			csv.append(new UTC(value.getStartTime()).toString(), new UTC(value.getStopTime()).toString());
		}
	};

	/**
	 * Same two-cell layout using calendar-style text. Any parse failure is rethrown as a
	 * BuildException that carries the line's text.
	 */
	public static final CSVIoBase<TWindow> TWINDOW_UTCCAL = new CSVIoBase<TWindow>(TWindow.class) {
		public TWindow create(CSVLine csv) throws BuildException {
			try {
				return new TWindow(SmartParser.parseTime(csv.next()), SmartParser.parseTime(csv.next()));
			} catch (Exception ex) {
				throw new BuildException("Error parsing UTC time " + csv, ex);
			}
		}
		public void encode(TWindow value, CSVLine csv) {
			csv.append(new UTCCal(value.getStartTime()).toString(), new UTCCal(value.getStopTime()).toString());
		}
	};

	/**
	 * Two cells, phi then theta, in the units VecUTP already holds.
	 */
	public static final CSVIoBase<VecUTP> UTP = new CSVIoBase<VecUTP>(VecUTP.class) {
		public VecUTP create(CSVLine csv) throws BuildException {
			return new VecUTP(csv.nextDouble(), csv.nextDouble());
		}
		public void encode(VecUTP value, CSVLine csv) {
			csv.append(value.phi(), value.theta());
		}
	};

	/**
	 * Writes the angles in degrees and holds them in radians: a cell of 180 reads as π, and π
	 * writes back as 180.
	 */
	public static final CSVIoBase<VecUTP> UTP_DEG = new CSVIoBase<VecUTP>(VecUTP.class) {
		public VecUTP create(CSVLine csv) throws BuildException {
			return new VecUTP(Math.toRadians(csv.nextDouble()), Math.toRadians(csv.nextDouble()));
		}
		public void encode(VecUTP value, CSVLine csv) {
			csv.append(Math.toDegrees(value.phi()), Math.toDegrees(value.theta()));
		}
	};

	public static final CSVIoBase<Range2D> RANGE2D = new CSVIoBase<Range2D>(Range2D.class) {
		public Range2D create(CSVLine csv) throws BuildException {
			return new Range2D(csv.nextDouble(), csv.nextDouble());
		}
		public void encode(Range2D value, CSVLine csv) {
			csv.append(value.getLow(), value.getHigh());
		}
	};

	/**
	 * Four cells: the axis x, y and z, then the angle.
	 */
	public static final CSVIoBase<AxisAngle> AXISANGLE = new CSVIoBase<AxisAngle>(AxisAngle.class) {
		public AxisAngle create(CSVLine csv) throws BuildException {
			return new AxisAngle(VecXYZ.createXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble()), csv.nextDouble());
		}
		public void encode(AxisAngle value, CSVLine csv) {
			VecXYZ axis = value.getAxis();
			csv.append(axis.x, axis.y, axis.z, value.getAngle());
		}
	};

	public static final CSVIoBase<UUID> UUID_STRING = new CSVIoBase<UUID>(UUID.class) {
		public UUID create(CSVLine item) throws BuildException {
			return UUID.fromString(item.next());
		}
		public void encode(UUID value, CSVLine csv) {
			// The string is passed in an explicit one-element array so it is appended as a single
			// cell.
			csv.append(new Object[]{value.toString()});
		}
	};

	/**
	 * Only these five codecs are registered in the dictionary, so lookups through it cannot reach
	 * the UTC, calendar, degree, SurfacePoint, LocalTimeSurface or UUID variants.
	 */
	public CSVLib() {
		addItem(VECXYZ);
		addItem(TWINDOW);
		addItem(UTP);
		addItem(RANGE2D);
		addItem(AXISANGLE);
	}
}
