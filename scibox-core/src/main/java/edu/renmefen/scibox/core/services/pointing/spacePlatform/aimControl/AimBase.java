/*
 * Holds what all the Aim classes share: a fixed name, the EME2000.ID frame passed to VersorBase, a
 * buffer-filling getXYZ built on the one-argument getXYZ, and a text form built from
 * getStringFunc.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Base class for all Aim impls
 *
 */
public abstract class AimBase extends VersorBase implements Aim
{
	private String name;
	
	public AimBase(String name)
	{
		super(EME2000.ID);
		this.name = name;
	}
	
	@Override
    public String name()
	{
		return name;
	}
	
    /**
     * Fills buf through setTo with the subclass's getXYZ(t) result and returns buf. InstrumentAim
     * and StarAim override this form themselves.
     */
    public VecXYZ getXYZ(double t, VecXYZ buf)
    {
        return buf.setTo(getXYZ(t));
    }
    
	public StringFunc getStringFunc()
	{
		return new StringFunc(name());
	}
    
    @Override
    public String toString()
    {
        // Goes through getStringFunc, so subclasses that override it change the text.
        return getStringFunc().toString();
    }
}
