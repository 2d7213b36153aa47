/*
 * Reads one SPK segment summary out of the inherited double and integer arrays. The two doubles
 * bound the segment's time span. The six integers give target, center, frame, segment type, and
 * the first and last addresses of the segment. Each getter only indexes those arrays.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.core.services.J2000.TWindow;

public class SPKSummaryElement extends DAFSummaryElement
{
    public SPKSummaryElement(String name, double[] dcd, int[] icd)
    {
        super(name, dcd, icd);
    }

    public SPKSummaryElement(DAFSummaryElement element)
    {
        super(element);
    }

    public double getStartTime() {return dcd[0];}
    public double getStopTime() {return dcd[1];}
    public TWindow getTWindow() {return new TWindow(dcd[0], dcd[1]);}

    public int getTarget() {return icd[0];}
    public int getCenter() {return icd[1];}
    public int getFrame() {return icd[2];}
    public int getType() {return icd[3];}
    public int getBeginAddress() {return icd[4];}
    public int getEndAddress() {return icd[5];}
    /**
     * Both addresses belong to the segment, hence the plus one: begin 129 and end 256 give a size
     * of 128.
     */
    public int getRecordSize() {return getEndAddress() - getBeginAddress() + 1;}

    @Override
    public String toString()
    {
        String s = getTWindow() + "  Target = " + getTarget() + "; Center = "
                + getCenter() + "; Frame = " + getFrame() + "; Type = " + getType()
                + "; begin addr. = " + getBeginAddress() + "; end addr. = " + getEndAddress()
                + "; name = " + getName();

      return s;
    }
}
