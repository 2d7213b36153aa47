package edu.renmefen.scibox.core.builders.factory.route.space;

import edu.renmefen.scibox.core.builders.factory.route.RouteDict;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;

import java.util.Collection;

/**
 * A collection of space vehicle orbits.
 */
public class SpaceOrbitDict<T extends SpaceOrbit> extends RouteDict<T> {

    /**
     * Create a space orbits dictionary
     */
    public SpaceOrbitDict() {
        super();
    }

    /**
     * Routes are added in the collection's iteration order.
     */
    public SpaceOrbitDict(Collection<T> routes) {
        addItems(routes);
    }

}
