/*
 * Loads the country boundary set and checks its size, France's codes, reference location and first
 * outline. It then places city and sea points with findCountry, which turns each part of each
 * country's shape into longitude and latitude arrays and tests the point with the geographic
 * point-in-polygon routine. Every matching part adds its country code, so a sea point gives the
 * empty string.
 */
package edu.renmefen.scibox.io.services.country;

import edu.renmefen.scibox.core.services.country.CountryBoundaries;
import edu.renmefen.scibox.core.services.country.CountryBoundary;
import edu.renmefen.si.core.services.algorithms.PointInPolygon;
import edu.renmefen.si.core.services.collection.VecUTPList;
import edu.renmefen.si.core.services.geometry.VecUTP;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The boundaries are the stand-in World_Countries__Generalized_ .shp/.dbf: France, Egypt,
 * Australia and Brazil as simple polygons.
 */
public class TestCountryBoundariesLoader
{
    /** Codes of the countries whose outline holds the point, in degrees. */
    private static String findCountry(CountryBoundaries world, double lon, double lat)
    {
        // The codes are concatenated, not returned at the first hit. A point inside two parts
        // yields joined codes, so the equality checks also prove that exactly one part matches.
        String found = "";
        for (CountryBoundary country : world)
        {
            for (VecUTPList part : country.getShape())
            {
                double[] lons = new double[part.size()];
                double[] lats = new double[part.size()];
                for (int i = 0; i < part.size(); i++)
                {
                    VecUTP v = part.get(i, new VecUTP());
                    // phi is longitude and theta latitude, in radians, in the same order
                    // pointInPolygonGeo receives the point.
                    lons[i] = v.phi();
                    lats[i] = v.theta();
                }
                if (PointInPolygon.pointInPolygonGeo(Math.toRadians(lon), Math.toRadians(lat), lons, lats))
                {
                    found += country.getCode();
                }
            }
        }
        return found;
    }

    @Test
    public void testCreateTM_BORDERS()
    {
        CountryBoundaries world = CountryBoundariesLoader.createTM_BORDERS();
        Assertions.assertEquals(4, world.size());
        CountryBoundary france = world.get("FR");
        Assertions.assertEquals("250", france.getCountryCode());
        // The reference location must be the Paris coordinates used below, to 1e-9 degrees.
        Assertions.assertEquals(2.35, Math.toDegrees(france.getLoc().phi()), 1e-9);
        Assertions.assertEquals(48.86, Math.toDegrees(france.getLoc().theta()), 1e-9);
        // France's first outline must hold exactly 10 points.
        Assertions.assertEquals(10, france.getShape().get(0).size());

        Assertions.assertEquals("FR", findCountry(world, 2.35, 48.86));     // Paris
        Assertions.assertEquals("EG", findCountry(world, 31.24, 30.04));    // Cairo
        Assertions.assertEquals("AU", findCountry(world, 133.88, -23.70));  // Alice Springs
        Assertions.assertEquals("BR", findCountry(world, -47.93, -15.78));  // Brasilia
        // Points in open sea and just south of Australia must match no outline.
        Assertions.assertEquals("", findCountry(world, -30.0, 20.0));       // the Atlantic
        Assertions.assertEquals("", findCountry(world, 18.0, 35.0));        // the Mediterranean
        Assertions.assertEquals("", findCountry(world, 133.88, -45.0));     // south of Australia
    }
}
