// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.MultiPointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;

/**
 * Reads the records of a .shp stream one at a time. POLYGON records are decoded; POINT and
 * MULTIPOINT_Z records come back with their content skipped; any other type is refused. The stream
 * is not closed here.
 */
public class ShapeFileReader {

    private static final int HEADER_BYTES = 100;

    private final DataInputStream in;
    private final ShapeFileHeader header;
    private final long fileBytes;
    private long position;

    public ShapeFileReader(InputStream is) throws InvalidShapeFileException, IOException {
        in = new DataInputStream(is);
        ByteBuffer h = ByteBuffer.wrap(readBytes(HEADER_BYTES));
        // Big-endian: file length (16-bit words) at 24.
        fileBytes = 2L * h.getInt(24);
        // Little-endian: shape type at 32.
        h.order(ByteOrder.LITTLE_ENDIAN);
        header = new ShapeFileHeader(shapeType(h.getInt(32)));
        position = HEADER_BYTES;
    }

    public ShapeFileHeader getHeader() {
        return header;
    }

    /** The next record, or null once the file length given in the header has been read. */
    public AbstractShape next() throws IOException, InvalidShapeFileException {
        if (position >= fileBytes) {
            return null;
        }
        // Record header, big-endian: record number, then content length in 16-bit words.
        ByteBuffer rh = ByteBuffer.wrap(readBytes(8));
        long contentBytes = 2L * rh.getInt(4);
        ByteBuffer c = ByteBuffer.wrap(readBytes((int) contentBytes)).order(ByteOrder.LITTLE_ENDIAN);
        position += 8 + contentBytes;

        switch (shapeType(c.getInt())) {
        case POINT:
            return new PointShape();
        case MULTIPOINT_Z:
            return new MultiPointZShape();
        default: // POLYGON
            c.position(c.position() + 32); // bounding box
            int[] parts = new int[c.getInt()];
            PointData[] points = new PointData[c.getInt()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = c.getInt();
            }
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointData(c.getDouble(), c.getDouble());
            }
            return new PolygonShape(parts, points);
        }
    }

    private static ShapeType shapeType(int code) throws InvalidShapeFileException {
        switch (code) {
        case 1:
            return ShapeType.POINT;
        case 18:
            return ShapeType.MULTIPOINT_Z;
        case 5:
            return ShapeType.POLYGON;
        default:
            throw new InvalidShapeFileException("Unknown shape type " + code);
        }
    }

    private byte[] readBytes(int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }
}
