/*
 * Grid of shape vertices indexed by latitude and longitude, with its two dimensions.
 */
package edu.renmefen.scibox.io.services.shape;

import edu.renmefen.si.core.services.geometry.VecXYZ;

public interface ShapeVertexSource
{
    int getNLatitude();
    int getNLongitude();
    VecXYZ get(int latIndex, int lonIndex);
}
