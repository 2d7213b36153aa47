/*
 * Attaches a name to a NormVectorXYZ and forwards createVector to it, so the result is normalised
 * exactly as the wrapped value's is.
 */
package edu.renmefen.scibox.io.services.acs.svAxis;

import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.si.core.definition.NamedValue;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class NamedNormVector extends NamedValue<NormVectorXYZ> implements NormVector
{
    public NamedNormVector(String name,NormVectorXYZ constValue)
    {
        super(name, constValue);
    }

    @Override
    public VecXYZ createVector()
    {
        return get().createVector();
    }

}
