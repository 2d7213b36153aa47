/*
 * Extends the application factory with astronomy models, route building and a tiled star catalog.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.scibox.core.services.celestial.stars.TiledStarCatalog;
import edu.renmefen.si.io.services.env.AppFactory;

public interface SciBoxAppFactory extends AppFactory
{
    AstroModel astro();
    
    RouteFactory route();
    
    TiledStarCatalog getStarCatalog();
}
