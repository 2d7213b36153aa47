/*
 * A frame identifier built on StringID, using the given name.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.StringID;

public class FrameIDBase extends StringID implements FrameID
{

   public FrameIDBase(String name)
   {
      super(name);
   }

}
