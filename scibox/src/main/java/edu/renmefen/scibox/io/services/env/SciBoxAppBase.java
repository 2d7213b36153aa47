/*
 * Gives application classes shortcuts to the astronomy, IO and route services of the factory
 * passed in at construction. Each call reads the current factory field, so a subclass that
 * replaces the factory changes what later calls return.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.si.io.services.env.IOFactory;

public class SciBoxAppBase
{
    protected SciBoxAppFactory factory;
    
    protected SciBoxAppBase(SciBoxAppFactory factory)
    {
        this.factory = factory;
    }
    
    public AstroModel astro()
    {
        return factory.astro();
    }
    
    public IOFactory io()
    {
        return factory.io();
    }
    
    public RouteFactory route()
    {
        return factory.route();
    }
}
