/*
 * Frame identifiers are equal when their names match; null gives false.
 */
package edu.renmefen.si.core.services.function.timeFunction;

import edu.renmefen.si.core.definition.NamedID;

public interface FrameID extends NamedID
{
   default public boolean equals(FrameID other)
   {
      if (other == null) return false;
      // This is an overload taking FrameID, not an override of Object.equals.
      return name().equals(other.name());
   }
}
