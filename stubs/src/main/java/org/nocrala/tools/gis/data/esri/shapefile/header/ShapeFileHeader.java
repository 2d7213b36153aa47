// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.header;

import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** The part of the 100-byte .shp header that callers use. */
public class ShapeFileHeader {

    private final ShapeType shapeType;

    public ShapeFileHeader(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }
}
