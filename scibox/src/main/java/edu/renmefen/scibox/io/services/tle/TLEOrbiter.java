/*
 * Wraps an orbiting body whose trajectory comes from a TLEOrbitingEphemeris and exposes that
 * ephemeris and its TLE. It also writes a collection of such bodies to a text file. The
 * constructor passes the TLE's catalog number to SpaceOrbitBase as the second argument.
 */
package edu.renmefen.scibox.io.services.tle;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * A simple orbiting body tied to a Two Line Element (TLE).  It extends the
 * space orbit base with the requirement that the bodyState() function
 * returns a reference to a TLEOrbitingEphemeris.
 */
public class TLEOrbiter extends SpaceOrbitBase
{
    //--------------------------------------------------------------------------

    protected TLEOrbiter(Planet earth, TLEOrbitingEphemeris func)
    {
        super(earth, func.getTLE().getSSCID(), func);
    }

    //--------------------------------------------------------------------------

    @Override
    public TLEOrbitingEphemeris bodyState()
    {
        // The constructor always hands super a TLEOrbitingEphemeris, which is what this cast
        // relies on.
        return (TLEOrbitingEphemeris) super.bodyState();
    }

    //--------------------------------------------------------------------------

    public TLE getTLE()
    {
        return bodyState().getTLE();
    }

    //--------------------------------------------------------------------------

    public static void write(Collection<? extends TLEOrbiter> list, File file) throws IOException
    {
        try (AsciiFileOutputStream out = new AsciiFileOutputStream(file))
        {
            for (TLEOrbiter sv : list)
            {
                // Writes a name line followed by both element lines. This is the three-line layout
                // NamedTLEDictionary.create reads back when the name is under 60 characters; an
                // empty collection yields an empty file.
                out.println(sv.name());
                out.println(sv.getTLE().getLine1());
                out.println(sv.getTLE().getLine2());
            }
            out.close();
        }
    }

    //--------------------------------------------------------------------------
}
