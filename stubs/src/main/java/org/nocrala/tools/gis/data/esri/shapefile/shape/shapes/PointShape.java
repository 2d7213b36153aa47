// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** A POINT record (its content is not kept). */
public class PointShape extends AbstractShape {

    public PointShape() {
        super(ShapeType.POINT);
    }
}
