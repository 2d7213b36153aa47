// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.exception;

/** Thrown for a .shp shape type the reader does not read. */
public class InvalidShapeFileException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidShapeFileException(String message) {
        super(message);
    }
}
