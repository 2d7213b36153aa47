/*
 * Reads a fixed-layout text report. createPIM skips to the header line starting
 * "PT/LAT-------/LONG--", then parses each following line longer than 40 chars into a DDGPIMPoint,
 * stopping at a shorter line or at end of input. parse converts the points to waypoints and
 * requires at least two of them.
 */
package edu.renmefen.scibox.io.services.terrestrialRoute;

import edu.renmefen.scibox.core.definition.bodyState.WayPoints;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.SSBody;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

public class DDGPIMReader extends TrackLoaderBase
{

	public DDGPIMReader(SSBody ssbody)
	{
		super("DDGPIM", ssbody);
	}

	@Override
	protected WayPoints parse(StringBuffer sb) throws BuildException
	{
		try(AsciiReader in = new StringBufferAsciiReader(sb))
		{
			final DDGPimTrack pim = createPIM(in);
			// A missing header yields an empty list, which this check also rejects.
			if(pim==null || pim.size()<=1) throw new BuildException("Error parsing moverep to waypoint");
			return pim.create();
		}
		catch(final Exception e)
		{
			throw new BuildException("Error parsing moverep to waypoint", e);
		}
	}
	
	public DDGPimTrack createPIM(AsciiReader in) throws FileNotFoundException, IOException,	BuildException
	{
		final DDGPimTrack list = new DDGPimTrack();

		String s = in.readLine();
		while(s!=null && !s.startsWith("PT/LAT-------/LONG--")) s = in.readLine();
		if(s!=null)
		{
			s = in.readLine();
			// A line of 40 chars or fewer ends the table.
			while(s!=null && s.length()>40)
			{	
				try
				{
					DDGPIMPoint pt = parse(s); 
					if(pt!=null) list.add(pt);
				}
				catch(final BuildException e)
				{
					// One bad line aborts the whole table, and the message includes that line.
					throw new BuildException("Bad PIMP value\n"+s,e);
				}
				s = in.readLine();
			}
		}
		return list;
	}

	/**
	 * Splits on "/" and expects 8 fields: index, lat, lon, coarse, speed, distance, date-time and
	 * one unused field. Any other count returns null, and createPIM then skips the line.
	 */
	private DDGPIMPoint parse(String line) throws BuildException
	{
		StringTokenizer token = new StringTokenizer(line,"/");
		int n = token.countTokens();
		if(n==8)
		{
			token.nextToken();//index
			DDGPIMPoint pt = new DDGPIMPoint();
			String s;
			double lat = Math.toRadians(parseDecimal(s = token.nextToken()));
			// A trailing hemisphere letter (S or W) sets the sign.
			if(s.endsWith("S")) lat = -lat;
			double lon = Math.toRadians(parseDecimal(s = token.nextToken()));
			if(s.endsWith("W")) lon = -lon;
			pt.coord = new VecUTP(lon,lat);
			
			final String coarse = token.nextToken();
			final String speed = token.nextToken();
			String distance = token.nextToken();

			// A speed of "---" zeroes all three values. Otherwise the last two chars of distance
			// are dropped before it is parsed.
			if(!speed.equals("---"))
			{
				pt.coarse = Double.parseDouble(coarse);
				pt.speed = Double.parseDouble(speed);
				distance = distance.substring(0,distance.length()-2);
				pt.distance = Double.parseDouble(distance);
			}
			else
			{
				pt.coarse = 0;
				pt.speed = 0;
				pt.distance = 0;
			}
			// Chars 0-1 are the day, 2-3 the hour, 4-5 the minute, 7-9 a UTCCal.MON name, and
			// 10-11 a two-digit year plus 2000; seconds are 0. For example, "151230" at the start
			// gives day 15, 12:30.
			s = token.nextToken();
			int day = Integer.parseInt(s.substring(0,2));
			int hh = Integer.parseInt(s.substring(2,4));
			int mm = Integer.parseInt(s.substring(4,6));
			String mon = s.substring(7,10);
			int yr = Integer.parseInt(s.substring(10,12))+2000;
			pt.t = UTCCal.getET(yr, UTCCal.MON.valueOf(mon), day,hh,mm,0);
			return pt;
		}
		else return null;
	}
	
	/**
	 * Parses degrees and decimal minutes: whole degrees before the first space, then minutes up to
	 * the last char, which is dropped. For example, "45 30.0N" gives 45 + 30.0/60 = 45.5.
	 */
	private static double parseDecimal(String s)
	{
		int i = s.indexOf(" ");
		int whole = Integer.parseInt(s.substring(0,i));
		String fraction = s.substring(i+1,s.length()-1);
		return whole+Double.parseDouble(fraction)/60;
	}

}
