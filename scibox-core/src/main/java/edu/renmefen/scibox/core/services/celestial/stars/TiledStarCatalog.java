/*
 * Builds a star catalog whose stars are binned into sky tiles: bands of colatitude tileSize wide,
 * each cut into longitude tiles whose count falls toward the poles so tiles keep a similar width.
 * The two create methods fill the tiles from a catalog or an array, filter copies the structure
 * keeping stars inside both ranges, and lookup gathers the tiles near a direction into a StarTile
 * for local searching. The flat array all backs size, get and findStar, while the tile array backs
 * lookup and iteration, so both must describe the same stars.
 */
package edu.renmefen.scibox.core.services.celestial.stars;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarCatalog;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecRTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Iterator;
import java.util.Vector;

/**
 *  Implementation of a StarCatalog that divides the stars up into patches of the sky for quick searching.
 *
 */
public class TiledStarCatalog implements StarCatalog
{
    private Range2D magnitudeRange;
    private Range2D spectralRange;
    /**
     * Indexed by colatitude band, then longitude tile, then star; bands have different numbers of
     * tiles.
     */
    public Star[][][] stars;
    public Star[] all;
    double tileSize, lonScale, latScale;

    private TiledStarCatalog(double tileSize, Range2D spectralRange, Range2D brightness)
    {
        this.magnitudeRange = new Range2D(brightness);
        this.spectralRange = new Range2D(spectralRange);
        this.tileSize = tileSize;

        // lonScale is how many tileSize-wide tiles fit around a full circle; band i uses sin of
        // its center colatitude times this, rounded up.
        lonScale = 2*Math.PI/tileSize;
        latScale = Math.PI/tileSize;
    }

    /**
     * Example with tileSize 0.2 rad: nLat = ceil(15.71) = 16 bands, band 0 gets ceil(sin(0.1) *
     * 31.42) = ceil(3.14) = 4 tiles, and band 7 gets ceil(sin(1.5) * 31.42) = 32 tiles.
     */
    public static TiledStarCatalog create(StarCatalog catalog, double tileSize)
    {
        int nLat = (int)Math.ceil(Math.PI/tileSize);       // breaks celestial sphere into latitude bands
        Vector<Star>[][] stars = (Vector<Star>[][])new Vector[nLat][];    // each band contain a series of vector, each 
                                                                          // vector in a band representing the stars in 
                                                                          // that section of the sky. The number of
                                                                          // sections depends on the band's latitude.
        double lonScale = 2*Math.PI/tileSize;

        // initialize vectors for the bands
        for (int i = 0; i < nLat; i++)
        {
            int nLon = (int)Math.ceil(Math.sin((i + 0.5)*tileSize)*lonScale);
            stars[i] = new Vector[nLon];
            for (int j = 0; j < nLon; j++)
            {
                stars[i][j] = new Vector<Star>();
            }
        }

        Vector<Star> all = new Vector<Star>();
        TiledStarCatalog cat = new TiledStarCatalog(tileSize,catalog.getSpectralRange(), catalog.getMagnitudeRange());  // the catalog we build

        // fill the vectors
        for (int i = 0; i < catalog.size(); i++)
        {
            Star star = catalog.get(i);
            // Null entries are skipped, so size() of the result can be smaller than the source
            // catalog's.
            if (star == null) continue;

            // Declination becomes colatitude measured from dec = +pi/2, which therefore lands in
            // band 0.
            double tilt = Math.PI/2 - star.getDec();
            int iLat = (int)Math.floor(tilt/tileSize);
            if (iLat < 0 || iLat >= stars.length) continue;
            // RA is taken in radians on [0, 2pi) and its fraction of a full turn picks the tile; a
            // negative RA or one of 2pi or more gives an index out of range, and the next check
            // drops the star.
            int iLon = (int)Math.floor(star.getRA()/(2*Math.PI)*stars[iLat].length);

            if (iLat < 0 || iLat >= stars.length || iLon < 0 || iLon >= stars[iLat].length) continue;
            stars[iLat][iLon].add(star);
            all.add(star);
        }

        // all keeps the accepted stars in input order, unlike the tile arrays.
        cat.all = all.toArray(new Star[0]);
        // convert vectors to arrays
        cat.stars = new Star[nLat][][];
        for (int i = 0; i < nLat; i++)
        {
            int nLon = stars[i].length;
            cat.stars[i] = new Star[nLon][];
            for (int j = 0; j < nLon; j++)
            {
                cat.stars[i][j] = stars[i][j].toArray(new Star[0]);
            }
        }

        return cat;
    }


