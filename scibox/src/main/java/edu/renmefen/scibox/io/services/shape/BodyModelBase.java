package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.scibox.core.definition.frames.CelestialBodyID;
import edu.renmefen.scibox.core.definition.models.celestial.shape.BodyModel;

import java.util.Objects;

/**
 * A body model named by its model name and its body name. Two models are equal when both names
 * are, so pools can look a model up by a new instance.
 */
public class BodyModelBase implements BodyModel
{
	private final String modelName;
	private final CelestialBodyID bodyID;

	public BodyModelBase(String modelName, String bodyName)
	{
		this.modelName = modelName;
		this.bodyID = new SimpleBodyID(bodyName);
	}

	@Override public CelestialBodyID getBodyID() { return bodyID; }
	@Override public String getModelName() { return modelName; }

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof BodyModelBase)) return false;
		BodyModelBase other = (BodyModelBase) obj;
		return Objects.equals(modelName, other.modelName) && bodyID.equals(other.bodyID);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(modelName, bodyID);
	}

	@Override
	public String toString()
	{
		return modelName + ":" + bodyID;
	}
}
