// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape;

/** The shape types the reader reads. */
public enum ShapeType {
    POINT, MULTIPOINT_Z, POLYGON
}
