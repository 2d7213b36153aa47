/*
 * Holds named shape builders and picks one by function name, building a Sphere from one number or
 * an Ellipsoid from three.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Sphere;
import edu.renmefen.scibox.io.services.shape.constructor.Simple3DShapeBuilder;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;
import edu.renmefen.si.core.services.collection.vector.StringArg;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

public class Simple3DShapeBuilderDict extends NamedIDDictionary<Simple3DShapeBuilder>
{
	private static final long serialVersionUID = 1L;

	public Simple3DShapeBuilderDict()
	{
		super("Simple3DShapeBuilder");
	
	 	addItem(new AbstractShapeBuilder("Sphere") {

 			@Override
			public Simple3DShape create(StringArg[] args) throws BuildException {
 				// Only the first argument is read, and any extra arguments are ignored.
 				return new Sphere(args[0].getDouble());
 			}
	 		
		});

	 	addItem(new AbstractShapeBuilder("Ellipsoid") {

 			@Override
			public Simple3DShape create(StringArg[] args) throws BuildException {
 				return new Ellipsoid(args[0].getDouble(), args[1].getDouble(), args[2].getDouble());
 			}
	 		
		});
	}
 	
	public Simple3DShape create(StringFunc func) throws BuildException
	{
		// The name is trimmed before lookup, so a function named " Ellipsoid " with three numbers
		// still resolves to the Ellipsoid builder; a name with no registered builder falls through
		// to the BuildException.
		Simple3DShapeBuilder builder = get(func.name().trim());
		if (builder != null)
			return builder.create(func.getArgs());
		throw new BuildException("Unable to find decoder for " + func);
	}

}