    /**
     * Same binning as the catalog-based create, except that the ranges come from the caller and
     * the input is a plain array.
     */
    public static <T extends Star> TiledStarCatalog create(T[] catalog, Range2D spectral, Range2D magnitude, double  tileSize)
    {
        int nLat = (int)Math.ceil(Math.PI/tileSize);       // number of bands of latitude.  Each band contains a list of
                                                           // star arrays; the number of arrays in band i is
                                                           // (int)Math.ceil(Math.sin((i + 0.5)*tileSize)*lonScale),
                                                           // so bands near the equator are cut into more slices
                                                           // than those closer to the poles.
        Vector<Star>[][] stars = (Vector<Star>[][])new Vector[nLat][];
        double   lonScale = 2*Math.PI/tileSize;

        // initiatize vectors for the bands
        for (int i = 0; i < nLat; i++)
        {
            int nLon = (int)Math.ceil(Math.sin((i + 0.5)*tileSize)*lonScale);
            stars[i] = new Vector[nLon];
            for (int j = 0; j < nLon; j++)
            {
                stars[i][j] = new Vector<Star>();
            }
        }

        Vector<Star> all = new Vector<Star>();
        TiledStarCatalog cat = new TiledStarCatalog(tileSize,spectral, magnitude);

        // fill the vectors
        for (int i = 0; i < catalog.length; i++)
        {
            Star star = catalog[i];
            if (star == null) continue;
            double tilt = Math.PI/2 - star.getDec();
            int iLat = (int)Math.floor(tilt/tileSize);
            if (iLat < 0 || iLat >= stars.length) continue;
            int iLon = (int)Math.floor(star.getRA()/(2*Math.PI)*stars[iLat].length);
            
            if (iLat < 0 || iLat >= stars.length || iLon < 0 || iLon >= stars[iLat].length) continue;
            stars[iLat][iLon].add(star);
            all.add(star);
        }

        cat.all = all.toArray(new Star[0]);
        // convert vectors to arrays
        cat.stars = new Star[nLat][][];
        for (int i = 0; i < nLat; i++)
        {
            int nLon = stars[i].length;
            cat.stars[i] = new Star[nLon][];
            for (int j = 0; j < nLon; j++)
            {
                cat.stars[i][j] = stars[i][j].toArray(new Star[0]);
            }
        }

        return cat;
    }

    @Override
    public Range2D getMagnitudeRange()
    {
        return magnitudeRange;
    }

    @Override
    public Range2D getSpectralRange()
    {
        return spectralRange;
    }



    @Override
    public Star findStar(double t, VecXYZ u, double ds)
    {
        // Scans all linearly instead of using tiles, so the first match in all order wins; null if
        // no star is below ds.
        VecXYZ v = new VecXYZ();
        for (int i = 0; i < all.length; i++)
        {
            if (u.pitch(all[i].getPosition(t,v)) < ds) return all[i];
        }

        return null;
    }

    @Override
    public TiledStarCatalog filter(Range2D spectralRange, Range2D brightness)
    {
        // The new catalog reports the ranges passed in, not their intersection with this catalog's
        // ranges.
        TiledStarCatalog newTile = new TiledStarCatalog(tileSize, spectralRange,brightness);

        int n = 0;
        newTile.stars = new Star[stars.length][][];
        for (int i = 0; i < stars.length; i++)
        {
            int nLon = stars[i].length;
            newTile.stars[i] = new Star[nLon][];
            for (int j = 0; j < nLon; j++)
            {
                // Each tile is scanned twice, first to count matches and then to copy them, so its
                // new array has exactly the right length; n totals the matches so all can be
                // sized.
                int nStar = stars[i][j].length;
                int nFound = 0;
                for (int k = 0; k < nStar; k++)
                {
                    Star star = stars[i][j][k];
                    if (brightness.contains(star.getMagnitude()) && spectralRange.contains(star.getSpectraValue()))
                    {
                        nFound++;
                    }
                }
                newTile.stars[i][j] = new Star[nFound];
                if (nFound > 0)
                {
                    int l = 0;
                    for (int k = 0; k < nStar; k++)
                    {
                        Star star = stars[i][j][k];
                        if (brightness.contains(star.getMagnitude()) && spectralRange.contains(star.getSpectraValue()))
                        {
                            newTile.stars[i][j][l++] = star;
                            n++;
                        }
                    }
                }
            }
        }
        
        // new.all
        newTile.all = new Star[n];
        // all is rebuilt from the tiles, so in a filtered catalog get(i) and size follow tile
        // order rather than input order.
        n=0;
        for(int i = 0; i < newTile.stars.length; i++)
        {
            for(int j = 0; j < newTile.stars[i].length; j++)
            {
                for(int k =0; k < newTile.stars[i][j].length; k++)
                {
                    newTile.all[n++] = newTile.stars[i][j][k];
                }
            }
        }

        return newTile;
    }


