/*
 * Ties a planet to a KEOrbitingEphemeris through SpaceOrbitBase, so that the Keplerian elements
 * behind the orbit can be read back and saved.
 */
package edu.renmefen.scibox.io.services.tle.propagate.j2propagator;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitBase;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.io.services.tle.propagate.orbit.KeplerianElements;
import edu.renmefen.si.io.services.ascii.AsciiFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public class J2Orbiter extends SpaceOrbitBase
{
    protected J2Orbiter( Planet earth, KEOrbitingEphemeris func )
    {
        super( earth, func );
    }

    public KEOrbitingEphemeris bodyToSO()
    {
        return (KEOrbitingEphemeris) super.bodyState();
    }

    public KeplerianElements getKE()
    {
        return bodyToSO().getKE();
    }

    /**
     * Saves list of orbiters
     * 
     * @param list
     * @param file
     * @throws IOException
     */
    public static void write( Collection<? extends J2Orbiter> list, File file ) throws IOException
    {
        // Writes two lines per orbiter, the name and then the elements as CSV. This is the layout
        // that the create methods of J2J2KOrbiter and J2OrbitingStateFunction read back; an empty
        // list writes no lines.
        try ( AsciiFileOutputStream out = new AsciiFileOutputStream( file ) )
        {

            for ( J2Orbiter sv: list )
            {
                out.println( sv.name() );
                out.println( sv.getKE().toCSVString() );
            }
            out.close();
        }
    }
    
}
