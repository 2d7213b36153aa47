/*
 * Builds a CountryBoundaries collection from a shapefile pair: the .dbf attribute table gives one
 * CountryBoundary per record, and the .shp geometry then attaches polygon outlines to those
 * entries. The link between the two files is position only: the n-th shape in the .shp is given to
 * the n-th boundary read from the .dbf. Both entry points therefore read the .dbf first and the
 * .shp second. All angles, whether from dbf fields or shape points, are converted from degrees to
 * radians before they are stored as VecUTP(longitude, latitude).
 */
package edu.renmefen.scibox.io.services.country;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFReader;

import edu.renmefen.scibox.core.services.celestial.roi.PolygonROI;
import edu.renmefen.scibox.core.services.celestial.roi.ROIShapeList;
import edu.renmefen.scibox.core.services.country.CountryBoundaries;
import edu.renmefen.scibox.core.services.country.CountryBoundary;
import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.services.classUtil.ResourceLoader;
import edu.renmefen.si.core.services.geometry.VecUTP;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.nocrala.tools.gis.data.esri.shapefile.ShapeFileReader;
import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.MultiPointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;

public class CountryBoundariesLoader
{

    /**
     * Loads two already opened input streams (*.dbf and *.shp) into a CountryBoundaries object.
     *
     * @param dbf   Metadata Stream
     * @param shp   Coordinate Stream
     * @throws InvalidShapeFileException
     * @throws IOException
     */
    public static CountryBoundaries create(InputStream dbf, InputStream shp)
            throws InvalidShapeFileException, IOException
    {
        // Metadata must be loaded first, because loadCoordinate only fills in boundaries that
        // already exist, matched by index.
        CountryBoundaries boundaries = new CountryBoundaries();
        loadCountryCode(dbf, boundaries);
        loadCoordinate(shp, boundaries);
        return boundaries;
    }

    private static CountryBoundaries loadCountryCode(InputStream dbf, CountryBoundaries boundaries)
    {
        String countryCode = "";

        try (DBFReader dbfreader = new DBFReader(dbf))
        {
            // Records are read strictly in file order, so the order in which boundaries are added
            // is the index order that loadCoordinate relies on.
            final int recordCount = dbfreader.getRecordCount();
            for (int i = 0; i < recordCount; i++)
            {
                try
                {
                    String name, code2, country;
                    VecUTP loc;

                    Object[] fields = dbfreader.nextRecord();
                    // Two attribute-table layouts are recognised by field count. Seven fields
                    // means name, code2, country and code at indices 1 to 4, with longitude and
                    // latitude in degrees at 5 and 6. Any other count uses code2 at 1, country at
                    // 2, name at 4 and longitude and latitude at 9 and 10.
                    if (fields.length == 7)
                    {
                        name = (String) fields[1];
                        code2 = (String) fields[2];
                        country = (String) fields[3];
                        countryCode = (String) fields[4];

                        // In the seven-field layout a missing longitude or latitude is allowed and
                        // leaves the boundary with no location; for example, a longitude of 90
                        // would become π/2 radians.
                        if (fields[5] == null || fields[6] == null)
                        {
                            loc = null;
                        }
                        else
                        {
                            double lon = Math.toRadians(((BigDecimal) fields[5]).doubleValue());
                            double lat = Math.toRadians(((BigDecimal) fields[6]).doubleValue());

                            loc = new VecUTP(lon, lat);
                        }
                    }
                    else
                    {
                        // This layout has no null check, so a record with a null coordinate or
                        // fewer than 11 fields fails with a runtime exception rather than being
                        // skipped.
                        name = (String) fields[4];
                        country = (String) fields[2];
                        code2 = (String) fields[1];

                        double lon = Math.toRadians(((BigDecimal) fields[9]).doubleValue());
                        double lat = Math.toRadians(((BigDecimal) fields[10]).doubleValue());

                        loc = new VecUTP(lon, lat);
                    }

                    CountryBoundary boundary = new CountryBoundary(name, code2, country, countryCode, loc);

                    boundaries.addItem(boundary);
                } catch (DBFException e)
                {
                    // A DBFException aborts the whole load instead of skipping the record, so a
                    // partly read table never reaches the caller.
                    throw new RuntimeException("Error reading country border data file", e);
                }
            }
        }

        return boundaries;
    }

