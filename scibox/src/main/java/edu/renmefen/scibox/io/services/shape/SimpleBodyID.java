/*
 * Celestial body identifier built from a name alone, which goes to the base class.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.services.bodyState.ids.CelestialBodyIDBase;

public class SimpleBodyID extends CelestialBodyIDBase
{
    public SimpleBodyID(String name)
    {
        super(name);
    }
}
