/*
 * Narrows the application environment so that factory() returns the SciBox factory type.
 */
package edu.renmefen.scibox.io.services.env;

import edu.renmefen.si.io.services.env.AppEnv;

public interface SciBoxAppEnv extends AppEnv
{
    @Override
    SciBoxAppFactory factory();
}
