package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.vector.StringFunc;

/**
 * Axis on the s/c body
 *
 */
public abstract class SCAxisBase extends StringID implements SCAxis
{
	/**
	 * Construct an axis with a name
	 * @param name
	 */
	public SCAxisBase(String name)
	{
	    super(name);
	}

	public StringFunc getStringFunc()
	{
		return new StringFunc(name());
	}
    
    /**
     * toString follows getStringFunc, so subclasses change it there.
     */
    @Override
    public String toString()
    {
        return getStringFunc().toString();
    }

}
