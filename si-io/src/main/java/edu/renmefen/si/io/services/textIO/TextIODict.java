/*
 * Keeps a dictionary of text handlers, keyed by name, that turn strings into typed values and turn
 * values back into strings. The constructor fills it in three groups: strings, numbers and
 * booleans, then java.awt.Dimension, then the project's geometry, range, time and log-level types.
 * Numbers and booleans are registered in both boxed and primitive form. Callers look a handler up
 * by Class, using the class name as the key, so a handler is found only when its name() matches
 * that class name. Tuple handlers strip surrounding brackets with trimQuotation and read the
 * numbers in the same order that their formatT writes them.
 */
package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.Duration;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.collection.IntegerRange;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.IJ;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecRTP;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;
import edu.renmefen.si.io.services.ascii.SmartParser;
import edu.renmefen.si.io.services.csv.SICsv;
import edu.renmefen.si.io.services.logging.LogLevel;

import java.awt.Dimension;

public class TextIODict extends StringKeyDictionary<TextIOBase<?>> {
	/**
	 * Shared instance, built when the class loads, that holds every handler registered by init.
	 */
	public static TextIODict the = new TextIODict();

	public TextIODict() {
		// Each new instance registers its own full set of handlers, so a fresh dictionary is never
		// empty.
		init();
	}

	@SuppressWarnings("unchecked")
	public <T> TextIOBase<T> get(Class<T> cls) {
		// The key is cls.getName(), for example "java.lang.Integer" for Integer.class and "int"
		// for Integer.TYPE, and each of these needs its own entry.
		TextIOBase<?> io = get(cls.getName());
		// This cast is unchecked: it is correct only if every handler was registered under the
		// name of the class it produces. A mismatch shows up later, as a ClassCastException where
		// the caller uses the value.
		if (io != null)
			return (TextIOBase<T>) io;
		return null;
	}

	private void init() {
		initBasic();
		initSWT();
		initSI();
	}

	private void initBasic() {
		// Handler for String that passes the text through unchanged in both directions.
		put(new TextIOBase1<String>(String.class) {

			@Override
			public String parse(String text) throws BuildException {
				return text;
			}

			@Override
			public String formatT(String obj) {
				return obj;
			}
		});
		// Integer.valueOf neither trims nor accepts a bracketed value. For text such as " 5" or
		// "abc" it throws an unchecked NumberFormatException rather than BuildException.
		put(new TextIOBase1<Integer>(Integer.class) {

			@Override
			public Integer parse(String text) throws BuildException {
				return Integer.valueOf(text);
			}
		});
		// Integer.TYPE is a separate Class object named "int", so a primitive field needs this
		// second entry even though its parse is the same.
		put(new TextIOBase1<Integer>(Integer.TYPE) {

			@Override
			public Integer parse(String text) throws BuildException {
				return Integer.valueOf(text);
			}
		});

		put(new TextIOBase1<Long>(Long.class) {

			@Override
			public Long parse(String text) throws BuildException {
				return Long.valueOf(text);
			}
		});
		put(new TextIOBase1<Long>(Long.TYPE) {

			@Override
			public Long parse(String text) throws BuildException {
				return Long.valueOf(text);
			}
		});

		put(new TextIOBase1<Short>(Short.class) {

			@Override
			public Short parse(String text) throws BuildException {
				return Short.valueOf(text);
			}
		});
		put(new TextIOBase1<Short>(Short.TYPE) {

			@Override
			public Short parse(String text) throws BuildException {
				return Short.valueOf(text);
			}
		});

		put(new TextIOBase1<Byte>(Byte.class) {

			@Override
			public Byte parse(String text) throws BuildException {
				return Byte.valueOf(text);
			}
		});
		put(new TextIOBase1<Byte>(Byte.TYPE) {

			@Override
			public Byte parse(String text) throws BuildException {
				return Byte.valueOf(text);
			}
		});

		// Unlike the integer parsers, Double.valueOf tolerates leading and trailing whitespace.
		put(new TextIOBase1<Double>(Double.class) {

			@Override
			public Double parse(String text) throws BuildException {
				return Double.valueOf(text);
			}
		});
		put(new TextIOBase1<Double>(Double.TYPE) {

			@Override
			public Double parse(String text) throws BuildException {
				return Double.valueOf(text);
			}
		});

		put(new TextIOBase1<Float>(Float.class) {

			@Override
			public Float parse(String text) throws BuildException {
				return Float.valueOf(text);
			}
		});
		put(new TextIOBase1<Float>(Float.TYPE) {

			@Override
			public Float parse(String text) throws BuildException {
				return Float.valueOf(text);
			}
		});

		// Boolean.valueOf never throws: "TRUE" or "true" gives true, and any other text, including
		// "yes", gives false.
		put(new TextIOBase1<Boolean>(Boolean.class) {

			@Override
			public Boolean parse(String text) throws BuildException {
				return Boolean.valueOf(text);
			}
		});
		put(new TextIOBase1<Boolean>(Boolean.TYPE) {

			@Override
			public Boolean parse(String text) throws BuildException {
				return Boolean.valueOf(text);
			}
		});
	}

