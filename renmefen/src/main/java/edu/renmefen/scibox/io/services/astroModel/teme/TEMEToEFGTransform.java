/*
 * Builds the z-axis rotation between TEME and the Earth-fixed frame from Greenwich mean sidereal
 * time. getMatrixXYZ, which getBodyFix2J uses, adds two small terms scaled by sin(omega) and
 * sin(2·omega) to GMST. getMatrixXYZ_WithPM adds a polar motion matrix to that rotation.
 * getMatrixXYZ2 uses GMST alone. All three take their Julian date from getJDDUT1.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.core.builders.factory.celestial.CelestialBodyTransformBase;
import edu.renmefen.scibox.core.builders.factory.celestial.IAUPlanetBody;
import edu.renmefen.scibox.core.definition.frames.TEME;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.math.astro.AstTime;

class TEMEToEFGTransform extends CelestialBodyTransformBase
{

	protected TEMEToEFGTransform()
	{
		super(IAUPlanetBody.Earth.getBodyID(), TEME.ID);
	}

	private static double gmst0 = Math.toRadians(7.333333333333333e-07) ;
	private static double gmst1 = Math.toRadians(0.0000000175);
	
	@Override
	public MatrixXYZ getMatrixXYZ(double t, MatrixXYZ buf)
	{
		double jdut1 = getJDDUT1(t, 0.0);
		double gmst = AstTime.gstime(jdut1); // GMST at jdut1
		// Gives Julian centuries since JD 2451545 (J2000). At jdut1 = 2451545, ttt is 0 and omega
		// is 125.04452222 degrees.
		double ttt = (jdut1 - 2451545) / 36525.0;
		double omega = (125.04452222 + (-6962890.539	*	ttt + 7.455	*	ttt*ttt + 0.008	*	ttt*ttt*ttt)/3600);
		// The angle is reduced modulo 360 before conversion. Java's % keeps the sign, so a
		// negative value stays negative, which sin handles equally.
		omega = Math.toRadians(omega%360);
		double gmstg = gmst + gmst0 * Math.sin(omega) + gmst1 * Math.sin(2*omega);
		// Reduction modulo 2π keeps the angle under one turn in magnitude. The matrix below
		// rotates about z by that angle and maps z to itself.
		gmst = gmstg % (2*Math.PI);
		double cost = Math.cos(gmst);
		double sint = Math.sin(gmst);
		buf.xx = cost; buf.xy = -sint; buf.xz = 0;
		buf.yx = sint; buf.yy = cost;  buf.yz = 0;
		buf.zx = 0;    buf.zy = 0;     buf.zz = 1;   
		return buf;
	}
	
	private double getJDDUT1(double tt, double dut1)
	{
		UTC utc = new UTC(tt);
		double days = utc.getJD(); // gets the Julian date
		// Dividing by 86400 turns seconds into days. Every caller here passes 0, so the result is
		// the plain UTC Julian date.
		return days + dut1/86400.0; // dut1 is in seconds
	}
	
	/** Same rotation as getMatrixXYZ, followed by a polar motion matrix (currently with zero pole offsets) */
	public MatrixXYZ getMatrixXYZ_WithPM(double t, MatrixXYZ buf)
	{
		double dut1 = 0.0;
		double jdut1 = getJDDUT1(t, dut1);
		double gmst = AstTime.gstime(jdut1); // GMST at jdut1
		double ttt = (jdut1 - 2451545) / 36525.0;
		double omega = (125.04452222 + (-6962890.539	*	ttt + 7.455	*	ttt*ttt + 0.008	*	ttt*ttt*ttt)/3600);
		omega = Math.toRadians(omega%360);
		double gmstg = gmst + gmst0 * Math.sin(omega) + gmst1 * Math.sin(2*omega);
		gmst = gmstg % (2*Math.PI);
		double lod = -Math.toRadians(8.097222222222222e-08);

		double cost = Math.cos(gmst);
		double sint = Math.sin(gmst);
		buf.xx = cost; buf.xy = -sint; buf.xz = 0;
		buf.yx = sint; buf.yy =  cost; buf.yz = 0;
		buf.zx = 0;    buf.zy = 0;     buf.zz = 1;   

		double xp = 0.0;
		double yp = 0.0;
		
		double cosxp = Math.cos(xp);
		double sinxp = Math.sin(xp);
		double cosyp = Math.cos(yp);
		double sinyp = Math.sin(yp);
	
		// With xp and yp both zero, each sine is 0 and each cosine is 1, so pm is the identity
		// matrix.
		MatrixXYZ pm = new MatrixXYZ();
		pm.xx = cosxp;  pm.xy = 0; pm.xz = -sinxp;
		pm.yx = sinxp * sinyp;  pm.yy = cosyp;  pm.yz = cosxp * sinyp;
		pm.zx = sinxp * cosyp; pm.zy = -sinyp; pm.zz = cosxp * cosyp;
		
		buf.LXM(pm); 
		return buf;
	}
	
	
	
	// plain GMST rotation, without the equation of the equinoxes terms
	public MatrixXYZ getMatrixXYZ2(double t, MatrixXYZ buf)
	{
		double jdut1 = getJDDUT1(t, 0.0);
		double gmst = AstTime.gstime(jdut1); 
		double cost = Math.cos(gmst);
		double sint = Math.sin(gmst);
		buf.xx = cost; buf.xy = -sint; buf.xz = 0;
		buf.yx = sint; buf.yy =  cost; buf.yz = 0;
		buf.zx = 0;    buf.zy = 0;     buf.zz = 1;   
		return buf;
	}

	
	
	/**
	 * Body-fixed-to-TEME requests get the corrected GMST rotation, not the polar motion or plain
	 * GMST variant.
	 */
	@Override
	public MatrixXYZ getBodyFix2J(double et, MatrixXYZ body2j)
	{
		return getMatrixXYZ(et, body2j);
	}

	@Override
	public double getMeanRotationRate()
	{
		return 7.2921158553e-05;
	}
	
	

	@Override
	public String getSource()
	{
		return "HardCoded";
	}

}