    public double getTileSize()
    {
        return tileSize;
    }


    /**
     * roi is the full angular width; bands from colatitude tilt - roi/2 to tilt + roi/2 are
     * visited, clamped to existing bands. With tileSize 0.2, tilt 1.0 and roi 0.5 this gives bands
     * floor(0.75/0.2) = 3 to floor(1.25/0.2) = 6. Setting nGood to 0 discards earlier contents,
     * and result needs a slot for every tile found or the store throws
     * ArrayIndexOutOfBoundsException.
     */
    public StarTile lookup(VecRTP u, double roi, StarTile result)
    {
        double tilt = u.tilt();

        int icolat0 = (int)Math.floor((tilt - roi/2)/tileSize);
        if (icolat0 < 0) icolat0 = 0;

        int icolat1 = (int)Math.floor((tilt + roi/2)/tileSize);
        if (icolat1 >= stars.length) icolat1 = stars.length - 1;

        result.nGood = 0;
        double ra = u.phi();
        // Shifts a negative phi into [0, 2pi) so it matches the RA-based tile index used when
        // binning.
        if (ra < 0)
        {
            ra = 2*Math.PI + ra;
        }

        VecXYZ center = u.createXYZ();
        for (int i = icolat0; i <= icolat1; i++)
        {
            addTilesAtLatitude(center, roi/2, i, ra, result);
        }

        return result;
    }


    /**
     * roi here is the radius. Starting at the tile holding ra, the method walks down in index with
     * wraparound, then up, adding each tile whose center has pitch from center below roi +
     * tileSize; the extra tileSize admits tiles whose center lies outside the radius but whose
     * area may reach into it.
     */
    private void addTilesAtLatitude(VecXYZ center, double roi, int iLat, double ra, StarTile result)
    {
        int nLon = stars[iLat].length;
        double dLon = 2*Math.PI/nLon;

        int iLon0 = (int)Math.floor(ra/dLon);
        int iLon = iLon0;
        // Center colatitude of the band, matching the sin((i + 0.5) * tileSize) used to size it.
        double lat = (iLat + 0.5)*tileSize;
        VecXYZ v = VecXYZ.createRTP(1,lat,(iLon + 0.5)*dLon);

        // walk westward from the center tile, then eastward, while tiles are within range
        while (v.pitch(center) < roi + tileSize)
        {
            result.stars[result.nGood++] = stars[iLat][iLon];

            if (--iLon < 0) iLon += nLon;
            // Coming back to the start tile means the whole band was added, so returning here
            // skips the second pass and avoids adding tiles twice.
            if (iLon == iLon0) return;
            v.setToRTP(1,lat,(iLon + 0.5)*dLon);
        }

        // Starts one tile past the start tile, since the first pass already tested and added it.
        iLon = (iLon0 + 1) % nLon;
        v.setToRTP(1,lat,(iLon + 0.5)*dLon);
        while (v.pitch(center) < roi + tileSize)
        {
            result.stars[result.nGood++] = stars[iLat][iLon];

            if (++iLon == nLon) iLon = 0;
            if (iLon == iLon0) throw new RuntimeException("TwoDSurfaceTile searching algorithm error. Not possible");
            v.setToRTP(1,lat,(iLon + 0.5)*dLon);
        }
    }


    /**
     * Walks tiles band by band with the same pattern as StarTile, where next only returns the star
     * the last hasNext fetched.
     */
    public Iterator<Star> iterator()
    {
        return new Iterator<Star>()
        {
            int i = 0;
            int j = 0;
            int k = 0;
            Star next;


            @Override
            public boolean hasNext()
            {
                while (i < stars.length)
                {
                    while (j < stars[i].length)
                    {
                        if (k < stars[i][j].length)
                        {
                            next = stars[i][j][k++];
                            return true;
                        }
    
                        k = 0;
                        j++;
                    }

                    j = 0;
                    i++;
                }

                next = null;
                return false;

            }


            @Override
            public Star next()
            {
                return next;
            }


            @Override
            public void remove()
            {
            }
        };
    }

    @Override
    public int size()
    {
        return all.length;
    }


    @Override
    public Star get(int i)
    {
        return all[i];
    }


    @Override
    public String name()
    {
        return "TiledStarCatalog";
    }
}
