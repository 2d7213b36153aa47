/*
 * Builds TLE orbiters that pair a WGS84_TEME Earth with an SGT4OrbitingStateFunction, so each
 * orbiter reports SGP4 states in TEME. The static create methods read a NamedTLEDictionary from a
 * stream or file and make one orbiter per entry.
 */
package edu.renmefen.scibox.io.services.astroModel.teme;

import edu.renmefen.scibox.io.services.tle.NamedTLEDictionary;
import edu.renmefen.scibox.io.services.tle.TLE;
import edu.renmefen.scibox.io.services.tle.TLEOrbiter;
import edu.renmefen.si.core.definition.BuildException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Sgp4TEMEOrbiter extends TLEOrbiter
{
	public Sgp4TEMEOrbiter(WGS84_TEME earth, String name, TLE tle)
	{
		super(earth, new SGT4OrbitingStateFunction(name, tle));
	}
	
	/**
	 * The copy shares the source orbiter's state function object instead of building a new one.
	 */
	protected Sgp4TEMEOrbiter(Sgp4TEMEOrbiter orbiter)
	{
		super((WGS84_TEME)orbiter.getSSBody(), orbiter.bodyState());
	}
	
	/**
	 * The cast holds because both constructors hand the base class an SGT4OrbitingStateFunction.
	 */
	@Override
	public SGT4OrbitingStateFunction bodyState()
	{
		return (SGT4OrbitingStateFunction) super.bodyState();
	}

	public static ArrayList<Sgp4TEMEOrbiter> create(WGS84_TEME earth, InputStream ins) throws BuildException
	{
		NamedTLEDictionary tles = NamedTLEDictionary.create(ins);  
		ArrayList<Sgp4TEMEOrbiter> list = new ArrayList<>();  
		tles.forEach(tle ->  {
			list.add(new Sgp4TEMEOrbiter(earth, tle.name(), tle.get()));
		});  // adds an orbiter for each element in tles
		return list;
	}

	public static ArrayList<Sgp4TEMEOrbiter> create(WGS84_TEME earth, File file) throws BuildException, FileNotFoundException, IOException
	{
		try (FileInputStream in = new FileInputStream(file))
		{
			return create(earth, in);
		}
	} 
}
