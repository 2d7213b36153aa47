// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import java.util.Arrays;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** A POLYGON record: rings (parts) stored one after another in a single point array. */
public class PolygonShape extends AbstractShape {

    private final int[] partStarts;
    private final PointData[] points;

    /** partStarts[i] is the index in points of part i's first point, ascending from 0. */
    public PolygonShape(int[] partStarts, PointData[] points) {
        super(ShapeType.POLYGON);
        this.partStarts = partStarts;
        this.points = points;
    }

    public int getNumberOfParts() {
        return partStarts.length;
    }

    public PointData[] getPointsOfPart(int i) {
        int end = i + 1 < partStarts.length ? partStarts[i + 1] : points.length;
        return Arrays.copyOfRange(points, partStarts[i], end);
    }
}
