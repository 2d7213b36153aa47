/*
 * Collects reusable CSV codecs for geometry, time-window, range, rotation and UUID types. Each one
 * pairs create, which pulls columns from a CSVLine in a fixed order, with encode, which appends
 * the same values in the same order, so a line written by one codec reads back through that same
 * codec. Several codecs handle the same class in different forms, such as raw numbers, UTC text,
 * or degrees instead of radians. The constructor registers a subset in the dictionary. The others
 * are reached only through their static fields.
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

/**
 * Standard repository of basic data type transcoders for the CSV file format
 *
 */
public class CSVLib extends CSVDict
{
    /**
     * Reads three columns as x, y and z. Java evaluates arguments left to right, so the three
     * nextDouble() calls consume columns in exactly that order.
     */
    public static final CSVIoBase<VecXYZ> VECXYZ = new CSVIoBase<VecXYZ>(VecXYZ.class) {

        @Override
        public VecXYZ create(CSVLine csv) throws BuildException {
            return VecXYZ.createXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(VecXYZ func, CSVLine csv) {
            csv.append(func.x, func.y, func.z);
        }
    };

    /**
     * Writes h, phi(), theta(). Reading back relies on the SurfacePoint constructor taking its
     * three values in that same order.
     */
    public static final CSVIoBase<SurfacePoint> SURFACEPOINT = new CSVIoBase<SurfacePoint>(SurfacePoint.class) {

        @Override
        public SurfacePoint create(CSVLine csv) throws BuildException {
            return new SurfacePoint(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(SurfacePoint func, CSVLine csv) {
            csv.append(func.h, func.phi(), func.theta());
        }
    };

    /**
     * Column order is h, ra, dec, both when writing and when passing the values to the
     * constructor.
     */
    public static final CSVIoBase<LocalTimeSurface> LOCALTIMESURFACE = new CSVIoBase<LocalTimeSurface>(LocalTimeSurface.class) {

        @Override
        public LocalTimeSurface create(CSVLine csv) throws BuildException {
            return new LocalTimeSurface(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(LocalTimeSurface func, CSVLine csv) {
            csv.append(func.h, func.ra, func.dec);
        }
    };

    /**
     * Start and stop times are written and read as plain numbers, with no calendar formatting.
     */
    public static final CSVIoBase<TWindow> TWINDOW = new CSVIoBase<TWindow>(TWindow.class) {

        @Override
        public TWindow create(CSVLine csv) throws BuildException {
            return new TWindow(csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(TWindow func, CSVLine csv) {
            csv.append(func.getStartTime(), func.getStopTime());
        }
    };

    /**
     * Times are written as UTC strings and parsed with SmartParser.parseTime. Unlike
     * TWINDOW_UTCCAL, parse exceptions are not wrapped here and reach the caller as thrown.
     */
    public static final CSVIoBase<TWindow> TWINDOW_UTC = new CSVIoBase<TWindow>(TWindow.class) {

        @Override
        public TWindow create(CSVLine csv) throws BuildException {
            return new TWindow(SmartParser.parseTime(csv.next()), SmartParser.parseTime(csv.next()));
        }

        @Override
        public void encode(TWindow func, CSVLine csv) {
            csv.append(new UTC(func.getStartTime()).toString(), new UTC(func.getStopTime()).toString());
        }
    };

    /**
     * Reads the same way as TWINDOW_UTC but writes UTCCal text. Any parsing failure becomes a
     * BuildException that includes the offending line.
     */
    public static final CSVIoBase<TWindow> TWINDOW_UTCCAL = new CSVIoBase<TWindow>(TWindow.class) {

        @Override
        public TWindow create(CSVLine csv) throws BuildException {
            try {
                return new TWindow(SmartParser.parseTime(csv.next()), SmartParser.parseTime(csv.next()));
            } catch (Exception e) {
                throw new BuildException("Error parsing UTC time " + csv, e);
            }
        }

        @Override
        public void encode(TWindow func, CSVLine csv) {
            csv.append(new UTCCal(func.getStartTime()).toString(), new UTCCal(func.getStopTime()).toString());
        }
    };

    /**
     * Angles pass through unchanged, so both columns hold radians: phi first, then theta.
     */
    public static final CSVIoBase<VecUTP> UTP = new CSVIoBase<VecUTP>(VecUTP.class) {

        @Override
        public VecUTP create(CSVLine csv) throws BuildException {
            return new VecUTP(csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(VecUTP func, CSVLine csv) {
            csv.append(func.phi(), func.theta());
        }
    };

    /**
     * The columns are in degrees. For example, "180,90" reads as phi = π and theta = π/2, and
     * encoding converts back to 180 and 90.
     */
    public static final CSVIoBase<VecUTP> UTP_DEG = new CSVIoBase<VecUTP>(VecUTP.class) {

        @Override
        public VecUTP create(CSVLine csv) throws BuildException {
            return new VecUTP(Math.toRadians(csv.nextDouble()), Math.toRadians(csv.nextDouble()));
        }

        @Override
        public void encode(VecUTP func, CSVLine csv) {
            csv.append(Math.toDegrees(func.phi()), Math.toDegrees(func.theta()));
        }
    };

    /**
     * Two columns, low then high, which are passed straight to the Range2D constructor.
     */
    public static final CSVIoBase<Range2D> RANGE2D = new CSVIoBase<Range2D>(Range2D.class) {

        @Override
        public Range2D create(CSVLine csv) throws BuildException {
            return new Range2D(csv.nextDouble(), csv.nextDouble());
        }

        @Override
        public void encode(Range2D func, CSVLine csv) {
            csv.append(func.getLow(), func.getHigh());
        }
    };

    /**
     * Four columns: axis x, y and z, then the angle. Left-to-right argument evaluation makes the
     * axis columns be consumed before the angle.
     */
    public static final CSVIoBase<AxisAngle> AXISANGLE = new CSVIoBase<AxisAngle>(AxisAngle.class) {

        @Override
        public AxisAngle create(CSVLine csv) throws BuildException {
            return new AxisAngle(VecXYZ.createXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble()),
                    csv.nextDouble());
        }

        @Override
        public void encode(AxisAngle func, CSVLine csv) {
            VecXYZ axis = func.getAxis();
            csv.append(axis.x, axis.y, axis.z, func.getAngle());
        }
    };

    /**
     * Uses the canonical UUID text. Malformed input makes UUID.fromString throw
     * IllegalArgumentException rather than BuildException.
     */
    public final static CSVIoBase<UUID> UUID_STRING = new CSVIoBase<UUID>(UUID.class) {
        @Override
        public UUID create(CSVLine item) throws BuildException {
            return UUID.fromString(item.next());
        }

        @Override
        public void encode(UUID value, CSVLine csv) { csv.append(value.toString()); }
    };

    /**
     * Commonly used translators.
     * Only the most common classes are listed here.
     *
     */
    public CSVLib()
    {
        // Only these five are registered by default. TWindow is mapped to its numeric codec and
        // VecUTP to radians, while the UTC, degree, surface and UUID variants must be used
        // explicitly.
        addItem(VECXYZ);
        addItem(TWINDOW);
        addItem(UTP);
        addItem(RANGE2D);
        addItem(AXISANGLE);
    }
}
