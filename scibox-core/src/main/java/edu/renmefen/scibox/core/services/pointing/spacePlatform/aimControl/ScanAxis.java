package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * Scan Axis is NamedID on the s/c body
 *
 */
public abstract class ScanAxis extends StringID implements SCAxis
{
    String angle;
    VecXYZ axis;
    
    /**
     * Construct an axis
     * 
     * @param name
     * @param angle in degrees
     */
    public ScanAxis(String name, String angle)
    {
        super(name);
        this.angle = angle;
        // Calls the abstract getAxis before subclass fields are initialized, so implementations
        // must rely only on the angle argument.
        this.axis = getAxis(angle);
    }
    
    protected abstract VecXYZ getAxis(String angle);
    
    public VecXYZ getAxis()
    {
        return axis;
    }
}
