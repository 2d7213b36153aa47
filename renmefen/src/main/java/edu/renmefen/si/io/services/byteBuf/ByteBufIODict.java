/*
 * Holds binary codecs for the supported classes. Each class is registered by name in this
 * dictionary and by numeric field ID in fieldClass, so writers look a codec up by class and
 * readers by the ID found in the stream. append(obj) writes an int field ID and then the type's
 * payload, or only NULL_FIELD for null. parse reads that ID, finds the codec, checks it against
 * the requested type and decodes. Composite codecs nest further tagged values through the same
 * append and parse.
 */
package edu.renmefen.si.io.services.byteBuf;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.FunctionWithExceptionT;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.Duration;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.classUtil.ClassUtil;
import edu.renmefen.si.core.services.collection.BiHashMap;
import edu.renmefen.si.core.services.collection.IntegerRange;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.function.implementer.ChebyshevFunction;
import edu.renmefen.si.core.services.geometry.AxisAngle;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.IJ;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecRTP;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.geometry.XY;

import java.awt.Dimension;
import java.lang.reflect.Array;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ByteBufIODict extends StringKeyDictionary<ByteBufIO>
{
	/**
	 * This ID is written in place of a value to mark null. Like every field ID, it is written and
	 * read as an int.
	 */
	static final int  NULL_FIELD = 0;
	
	
	/**
	 * BiHashMap keeps one codec per ID: registering a codec whose ID equals an earlier one's drops
	 * the earlier pairing, while the name table still holds both.
	 */
	protected BiHashMap<Integer,ByteBufIO> fieldClass = new BiHashMap<>();
	
	
	public ByteBufIODict()
	{
		initBasic();
		initAwt();
		initSI();
	}
	
	
	public ByteBufIO get( Class<?> cls )
	{
		// Keys come from Class.getName(), so int.class is stored under "int" and Integer.class
		// under "java.lang.Integer".
		return get( cls.getName() );
	}
	
	
	public ByteBufIO getByFieldID( final int id )
	{
		// Returns null when no codec was registered with this ID.
		return fieldClass.getValue( id );
	}
	
	
	private void initBasic()
	{
		add( Byte.class, 	(v,b) -> b.append( (byte)v ), 		b -> b.nextByte() );
		add( Short.class,	(v,b) -> b.append( (short)v ), 	b -> b.nextShort() );
		add( Integer.class, (v,b) -> b.append( (int)v ), 		b -> b.nextInt() );
		add( Long.class, 	(v,b) -> b.append( (long)v ), 		b -> b.nextLong() );
		add( Float.class, 	(v,b) -> b.append( (float)v ), 	b -> b.nextFloat() );
		add( Double.class, 	(v,b) -> b.append( (double)v ), 	b -> b.nextDouble() );
		add( Boolean.class, 	(v,b) -> b.append( (boolean)v ), 	b -> b.nextBoolean() );
		add( String.class, 	(v,b) -> b.append( v ), 	b -> b.nextString() );
		
		
		// Each primitive class is registered under its own name, e.g. "int", and wraps the codec
		// already stored for its wrapper class, so the wrappers must be added above first.
		addPrimite( byte.class, Byte.class );
		addPrimite( short.class, Short.class );
		addPrimite( int.class, Integer.class );
		addPrimite( long.class, Long.class );
		addPrimite( float.class, Float.class );
		addPrimite( double.class, Double.class );
		addPrimite( boolean.class, Boolean.class );
	}
	
	
	private void initAwt()
	{
		// Width and height are narrowed to short, so larger sizes do not survive: 40000 is read
		// back as -25536.
		add( Dimension.class, (v,b) -> {  b.append( (short)v.width ); b.append( (short)v.height ); }, b -> new Dimension( b.nextShort(), b.nextShort() ) );
	}
	
	
	private void initSI()
	{
		// Each parser reads fields in the order its appender writes them; this relies on Java
		// evaluating constructor arguments left to right.
		add( IJ.class, 				(v,b) -> { b.append( (short)v.i ); b.append( (short)v.j ); }, b -> new IJ( b.nextShort(), b.nextShort() ) );
		add( XY.class, 				(v,b) -> { b.append( v.x ); b.append( v.y ); }, 		b -> new XY( b.nextDouble(), b.nextDouble() ) );
		add( IntegerRange.class, 	(v,b) -> { b.append( v.getLow() ); b.append( v.getHigh() ); },	b -> new IntegerRange( b.nextInt(), b.nextInt() ) );
		add( Range2D.class, 		(v,b) -> { b.append( v.getLow() ); b.append( v.getHigh() ); },	b -> new Range2D( b.nextDouble(), b.nextDouble() ) );
		add( TWindow.class, 		(v,b) -> { b.append( v.getLow() ); b.append( v.getHigh() ); },	b -> new TWindow( b.nextDouble(), b.nextDouble() ) );
		add( VecUTP.class, 			(v,b) -> { b.append( v.phi ); b.append( v.theta ); },  b -> new VecUTP( b.nextDouble(), b.nextDouble() ) );
		add( VecRTP.class, 			(v,b) -> { b.append( v.r ); b.append( v.phi ); b.append( v.theta ); },  b -> new VecRTP( b.nextDouble(), b.nextDouble(), b.nextDouble() ) );
		add( VecXYZ.class, 			(v,b) -> { b.append( v.x ); b.append( v.y ); b.append( v.z ); },  b -> new VecXYZ( b.nextDouble(), b.nextDouble(), b.nextDouble() ) );
		add( EulerAngle.class, 		(v,b) -> { b.append( v.getE1() ); b.append( v.getE2() ); b.append( v.getE3() ); },  b -> new EulerAngle( b.nextDouble(), b.nextDouble(), b.nextDouble() ) );
		add( AxisAngle.class, 		(v,b) -> { VecXYZ a = v.getAxis(); b.append( a.x ); b.append( a.y ); b.append( a.z ); b.append( v.getAngle() ); },  b -> new AxisAngle( new VecXYZ( b.nextDouble(), b.nextDouble(), b.nextDouble() ), b.nextDouble() ) );
		add( Quaternion.class, 		(v,b) -> { b.append( v.q0 ); b.append( v.q1 ); b.append( v.q2 ); b.append( v.q3 ); },  b -> new Quaternion( b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble() ) );
		// The nine values are written as xx, yx, zx, xy, yy, zy, xz, yz, zz and passed back to
		// createColumnMajor in that same order, so the two sequences must stay aligned.
		add( MatrixXYZ.class, 		(v,b) -> { b.append( v.xx ); b.append( v.yx );  b.append( v.zx ); b.append( v.xy );  b.append( v.yy );  b.append( v.zy ); b.append( v.xz );  b.append( v.yz );  b.append( v.zz ); },  
				b -> MatrixXYZ.createColumnMajor( b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble(), b.nextDouble() ) );
		
		// Year, month and day go out as shorts and hour and minute as bytes, so a value outside
		// those ranges is read back changed; seconds keep full double precision.
		add( UTCCal.class, (v,b) -> 
		{	
			b.append( (short)v.yr );
			b.append( (short)v.month );
			b.append( (short)v.day );
			b.append( (byte)v.hr );
			b.append( (byte)v.mn );				b.append( v.sec ); 
		}, b -> new UTCCal( b.nextShort(), b.nextShort(), b.nextShort(), b.nextByte(), b.nextByte(), b.nextDouble() ) );
		
		
		add( UTC.class, (v,b) -> 
		{	
			b.append( (short)v.yr );
			b.append( (short)v.doy );
			b.append( (byte)v.hr );
			b.append( (byte)v.mn );				
			b.append( v.sec ); 
		}, b -> new UTC( b.nextShort(), b.nextShort(), b.nextByte(), b.nextByte(), b.nextDouble() ) );
		
		
		add( Duration.class, (v,b) -> 
		{	
			b.append( v.day ); 
			b.append( (byte)v.hour ); 
			b.append( (byte)v.minute );
			b.append( v.sec ); 
		}, b -> new Duration( b.nextInt(), b.nextByte(), b.nextByte(), b.nextDouble() ) );
		
		
		// The kind goes through the enum overload, the range as a nested tagged value and the
		// coefficients as a length-prefixed array; the parser reads the same three parts in the
		// same order.
		add( ChebyshevFunction.class, (v,b) -> 
		{	
			append( v.getKind(), b );
			append( v.getRange(), b );
			appendArray( v.getCoefficients(), b );
		}, b -> 
		{	
			ChebyshevFunction.KIND kind = parseEnumT( ChebyshevFunction.KIND.class, b );
			Range2D range = parseRange2D( b );
			double[] cofs = parseDoubleArray( b );
			return new ChebyshevFunction( kind, range, cofs );
		} );
	}
	
		
	/**
	 * Writes an int, either NULL_FIELD for null or the hash of the enum's class name, followed by
	 * the ordinal as a short. The readers rebuild the constant from the ordinal alone.
	 */
	public void append( Enum<?> obj, ByteBufEnumerator  b )
	{
		if ( obj == null )
		{
			b.append( NULL_FIELD );
		}
		
		else
		{
			b.append( obj.getClass().getName().hashCode() );
			short ordinal = (short)obj.ordinal();
			b.append( ordinal );
		}	
	}
	
	
	public static <T extends Enum<T>> T parseEnumT( Class<T> enumType, ByteBufEnumerator b )
	{
		// The int is only compared with NULL_FIELD; the constant comes from enumType through the
		// ordinal that follows, so enumType must be the type that was written.
		int fieldID = b.nextInt();
		
		if ( fieldID == NULL_FIELD )
		{
			return null;
		}
		
		
		return enumType.cast( ClassUtil.ordinalOf( enumType, b.nextShort() ) );
	}
	
	
	
	public static Enum<?> parseEnum(  Class<? extends Enum<?>> enumType, ByteBufEnumerator b )
	{
		int fieldID = b.nextInt();
		
		if ( fieldID == NULL_FIELD )
		{
			return null;
		}
		
		
		return ClassUtil.ordinalOf( enumType, b.nextShort() );
	}
	
	
	
	
	/**
	 * Each typed reader goes through parse, so it returns null for a null marker and throws
	 * BuildException when the stream holds a codec of another type.
	 */
	public   IJ parseIJ( ByteBufEnumerator b ) throws BuildException
	{
		return parse( IJ.class, b ); 
	}
	
	
	public   XY parseXY( ByteBufEnumerator b ) throws BuildException
	{
		return parse( XY.class, b ); 
	}
	
	
	public   IntegerRange parseIntegerRange( ByteBufEnumerator b ) throws BuildException
	{
		return parse( IntegerRange.class, b ); 
	}
	
	
	public   Range2D parseRange2D( ByteBufEnumerator b ) throws BuildException
	{
		return parse( Range2D.class, b ); 
	}
	
	
	public   TWindow parseTWindow( ByteBufEnumerator b ) throws BuildException
	{
		return parse( TWindow.class, b ); 
	}
	
	
	public   VecUTP parseVecUTP( ByteBufEnumerator b ) throws BuildException
	{
		return parse( VecUTP.class, b ); 
	}
	
	
	public   VecXYZ parseVecXYZ( ByteBufEnumerator b ) throws BuildException
	{
		return parse( VecXYZ.class, b );
	}
	
	
	public   AxisAngle parseAxisAngle( ByteBufEnumerator b ) throws BuildException
	{
		return parse( AxisAngle.class, b );
	}
	
	
	public   MatrixXYZ parseMatrixXYZ( ByteBufEnumerator b ) throws BuildException
	{
		return parse( MatrixXYZ.class, b );
	}
	
	
	public   UTCCal parseUTCCal( ByteBufEnumerator b ) throws BuildException
	{
		return parse( UTCCal.class, b );
	}
	
	
	public   UTC parseUTC( ByteBufEnumerator b ) throws BuildException
	{
		return parse( UTC.class, b );
	}
	
	
	public   Duration parseDuration( ByteBufEnumerator b ) throws BuildException
	{
		return parse( Duration.class, b );
	}
	
	
	public   ChebyshevFunction parseChebyshevFunction( ByteBufEnumerator b ) throws BuildException
	{
		return parse( ChebyshevFunction.class, b );
	}
	
	
	
	/**
	 * The codec goes into both tables so that append can find it by class name and parse by the
	 * field ID it writes.
	 */
	protected <T> void add( final Class<T> clz, final BiConsumer<T,ByteBufEnumerator> appender,  final FunctionWithExceptionT<ByteBufEnumerator,T,BuildException> parser )
	{
		ByteBufIOBase2<T> io = new ByteBufIOBase2<>( clz, appender, parser );
		
		fieldClass.put( io.getFieldID(), io );
		put( clz.getName(), io );
	}
	
	
	
	private <T> void addP( final Class<T> clz, final BiConsumer<T,ByteBufEnumerator> appender,  final Function<ByteBufEnumerator,T> parser )
	{
		ByteBufIOBase1<T> io = new ByteBufIOBase1<>( clz, appender, parser );
		
		fieldClass.put( io.getFieldID(), io );
		put( clz.getName(), io );
	}
	
	
	
	private <P,T> void addPrimite( final Class<P> primitive, final Class<T> clz )
	{
		ByteBufIO io = get( clz.getName() );

		ByteBufIOBaseP<P> ioP =  new ByteBufIOBaseP<>( primitive, io );
		
		fieldClass.put( ioP.getFieldID(), ioP );
		put( primitive.getName(), ioP );
	}
	
	
		
	protected void appendArray( double[] arr, final ByteBufEnumerator b )
	{
		// arr must not be null. The layout is an int length followed by raw doubles, with no field
		// ID per element.
		b.append( arr.length );
		
		for( int i =0; i < arr.length; i++ )
		{
			b.append( arr[i] );
		}
	}
	
	
	protected double[] parseDoubleArray( final ByteBufEnumerator b )
	{
		// A negative length read from the stream makes the allocation throw
		// NegativeArraySizeException.
		int n = b.nextInt();
		
		double[] arr = new double[n];
		
		for( int i =0; i < arr.length; i++ )
		{
			 arr[i] = b.nextDouble();
		}
		
		return arr;
	}
	
	
	/**
	 * Layout: cls's field ID, the length, then each element written as a tagged value through
	 * append, so null elements are kept. A null array writes only 0, which equals NULL_FIELD. cls
	 * must have a registered codec.
	 */
	protected <T>  void appendArray( Class<T> cls, T obj[], final ByteBufEnumerator b )
	{
		if ( obj != null )
		{
			ByteBufIO appender = get( cls );
		
			b.append( appender.getFieldID() );
			b.append( obj.length );

			for( int i =0; i < obj.length; i++ )
			{
				append( obj[i], b );
			}
		}

		else
		{
			b.append( 0 );
		}
	}
	
	
	protected <T> T[] parseArray( Class<T> cls, final ByteBufEnumerator b ) throws BuildException
	{
		// The leading ID is only tested against NULL_FIELD; each element carries its own ID, which
		// parse checks against cls.
		int id =  b.nextInt();
						
		if ( id != ByteBufIODict.NULL_FIELD )
		{
			int n = b.nextInt();
	
			// Array.newInstance creates an array of runtime class cls, so the unchecked cast to
			// T[] holds.
			T[] arr = (T[]) Array.newInstance( cls, n );

			for( int i =0; i < n; i++ )
			{
				arr[i]  = parse( cls, b ); 
			}
	
			return arr;
		}
		
		return null;
	}
	
	
	
	public <T> void append( T obj, final ByteBufEnumerator enumerator )
	{
		if ( obj == null )
		{
			enumerator.append( NULL_FIELD );
		}
		
		else
		{
			// The lookup uses the runtime class, so a boxed int finds the Integer codec rather
			// than the int one. Superclasses are not searched, so the exact class must be
			// registered.
			ByteBufIO io = get( obj.getClass().getName() );
		
			enumerator.append( io.getFieldID() );
			io.append( obj, enumerator );
		}	
	}
	
	
	public <T> T parse( Class<T>  cls, final ByteBufEnumerator enumerator ) throws BuildException
	{
		int id =  enumerator.nextInt();
				
		if ( id != NULL_FIELD )
		{
			ByteBufIO parser = fieldClass.getValue( id );
			
			if ( parser != null )
			{
				// The codec's data type must be cls or a subtype of it; anything else is rejected
				// with BuildException before any payload is read.
				if ( cls.isAssignableFrom( parser.getDataType() ) )
				{
					return cls.cast( parser.parse( enumerator ) );
				}
				
				else
				{
					throw new BuildException( "Incosistent class. Expect " + cls.getName() + " and ecnounter " + parser.getDataType().getName() );
				}
			}				

			else
			{
				throw new BuildException( "Unable to find parser for " + cls.getName() );
			}
		}
		
		return null;
	}
}