	private void initSWT() {
		put(new TextIOBase<Dimension>(Dimension.class) {

			@Override
			public Dimension parse(String text) throws BuildException {
				// For example, "(640, 480)" becomes "640, 480" after trimming, and the two ints
				// are read in turn as width then height.
				SICsv csv = trimQuotation(text);
				return new Dimension(csv.nextInt(), csv.nextInt());
			}

			@Override
			public String formatT(Dimension obj) {
				// Unlike the other tuple handlers, this writes a space after the comma.
				return "(" + obj.width + ", " + obj.height + ")";
			}
		});
	}

	private void initSI() {
		put(new TextIOBase<IJ>(IJ.class) {

			@Override
			public IJ parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// The i and j values are read in the same order that formatT writes them, so a
				// formatted value parses back to the same pair.
				return new IJ(csv.nextInt(), csv.nextInt());
			}

			@Override
			public String formatT(IJ obj) {
				return "(" + obj.i + "," + obj.j + ")";
			}
		});
		put(new TextIOBase<XY>(XY.class) {

			@Override
			public XY parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				return new XY(csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(XY obj) {
				return "(" + obj.x + "," + obj.y + ")";
			}
		});

		put(new TextIOBase<IntegerRange>(IntegerRange.class) {

			@Override
			public IntegerRange parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				return new IntegerRange(csv.nextInt(), csv.nextInt());
			}

			@Override
			public String formatT(IntegerRange obj) {
				return "(" + obj.getLow() + "," + obj.getHigh() + ")";
			}
		});

