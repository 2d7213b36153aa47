/*
 * Holds one record of six doubles: x, y, z, vx, vy, vz. create reads them in that order from an
 * SPKDataInput, and write emits them to a DataOutputStream2 in the same order, so the two layouts
 * match.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

/**
 * Data class for a single component of an SPK
 * 
 */
class SPK13Element
{
    double x;
    
    double y;
    
    double z;

    double vx;
    
    double vy;

    double vz;
    
    public static SPK13Element create(SPKDataInput in) throws IOException {
        SPK13Element e = new SPK13Element();
        e.x = in.readDouble();
        e.y = in.readDouble();
        e.z = in.readDouble();
        e.vx = in.readDouble();
        e.vy = in.readDouble();
        e.vz = in.readDouble();
        return e;
    }
    
    public void write(DataOutputStream2 out) throws IOException
    {
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(z);
        out.writeDouble(vx);
        out.writeDouble(vy);
        out.writeDouble(vz);
    }
}
