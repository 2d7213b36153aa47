/*
 * Holds the tiles picked by TiledStarCatalog.lookup as references to that catalog's tile arrays,
 * with nGood counting how many leading slots are current; findStar and the iterator read only
 * those slots.
 */
package edu.renmefen.scibox.core.services.celestial.stars;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.util.Iterator;

/**
 *  Represents an area on the sky (as divided up by TiledStarCatalog). 
 *
 */
public class StarTile implements Iterable<Star>
{
    public Star[][] stars;
    public int nGood;


    /**
     * nMax fixes how many tiles one lookup can store; slots start as empty arrays rather than
     * null.
     */
    public StarTile(int nMax)
    {
        stars = new Star[nMax][];
        for (int i = 0; i < nMax; i++)
        {
            stars[i] = new Star[0];
        }
    }


    /**
     * Linear scan of the current tiles that returns the first star whose pitch from u at time t is
     * below ds, or null if there is none.
     */
    public Star findStar(double t, VecXYZ u, double ds)
    {
        VecXYZ v = new VecXYZ();
        for (int i = 0; i < nGood; i++)
        {
            for (int j = 0; j < stars[i].length; j++)
            {
                if (u.pitch(stars[i][j].getPosition(t, v)) < ds)
                {
                    return stars[i][j];
                }
            }
        }

        return null;
    }


    @Override
    public Iterator<Star> iterator()
    {
        return new Iterator<Star>()
        {
            int i = 0;
            int j = 0;
            Star next;


            // hasNext advances and stores the star, and next only returns that stored star, so
            // each next must follow exactly one hasNext; calling hasNext twice passes over a star.
            @Override
            public boolean hasNext()
            {
                while (i < nGood)
                {
                    if (j < stars[i].length)
                    {
                        next = stars[i][j++];
                        return true;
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

}
