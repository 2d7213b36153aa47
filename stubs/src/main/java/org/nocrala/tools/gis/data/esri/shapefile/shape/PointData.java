// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape;

/** An x, y pair of a shape (for geographic data: longitude, latitude in degrees). */
public class PointData {

    private final double x;
    private final double y;

    public PointData(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
