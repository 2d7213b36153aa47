// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** A MULTIPOINT_Z record: points and their z values (the optional m values are not kept). */
public class MultiPointZShape extends AbstractShape {

    private final PointData[] points;
    private final double[] z;

    public MultiPointZShape(PointData[] points, double[] z) {
        super(ShapeType.MULTIPOINT_Z);
        this.points = points;
        this.z = z;
    }

    public PointData[] getPoints() {
        return points;
    }

    public double[] getZ() {
        return z;
    }
}
