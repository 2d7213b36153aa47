/*
 * Base for SPK segment readers. It keeps the segment name and the raw center, target and frame
 * codes, and passes them to the body-state base class after mapping them through SpiceEphemerisID
 * and SpiceFrameID, together with the source and time window. Subclasses built with the
 * no-argument constructor must call set once the summary is known. Each subclass supplies its type
 * code, record size and write.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.services.bodyState.SimpleBodyStateFunctionBase;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.IOException;

public abstract class SPKEphemeris extends SimpleBodyStateFunctionBase

{
   protected String name;
   
   protected int centerID;
   protected int targetID;
   protected int frameID;

   protected SPKEphemeris()
   {

   }

   protected SPKEphemeris(SpiceEphemerisID ids, String name, int centerID, int targetID, int frameID, 
                        String source, TWindow twindow) throws IOException
   {
      super( ids.getEphemerisID(centerID), ids.getEphemerisID(targetID), 
            SpiceFrameID.getFrameID(frameID), source, twindow );
      this.name = name;
      this.centerID = centerID;
      this.targetID = targetID;
      this.frameID = frameID;
   }

   /**
    * Stores the raw summary codes first, so getCenter, getTarget and getFrame return the codes
    * while the base class receives the mapped identifiers.
    */
   protected void set(SpiceEphemerisID ids, SPKSummaryElement sum, 
                      String source) throws IOException
   {
      name = sum.getName();
      centerID = sum.getCenter();
      targetID = sum.getTarget();
      frameID = sum.getFrame();
      set(ids.getEphemerisID(centerID), ids.getEphemerisID(targetID), 
          SpiceFrameID.getFrameID(frameID), source, sum.getTWindow());
   }




   public int getCenter()
   {
      return centerID;
   }

   public int getTarget()
   {
      return targetID;
   }

   public int getFrame()
   {
      return frameID;
   }

   /**
    * Size of the segment data when written; the shown subclasses return it in bytes.
    */
   public abstract int getRecordSize();

   public abstract int getType();

   /**
    * Write this element to the output
    * @param out the stream to write to
    * @throws IOException
    */
   public abstract void write(DataOutputStream2 out) throws IOException;

   @Override
   public String toString()
   {
      // Puts the raw codes in front of the base class's text.
      return ( centerID + " " + targetID + " " + frameID + " " + super.toString());
   }


   public String getName()
   {
      return name;
   }
}
