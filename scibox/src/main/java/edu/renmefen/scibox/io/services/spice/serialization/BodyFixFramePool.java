/*
 * Keeps a named list of body-fixed frames and finds one by body model, returning the first equal
 * match in list order or null. It can also list the distinct models it holds.
 */
package edu.renmefen.scibox.io.services.spice.serialization;

import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;
import edu.renmefen.scibox.io.services.shape.BodyFixFrame;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.state.State;

import java.util.HashSet;

public class BodyFixFramePool extends NamedVector<BodyFixFrame> implements State
{
	public BodyFixFramePool(String name)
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

	public BodyFixFrame findFrame(BodyModel model)
	{
		for (BodyFixFrame fr : this)
		{
			// Every stored frame must return a non-null model, or equals is called on null here.
			if (fr.getModel().equals(model))
				return fr;
		}
		return null;
	}


	public HashSet<BodyModel> availableBodyFixFrameModel ()
	{
		HashSet<BodyModel> set = new HashSet<BodyModel>();
		for(BodyFixFrame func : this) set.add(func.getModel());
		return set;
	}
	


}