		put(new TextIOBase<TWindow>(TWindow.class) {

			@Override
			public TWindow parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// The low bound is read first and the high bound second, mirroring formatT.
				return new TWindow(csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(TWindow obj) {
				// This is the only handler here that checks for null. The others dereference obj
				// directly.
				if (obj != null)
					return "(" + obj.getLow() + "," + obj.getHigh() + ")";
				else
					return "NULL_Twindow"; //$NON-NLS-1$
			}
		});

		put(new TextIOBase<Range2D>(Range2D.class) {

			@Override
			public Range2D parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				return new Range2D(csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(Range2D obj) {
				return "(" + obj.getLow() + "," + obj.getHigh() + ")";
			}
		});

		put(new TextIOBase<VecUTP>(VecUTP.class) {

			@Override
			public VecUTP parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// The constructor receives the two numbers in the order that formatT writes them,
				// phi then theta.
				return new VecUTP(csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(VecUTP obj) {
				return "(" + obj.phi() + "," + obj.theta() + ")";
			}
		});
		put(new TextIOBase<VecRTP>(VecRTP.class) {

			@Override
			public VecRTP parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// There are three numbers, taken as r, phi, theta to match the order formatT
				// writes.
				return new VecRTP(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(VecRTP obj) {
				return "(" + obj.r() + "," + obj.phi() + "," + obj.theta() + ")";
			}
		});
		put(new TextIOBase<VecXYZ>(VecXYZ.class) {

			@Override
			public VecXYZ parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				return new VecXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(VecXYZ obj) {
				return "(" + obj.x + "," + obj.y + "," + obj.z + ")";
			}
		});

		put(new TextIOBase<EulerAngle>(EulerAngle.class) {

			@Override
			public EulerAngle parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				return new EulerAngle(csv.nextDouble(), csv.nextDouble(), csv.nextDouble());
			}

			@Override
			public String formatT(EulerAngle obj) {
				return "(" + obj.getE1() + "," + obj.getE2() + "," + obj.getE3() + ")";
			}
		});

		put(new TextIOBase<AxisAngle>(AxisAngle.class) {

			@Override
			public AxisAngle parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// The first three numbers form the axis vector and the fourth is the angle, the
				// same order that formatT writes.
				return new AxisAngle(new VecXYZ(csv.nextDouble(), csv.nextDouble(), csv.nextDouble()),
						csv.nextDouble());
			}

			@Override
			public String formatT(AxisAngle obj) {
				VecXYZ v = obj.getAxis();
				return "(" + v.getX() + "," + v.getY() + "," + v.getZ() + "," + obj.getAngle() + ")";
			}
		});
		
		put(new TextIOBase<MatrixXYZ>(MatrixXYZ.class) {
			@Override
			public MatrixXYZ parse(String text) throws BuildException {
				SICsv csv = trimQuotation(text);
				// Nine numbers are handed to createColumnMajor. formatT writes the fields grouped
				// by their second letter (xx, yx, zx, then xy, yy, zy, then xz, yz, zz), the same
				// order used here.
				return MatrixXYZ.createColumnMajor(csv.nextDouble(), csv.nextDouble(), csv.nextDouble(),
						csv.nextDouble(), csv.nextDouble(), csv.nextDouble(), csv.nextDouble(), csv.nextDouble(),
						csv.nextDouble());
			}

			@Override
			public String formatT(MatrixXYZ obj) {
				return "(" + obj.xx + "," + obj.yx + "," + obj.zx + "," + obj.xy + "," + obj.yy + "," + obj.zy + ","
						+ obj.xz + "," + obj.yz + "," + obj.zz + ")";
			}
		});

		put(new TextIOBase<UTCCal>(UTCCal.class) {

			@Override
			public UTCCal parse(String text) throws BuildException {
				// Time text is trimmed with the variant that also keeps ':' and is then given to
				// SmartParser.parseTime.
				return new UTCCal(SmartParser.parseTime(trimQuotedTimeString(text)));
			}

			@Override
			public String formatT(UTCCal obj) {
				return obj.toString();
			}
		});

		put(new TextIOBase<UTC>(UTC.class) {

			@Override
			public UTC parse(String text) throws BuildException {
				return new UTC(SmartParser.parseTime(trimQuotedTimeString(text)));
			}

			@Override
			public String formatT(UTC obj) {
				return obj.toString();
			}
		});

		put(new TextIOBase<Duration>(Duration.class) {

			@Override
			public Duration parse(String text) throws BuildException {
				// Duration text goes to SmartParser.parseDuration untrimmed. Output uses
				// toDayHHMMSS.
				return new Duration(SmartParser.parseDuration(text));
			}

			@Override
			public String formatT(Duration obj) {
				return obj.toDayHHMMSS();
			}
		});

		put(new TextIOBase<LogLevel>(LogLevel.class) {

			@Override
			public LogLevel parse(String text) throws BuildException {
				// LogLevel.valueOf needs the exact constant name and throws
				// IllegalArgumentException otherwise. name() writes that same name back, so values
				// round-trip.
				return LogLevel.valueOf(text);
			}

			@Override
			public String formatT(LogLevel obj) {
				return obj.name();
			}
		});
	}

	/**
	 * Strips the surrounding non-numeric characters and wraps the rest in an SICsv reader, from
	 * which the handlers pull their numbers in order.
	 */
	public static SICsv trimQuotation(String s) throws BuildException {
		return new SICsv(trimQuotedString(s));
	}

	private static String trimQuotedString(String s) {
		int b;
		// Skips leading characters until it reaches a digit, '.' or '-'. If none is present,
		// charAt runs past the end and throws StringIndexOutOfBoundsException, as it also does for
		// an empty string.
		for (b = 0; !Character.isDigit(s.charAt(b)) && (s.charAt(b) != '.') && (s.charAt(b) != '-'); b++)
			;
		s = s.substring(b);

		int e;
		// Scans back from the end to the last digit or '.', so trailing brackets and spaces are
		// dropped. For example, "[ -3, 4.5 ]" first becomes "-3, 4.5 ]" and then "-3, 4.5".
		for (e = s.length() - 1; !Character.isDigit(s.charAt(e)) && (s.charAt(e) != '.'); e--)
			;
		s = s.substring(0, e + 1);

		return s;
	}

	private static String trimQuotedTimeString(String s) {
		int b;
		// Same as trimQuotedString, but ':' is also kept at either end. For example, "'12:30:00'"
		// becomes "12:30:00".
		for (b = 0; !Character.isDigit(s.charAt(b)) && (s.charAt(b) != '.') && (s.charAt(b) != '-')
				&& (s.charAt(b) != ':'); b++)
			;
		s = s.substring(b);

		int e;
		for (e = s.length() - 1; !Character.isDigit(s.charAt(e)) && (s.charAt(e) != '.') && (s.charAt(e) != ':'); e--)
			;
		s = s.substring(0, e + 1);

		return s;
	}

	protected void put(TextIOBase<?> textIO) {
		// Each handler is stored under its own name(), which is the key that get(Class) must
		// match.
		put(textIO.name(), textIO);
	}
}
