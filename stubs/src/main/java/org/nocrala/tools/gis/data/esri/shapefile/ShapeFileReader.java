// Stand-in for the org.nocrala shapefile reader, which is on no registry; written for this project.
package org.nocrala.tools.gis.data.esri.shapefile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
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
 * Reads the records of a .shp stream one at a time. POINT, MULTIPOINT_Z and POLYGON records are
 * decoded; a record of any other type comes back as a bare AbstractShape of that type (its content
 * skipped), so record positions stay aligned with the .dbf rows. The stream is not closed here.
 */
public class ShapeFileReader {

    private static final int FILE_CODE = 9994;
    private static final int VERSION = 1000;
    private static final int HEADER_BYTES = 100;

    private final DataInputStream in;
    private final ShapeFileHeader header;
    private final long fileBytes;
    private long position;

    public ShapeFileReader(InputStream is) throws InvalidShapeFileException, IOException {
        in = new DataInputStream(is);
        ByteBuffer h = ByteBuffer.wrap(readBytes(HEADER_BYTES, "header"));
        // Big-endian: file code at 0, file length (16-bit words) at 24.
        if (h.getInt(0) != FILE_CODE) {
            throw new InvalidShapeFileException("Bad file code " + h.getInt(0) + ", expected " + FILE_CODE);
        }
        fileBytes = 2L * h.getInt(24);
        if (fileBytes < HEADER_BYTES) {
            throw new InvalidShapeFileException("Bad file length " + fileBytes + " bytes");
        }
        // Little-endian: version at 28, shape type at 32.
        h.order(ByteOrder.LITTLE_ENDIAN);
        if (h.getInt(28) != VERSION) {
            throw new InvalidShapeFileException("Bad version " + h.getInt(28) + ", expected " + VERSION);
        }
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
        ByteBuffer rh = ByteBuffer.wrap(readBytes(8, "record header"));
        long contentBytes = 2L * rh.getInt(4);
        if (contentBytes < 4 || position + 8 + contentBytes > fileBytes) {
            throw new InvalidShapeFileException("Bad content length " + contentBytes + " in record " + rh.getInt(0));
        }
        ByteBuffer c = ByteBuffer.wrap(readBytes((int) contentBytes, "record")).order(ByteOrder.LITTLE_ENDIAN);
        position += 8 + contentBytes;

        ShapeType type = shapeType(c.getInt());
        try {
            switch (type) {
            case POINT:
                return new PointShape(c.getDouble(), c.getDouble());
            case MULTIPOINT_Z: {
                c.position(c.position() + 32); // bounding box
                PointData[] points = readPoints(c, c.getInt());
                c.position(c.position() + 16); // z range
                double[] z = new double[points.length];
                for (int i = 0; i < z.length; i++) {
                    z[i] = c.getDouble();
                }
                return new MultiPointZShape(points, z);
            }
            case POLYGON: {
                c.position(c.position() + 32); // bounding box
                int numParts = c.getInt();
                int numPoints = c.getInt();
                if (numParts < 0 || numParts > c.remaining() / 4) {
                    throw new InvalidShapeFileException("Bad number of parts " + numParts);
                }
                int[] parts = new int[numParts];
                for (int i = 0; i < numParts; i++) {
                    parts[i] = c.getInt();
                    int previous = i == 0 ? 0 : parts[i - 1];
                    if ((i == 0 && parts[i] != 0) || parts[i] < previous || parts[i] > numPoints) {
                        throw new InvalidShapeFileException("Bad part start " + parts[i]);
                    }
                }
                return new PolygonShape(parts, readPoints(c, numPoints));
            }
            default:
                return new AbstractShape(type) { };
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            throw new InvalidShapeFileException(type + " record shorter than its content", e);
        }
    }

    private static PointData[] readPoints(ByteBuffer c, int n) throws InvalidShapeFileException {
        if (n < 0 || n > c.remaining() / 16) {
            throw new InvalidShapeFileException("Bad number of points " + n);
        }
        PointData[] points = new PointData[n];
        for (int i = 0; i < n; i++) {
            points[i] = new PointData(c.getDouble(), c.getDouble());
        }
        return points;
    }

    private static ShapeType shapeType(int code) throws InvalidShapeFileException {
        ShapeType type = ShapeType.fromCode(code);
        if (type == null) {
            throw new InvalidShapeFileException("Unknown shape type " + code);
        }
        return type;
    }

    private byte[] readBytes(int n, String what) throws IOException, InvalidShapeFileException {
        byte[] b = new byte[n];
        try {
            in.readFully(b);
        } catch (EOFException e) {
            throw new InvalidShapeFileException("Truncated " + what, e);
        }
        return b;
    }
}
