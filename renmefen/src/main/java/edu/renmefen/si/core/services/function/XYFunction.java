/*
 * A parametric function with XY values; it declares nothing beyond ParametricFunctionT.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.services.geometry.XY;

public interface XYFunction extends ParametricFunctionT<XY>{
    

}
