/*
 * A surface point with a bearing; the no-argument constructor starts the point at zero height and
 * zero angles.
 */
package edu.renmefen.scibox.core.definition.bodyState;

import edu.renmefen.si.core.definition.PublicFields;

public class HCSState implements PublicFields
{
    public SurfacePoint pos;
    public double bearing;

    public HCSState()
    {
        pos = new SurfacePoint(0,0,0);
    }
}
