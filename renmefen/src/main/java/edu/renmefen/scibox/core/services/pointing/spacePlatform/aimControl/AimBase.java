/*
 * Gives every aim a name and the EME2000 frame ID, which is passed to VersorBase. From the
 * subclass's one-argument getXYZ it builds the buffer-filling getXYZ and the text form.
 */
package edu.renmefen.scibox.core.services.pointing.spacePlatform.aimControl;

import edu.renmefen.scibox.core.definition.frames.EME2000;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.function.timeFunction.VersorBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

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

    @Override
    public VecXYZ getXYZ(double et, VecXYZ aim)
    {
        // Copies the subclass result into the caller's vector, so a subclass only has to supply
        // getXYZ(et).
        return aim.setTo(getXYZ(et));
    }

    public StringFunc getStringFunc()
    {
        return new StringFunc(name());
    }

    @Override
    public String toString()
    {
        return getStringFunc().toString();
    }

}
