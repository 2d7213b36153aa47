/*
 * Holds a named list of body shapes and looks them up by body model, either by model alone or by
 * model plus the expected shape class. Both lookups return the first match in list order, or null
 * when none matches.
 */
package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyShape;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

public class BodyShapePool  extends NamedVector<BodyShapeT<Simple3DShape>> implements State
{
	private static final long serialVersionUID = 6127006433630927370L;

	public BodyShapePool(String name)
	{
		super(name);
	}

	public void addStateChangedListener()
	{
	}

	public void fireStateChangedListener()
	{
	}

	public void removeStateChangedListener()
	{
	}

	public BodyShape findShape(BodyModel model)
	{
		for (BodyShape shape : this)
		{
			if (shape.getModel().equals(model))
				return shape;
		}
		return null;
	}
	
	/**
	 * The cast is unchecked but is guarded by cl.isInstance on the wrapped shape, so an entry
	 * whose model matches but whose shape is of another class is skipped and the search goes on.
	 */
	@SuppressWarnings("unchecked")
	public <S extends Simple3DShape> BodyShapeT<S> findShape(Class<S> cl, BodyModel model)
	{
		for (BodyShape shape : this)
		{
			if (shape.getModel().equals(model))
				if(cl.isInstance(shape.getShape())) return (BodyShapeT<S>) shape;
		}
		return null;
	}


	/**
	 * Builds a new set on each call, and duplicate models collapse to one entry.
	 */
	public HashSet<BodyModel> availableBodyShapeModel ()
	{
		HashSet<BodyModel> set = new HashSet<BodyModel>();
		for(BodyShape func : this) set.add(func.getModel());
		return set;
	}
	


}
