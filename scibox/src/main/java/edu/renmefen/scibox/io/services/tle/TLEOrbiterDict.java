/*
 * Dictionary of space-orbit entries typed to hold TLEOrbiter bodies.
 */
package edu.renmefen.scibox.io.services.tle;

import edu.renmefen.scibox.core.builders.factory.route.space.SpaceOrbitDict;

public class TLEOrbiterDict extends SpaceOrbitDict<TLEOrbiter>
{
}
