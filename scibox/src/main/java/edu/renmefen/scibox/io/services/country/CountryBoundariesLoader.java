/*
 * Loads country boundaries from a DBF table and an SHP shape file. The table gives one
 * CountryBoundary per record. The shapes are then attached to those boundaries by position, the
 * nth shape going to the nth record. The table must be read first, because loadCoordinate only
 * fills boundaries that already exist. Coordinates in both files are read as degrees and stored as
 * radians in VecUTP. Input comes either from two streams or from resource files found by a base
 * name plus the .dbf and .shp suffixes.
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

public class CountryBoundariesLoader {
	
	public static CountryBoundaries create(InputStream dbf, InputStream shp) throws InvalidShapeFileException, IOException {
		CountryBoundaries boundaries = new CountryBoundaries();
		return loadCoordinate(shp, loadCountryCode(dbf, boundaries));
	}
	

	private static CountryBoundaries loadCountryCode(InputStream dbf, CountryBoundaries boundaries) {
        String countryCode = "";
        String name;
		String code2;
		String code3;
		VecUTP location;
        try (DBFReader dbfreader = new DBFReader(dbf);
        		) {
            int nrec = dbfreader.getRecordCount();
            for (int i = 0; i < nrec; i++) {
                try {
                    Object[] record = dbfreader.nextRecord();
                    // The two record layouts are told apart only by field count. With 7 fields,
                    // name, code2, code3 and the country code sit at 1 to 4, with longitude and
                    // latitude at 5 and 6. Any other count reads code2, code3 and name from 1, 2
                    // and 4, with longitude and latitude at 9 and 10.
                    if (record.length == 7) {
                    	name = (String) record[1];
                    	code2 = (String) record[2];
                    	code3 = (String) record[3];
                    	countryCode = (String) record[4];
                        // Missing coordinates in the 7-field layout give a null location instead
                        // of an error; otherwise a stored longitude of 90 becomes π/2 radians.
                        if(record[5] == null || record[6] == null)
                        	location = null;
                        else {
                        	double longitude = Math.toRadians(((BigDecimal)record[5]).doubleValue());
							double latitude = Math.toRadians(((BigDecimal)record[6]).doubleValue());
							location = new VecUTP(longitude, latitude);
						}
                    } else {
                    	name = (String) record[4];
                    	code3 = (String) record[2];
                    	code2 = (String) record[1];
                    	// In this layout the coordinate fields are cast without a null check, so
                    	// they must hold BigDecimal values.
                    	double longitude = Math.toRadians(((BigDecimal)record[9]).doubleValue());
                    	double latitude = Math.toRadians(((BigDecimal)record[10]).doubleValue());
                        location = new VecUTP(longitude, latitude);
                    }
                    
                    CountryBoundary boundary = new CountryBoundary(name, code2, code3, countryCode, location);
                    boundaries.addItem(boundary);
                
                } catch (DBFException ex) {
                	// A read error on any record stops the whole load with an unchecked exception;
                	// create(String) rewraps it as an IOException.
                	throw new RuntimeException("Error reading country border data file", ex);
                }
            }
        }
        
        return boundaries;
	}
	
	@SuppressWarnings("unused")
	private static void dump(Object[] record) {
		CSVItem csv = new CSVItem();
		for(int i=0; i<record.length; i++) {
			if(record[i] instanceof String) {
				csv.append((String)record[i]);
			} else if(record[i] instanceof BigDecimal) {
				csv.append((BigDecimal)record[i]);
			}
		}
		
		System.out.println(record.length + " " + csv);
	}
	
	private static CountryBoundaries loadCoordinate(InputStream shp, CountryBoundaries boundaries) throws InvalidShapeFileException, IOException {
        ShapeFileReader shapeReader = new ShapeFileReader(shp);
        ShapeFileHeader header = shapeReader.getHeader();
        System.out.println("The shape type of this files is " + header.getShapeType());
        AbstractShape shape;
        int index = 0;
        // The index counts every shape record, skipped types included, so shape n stays paired
        // with DBF record n.
        while ((shape = shapeReader.next()) != null) {
            switch (shape.getShapeType()) {
            case POINT:
                PointShape aPoint = (PointShape) shape;
                // Do not care.
                break;
            case MULTIPOINT_Z:
                MultiPointZShape aMultiPointZ = (MultiPointZShape) shape;
                // Do not care.
                break;
            case POLYGON:
                PolygonShape aPolygon = (PolygonShape) shape;
                // Shapes beyond the number of DBF records are ignored.
                if(index < boundaries.size()) {
                    boundaries.get(index).setShape(loadShape(aPolygon));
                }
                break;
            default:
                System.out.println("Read other type of shape.");
                break;
            }
            index++;
        }
        
        return boundaries;
    }

    /**
     * Each polygon part becomes its own PolygonROI. A point's X is taken as longitude and its Y as
     * latitude, both in degrees, and converted to radians. Multi-part shapes therefore keep
     * separate rings in the returned list.
     */
    private static ROIShapeList loadShape(PolygonShape shape) {
        ROIShapeList rois = new ROIShapeList();
        int numParts = shape.getNumberOfParts();
        for (int i = 0; i < numParts; i++) {
        	PointData[] parts = shape.getPointsOfPart(i);
        	PolygonROI roi = new PolygonROI();
        	for(int j = 0; j < parts.length; j++) {
                roi.add(new VecUTP(Math.toRadians(parts[j].getX()), Math.toRadians(parts[j].getY())));
            }
        	rois.add(roi);
        }
        
        return rois;
    }

    public static CountryBoundaries createTM_BORDERS() {
    	String name = "TM_WORLD_BORDERS_SIMPL-0.3";
    	name = "World_Countries__Generalized_";
    	// Loader failures are turned into an unchecked exception, so callers need no throws
    	// clause.
    	try {
			return create(name);
		} catch (InvalidShapeFileException | IOException e) {
			throw new RuntimeException("Error Loading TM Borders", e);
		}
    }
    
    /**
     * Reads base name plus .dbf and then base name plus .shp from resources next to
     * CountryBoundaries. This order is required because shapes are matched to records that already
     * exist.
     */
    public static CountryBoundaries create(String name) throws InvalidShapeFileException, IOException {
		CountryBoundaries boundaries = new CountryBoundaries();
		try(InputStream dbf = ResourceLoader.loadFile(CountryBoundaries.class, name + ".dbf")) {
			loadCountryCode(new BufferedInputStream(dbf), boundaries);
			dbf.close();
		} catch(Exception e) {
			throw new IOException("Error reading country border data file", e);
		}
		
		try(InputStream shp = ResourceLoader.loadFile(CountryBoundaries.class, name + ".shp")) {
			loadCoordinate(new BufferedInputStream(shp), boundaries);
			shp.close();
		}
		return boundaries;
	}
}
