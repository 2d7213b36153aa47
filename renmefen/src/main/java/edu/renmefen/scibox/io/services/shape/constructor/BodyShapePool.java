/*
 * Collects body shapes and finds them by body model, either any shape or only one whose geometry
 * is of a given class; the state-listener hooks are empty, so changes notify no one.
 */
package edu.renmefen.scibox.io.services.shape.constructor;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyShape;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Simple3DShape;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

public class BodyShapePool extends NamedVector<BodyShapeT<Simple3DShape>>  implements State
{
	private static final long serialVersionUID = 6127006433630927370L;

	public BodyShapePool(String name) {
		super(name);
	}

	@Override
	public void fireStateChangedListener() { }

	@Override
	public void addStateChangedListener() { }

	@Override
	public void removeStateChangedListener() { }

	public BodyShape findShape(BodyModel model) {
		// Scans linearly and returns the first shape whose model is equal, or null when none
		// matches.
		for (BodyShape shape : this)
			if (shape.getModel().equals(model))
				return shape;
		return null;
	}

	public <S extends Simple3DShape> BodyShapeT<S> findShape(Class<S> cl, BodyModel model) {
		// Requiring cl.isInstance means that a model stored with several shapes returns the first
		// one of the requested type, for example the Ellipsoid when cl is Ellipsoid.class.
		for (BodyShape shape : this)
			if (shape.getModel().equals(model) && cl.isInstance(shape.getShape()))
				return  (BodyShapeT<S>) shape;
		return null;
	}

	public HashSet<BodyModel> availableBodyShapeModel()
	{
		HashSet<BodyModel> set = new HashSet<>();
		for (BodyShape func : this)
			set.add(func.getModel());
		return set;
	}
}
