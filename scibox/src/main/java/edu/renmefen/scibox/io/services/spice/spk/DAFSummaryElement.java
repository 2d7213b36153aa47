/*
 * Holds one DAF summary: its double components, its integer components and its name, which
 * DAFSummaryHeader.create sets after reading the numbers. The arrays are stored by reference, so
 * the copy constructor shares them with the source element.
 */
package edu.renmefen.scibox.io.services.spice.spk;

/**
 * Light weight summary element
 * 
 */
public class DAFSummaryElement 
{
    /**
     * The name of the object.
     * 
     */
    protected String name;

    /**
     * Double precision components.
     */
    protected double [] dcd;

    /**
     * Integers components.
     */
    protected int [] icd;

    protected DAFSummaryElement(DAFSummaryElement element) 
    {
        dcd = element.dcd;
        icd = element.icd;
        name = element.name;
    }

    public DAFSummaryElement(String name, double[] dcd, int[] icd) 
    {
        this.name = name;
        this.dcd = dcd;
        this.icd = icd;
    }

    /**
     * The name stays null until setName is called.
     */
    public DAFSummaryElement(double[] dcd, int[] icd) 
    {
        this.dcd = dcd;
        this.icd = icd;
    }
    
    public int [] getIcd() { return icd; }

    public double [] getDcd() { return dcd; }

    public String getName() { return name; }
    
    public void setName(String string) { name = string; }
    
}
