// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** A MULTIPOINT_Z record (its content is not kept). */
public class MultiPointZShape extends AbstractShape {

    public MultiPointZShape() {
        super(ShapeType.MULTIPOINT_Z);
    }
}
