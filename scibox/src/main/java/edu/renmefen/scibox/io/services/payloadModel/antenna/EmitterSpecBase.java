/*
 * Holds the shared frequency range for emitter payload specs. The name is kept through
 * PublicStringID, and the range is a public field annotated with a title, a unit and a display
 * format.
 */
package edu.renmefen.scibox.io.services.payloadModel.antenna;

import edu.renmefen.scibox.io.services.payloadModel.PayloadSpec;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.io.services.annotation.VarFormat;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.pubField.PublicStringID;
import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

public abstract class EmitterSpecBase extends PublicStringID implements PayloadSpec
{
    @VarTitle("Fequency Range (MHz)")
    @VarUnit(Unit.MHz)
    @VarFormat("%.1f")
    public Range2D freqRange = new Range2D(1.9E10, 2E10);

    public EmitterSpecBase(String name)
    {
        super(name);
    }
    
    public EmitterSpecBase()
    {
        
    }

    /**
     * Returns the field itself rather than a copy, so any change made through the result alters
     * this spec.
     */
    public Range2D getFrequencyRange()
    {
        return freqRange;
    }
}
