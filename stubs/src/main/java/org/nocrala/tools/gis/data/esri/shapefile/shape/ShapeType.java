// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.shape;

/** The shape types of the ESRI shapefile specification, with their numeric codes. */
public enum ShapeType {
    NULL(0), POINT(1), POLYLINE(3), POLYGON(5), MULTIPOINT(8),
    POINT_Z(11), POLYLINE_Z(13), POLYGON_Z(15), MULTIPOINT_Z(18),
    POINT_M(21), POLYLINE_M(23), POLYGON_M(25), MULTIPOINT_M(28),
    MULTIPATCH(31);

    private final int code;

    ShapeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The type with this code, or null if the code is not one of the specification's. */
    public static ShapeType fromCode(int code) {
        for (ShapeType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return null;
    }
}