    private static void dump(Object[] aobj)
    {
        final CSVItem csv = new CSVItem();
        for (int i = 0; i < aobj.length; i++)
        {
            if (aobj[i] instanceof String)
                csv.append((String) aobj[i]);
            else if (aobj[i] instanceof BigDecimal)
                csv.append((BigDecimal) aobj[i]);
        }

        System.out.println(aobj.length + " " + csv);
    }

    /**
     * Loads the ShapeFile format coordinates into the given CountryBoundaries object.
     *
     * @param shp ShapeFile format for coordinates
     * @throws InvalidShapeFileException
     * @throws IOException
     */
    private static CountryBoundaries loadCoordinate(InputStream shp, CountryBoundaries boundaries)
            throws InvalidShapeFileException, IOException
    {
        // Load the binary .shp file
        ShapeFileReader reader = new ShapeFileReader(shp);
        ShapeFileHeader header = reader.getHeader();
        System.out.println("The shape type of this files is " + header.getShapeType());

        AbstractShape shape;
        int index = 0;
        // reader.next() returns null at end of file; index counts every shape, whatever its type,
        // so positions stay aligned with dbf records.
        while ((shape = reader.next()) != null)
        {
            switch (shape.getShapeType())
            {
                case POINT:
                    PointShape aPoint = (PointShape) shape;
                    break;
                case MULTIPOINT_Z:
                    MultiPointZShape aMultiPointZ = (MultiPointZShape) shape;
                    break;
                case POLYGON:
                    PolygonShape aPolygon = (PolygonShape) shape;
                    // Only polygon shapes are attached. A shape whose index is beyond the number
                    // of dbf records is ignored rather than raising an error.
                    if (index < boundaries.size())
                        boundaries.get(index).setShape(loadShape(aPolygon));
                    break;
                default:
                    System.out.println("Read other type of shape.");
                    break;
            }
            // Incrementing for non-polygon shapes too keeps the n-th shape paired with the n-th
            // record even when some shapes are skipped.
            index++;
        }
        return boundaries;
    }

    /**
     * Turns each part of a multi-part polygon into its own PolygonROI, so a country made of
     * several rings or islands yields a list with one ROI per part, in part order.
     */
    private static ROIShapeList loadShape(PolygonShape shape)
    {
        ROIShapeList rois = new ROIShapeList();

        int numParts = shape.getNumberOfParts();

        for (int i = 0; i < numParts; i++)
        {
            PointData[] parts = shape.getPointsOfPart(i);
            PolygonROI roi = new PolygonROI();
            for (int j = 0; j < parts.length; j++)
            {
                // Shapefile x is read as longitude and y as latitude, both in degrees, matching
                // the VecUTP(lon, lat) order used for the dbf location.
                roi.add(new VecUTP(Math.toRadians(parts[j].getX()), Math.toRadians(parts[j].getY())));
            }
            rois.add(roi);
        }

        return rois;
    }

    public static CountryBoundaries createTM_BORDERS()
    {
        String name = "TM_WORLD_BORDERS_SIMPL-0.3";

        name = "World_Countries__Generalized_";

        try
        {
            CountryBoundaries world = CountryBoundariesLoader.create(
                    name
            );

            return world;
        }
        catch (InvalidShapeFileException | IOException e)
        {
            throw new RuntimeException("Error Loading TM Borders", e);
        }
    }

    /**
     * Loads the pair name + ".dbf" and name + ".shp" as resources found through ResourceLoader
     * relative to CountryBoundaries.class. Both are wrapped in buffered streams, and the dbf is
     * read before the shp, as the index pairing requires.
     */
    public static CountryBoundaries create(String name) throws InvalidShapeFileException, IOException
    {
        CountryBoundaries boundaries = new CountryBoundaries();

        try (InputStream dbf = ResourceLoader.loadFile(CountryBoundaries.class, name + ".dbf"))
        {
            loadCountryCode(new BufferedInputStream(dbf), boundaries);
            dbf.close();
        } catch (Exception e) {
            // Any failure while reading the table, including the RuntimeException thrown for a
            // DBFException, is turned into a checked IOException here. Shapefile errors in the
            // next block propagate unchanged.
            throw new IOException("Error reading country border data file", e);
        }

        try (InputStream shp = ResourceLoader.loadFile(CountryBoundaries.class, name + ".shp"))
        {
            loadCoordinate(new BufferedInputStream(shp), boundaries);
            shp.close();
        }

        return boundaries;
    }
}
