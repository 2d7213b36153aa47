/*
 * Holds an axis and an angle that SVAttitudeOffset turns into a fixed rotation matrix.
 */
package edu.renmefen.scibox.io.services.acs.svAttitude;

import edu.renmefen.scibox.io.services.acs.NormVector;
import edu.renmefen.si.core.definition.PublicFields;

public class NormVectorAngle implements PublicFields
{
    public NormVector axis;
    public double angle;

    public NormVectorAngle()
    {
    }

    /**
     * The angle is unboxed from Double, so passing null throws NullPointerException.
     */
    public NormVectorAngle(NormVector axis,Double angle)
    {
        this.axis = axis;
        this.angle = angle;
    }
}
