/*
 * A Versor time function that also exposes an SVAimSpec through getSpec.
 */
package edu.renmefen.scibox.io.services.acs;

import edu.renmefen.si.core.services.function.timeFunction.Versor;

public interface SVAim extends Versor {
   public SVAimSpec getSpec();
}
