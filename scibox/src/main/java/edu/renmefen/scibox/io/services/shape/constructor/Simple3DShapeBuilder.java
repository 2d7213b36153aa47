/*
 * Declares a named builder that turns string arguments into a Simple3DShape and reports bad input
 * through BuildException.
 */
package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.vector.StringArg;

/**
 * Shape Builder interface used for shape builder dictionary
 * 
 *
 */
public interface Simple3DShapeBuilder extends NamedID
{
	
	public Simple3DShape create(StringArg[] params) throws BuildException;

}
