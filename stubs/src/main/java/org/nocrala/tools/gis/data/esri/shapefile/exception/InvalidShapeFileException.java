// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile.exception;

/** Thrown when the .shp bytes do not follow the ESRI shapefile layout. */
public class InvalidShapeFileException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidShapeFileException(String message) {
        super(message);
    }

    public InvalidShapeFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
