/*
 * Wraps a NormVectorXYZ constant under a name so it meets the NormVector contract, and
 * createVector hands each call to the wrapped value held by NamedValue.
 */
package edu.renmefen.scibox.io.services.acs.svAxis;

import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.si.core.definition.NamedValue;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class NamedNormVector extends NamedValue<NormVectorXYZ> implements NormVector
{
	public NamedNormVector(String name, NormVectorXYZ constValue)
	{
		super(name, constValue);
	}

	@Override
	public VecXYZ createVector()
	{
		return get().createVector();
	}

}
