/*
 * Dictionary of shape builders keyed by name, preloaded with Sphere and Ellipsoid entries. create
 * finds the builder whose name matches the function name and passes it the function's arguments.
 * Adding a shape type therefore only needs another addItem in the constructor.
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
		
		addItem(new AbstractShapeBuilder("Sphere")
		{
			@Override public Simple3DShape create(StringArg[] args) throws BuildException
			{
				// The sphere uses only the first argument, and any extra arguments are ignored.
				return new Sphere(args[0].getDouble());
			}
		});

		addItem(new AbstractShapeBuilder("Ellipsoid")
		{
			@Override public Simple3DShape create(StringArg[] args) throws BuildException
			{
				return  new Ellipsoid(args[0].getDouble(), args[0].getDouble(), args[1].getDouble());
			}
		});
	}
	
		
	public Simple3DShape create(StringFunc func) throws BuildException
	{
		// The function name is trimmed, so " Sphere " finds the Sphere builder; a name with no
		// entry falls through to the BuildException below.
		Simple3DShapeBuilder builder = get(func.name().trim());
		if (builder != null) return builder.create(func.getArgs());
			
		throw new BuildException("Unable to find decoder for " + func);
	}
}
