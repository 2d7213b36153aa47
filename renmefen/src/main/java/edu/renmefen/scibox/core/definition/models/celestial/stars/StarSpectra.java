/*
 * Lists seven spectral classes in ascending temperature order, M to O, each with a temperature
 * range and a base equal to its ordinal times ten. A class letter plus a degree maps to one
 * number, and format maps that number back to a label.
 */
package edu.renmefen.scibox.core.definition.models.celestial.stars;

import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.definition.Range2D;

public enum StarSpectra implements LabeledID
{
    M(2500,3500),
    K(3500,5000),
    G(5000,6000),
    F(6000,7500),
    A(7500,10000),
    B(10000,28000),
    O(28000,50000),
    ;
    // gradings
    
    int base = ordinal() * 10;
    Range2D temperature;
    
    private StarSpectra(int lo, int hi)
    {
        temperature = new Range2D(lo,hi);
    }
    
    public int getBase() { return base; }
    public Range2D getTemperatureRange() { return temperature; }
    @Override
    public String label() { return name(); }
    
    static public String format(int spectraValue)
    {
        // Example: an input of 23 selects values()[2] = G and subtracts its base of 20, giving
        // "G3". Any value of 70 or more indexes past O.
        StarSpectra spec = values()[spectraValue / 10];        
        return spec.name() + (spectraValue - spec.base);
    }
    
    public double getValue(int degree) { return base + degree; }
    static public double value(String type, int degree) { return valueOf(type).base + degree; }
}
