/*
 * Collects body-fixed frames for lookup by body model; the listener hooks are empty, so no change
 * events are sent.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.io.services.shape.BodyFixFrame;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

public class BodyFixFramePool extends NamedVector<BodyFixFrame>  implements State
{
	public BodyFixFramePool(String name) {
		super(name);
	}

	@Override
	public void fireStateChangedListener() { }

	@Override
	public void addStateChangedListener() { }

	@Override
	public void removeStateChangedListener() { }

	/**
	 * Returns the first frame whose model is equal, or null if none matches.
	 */
	public BodyFixFrame findFrame(BodyModel model) {
		for (BodyFixFrame fr : this)
			if (fr.getModel().equals(model))
				return fr;
		return null;
	}

	public HashSet<BodyModel> availableBodyFixFrameModel()
	{
		// Models shared by several frames appear once, because the set compares them with equals
		// and hashCode.
		HashSet<BodyModel> set = new HashSet<>();
		for (BodyFixFrame func : this)
			set.add(func.getModel());
		return set;
	}
}
