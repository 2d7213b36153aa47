package edu.renmefen.scibox.io.services.stars.ADCPPM;

import edu.renmefen.scibox.core.builders.factory.celestial.FamedStar;
import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.core.definition.models.celestial.stars.StarSpectra;
import edu.renmefen.scibox.core.services.celestial.stars.StarTile;
import edu.renmefen.scibox.core.services.celestial.stars.TiledStarCatalog;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The catalog is the stand-in stars/ppm.dat: the FamedStar stars at their J2000 positions.
 */
public class TestADCPPMStarCatalog
{
    private static final double ARCSEC = Math.toRadians(1.0 / 3600);

    @Test
    public void testFactoryCatalog()
    {
        TiledStarCatalog catalog = SciBoxInit.factory().getStarCatalog();
        // Eight of the nine FamedStar entries are stars (Cassiopeia A is a supernova remnant).
        Assertions.assertEquals(8, catalog.size());
        // The catalog's spectral range runs from M0 to O9.
        Assertions.assertEquals("M0", StarSpectra.format((int) catalog.getSpectralRange().getLow()));
        Assertions.assertEquals("O9", StarSpectra.format((int) catalog.getSpectralRange().getHigh()));

        VecXYZ sirius = FamedStar.Sirius.getPosition().createXYZ();
        Star star = catalog.findStar(0, sirius, Math.toRadians(0.1));
        Assertions.assertNotNull(star);
        Assertions.assertEquals(-1.46, star.getMagnitude(), 1e-6);
        Assertions.assertEquals("A1", star.getSpectral());
        Assertions.assertEquals(Math.toRadians(101.28715), star.getRA(), 1e-6);
        Assertions.assertEquals(Math.toRadians(-16.71612), star.getDec(), 1e-6);
        Assertions.assertNull(catalog.findStar(0, FamedStar.CassiopeiaA.getPosition().createXYZ(), Math.toRadians(1)));

        // The stars brighter than magnitude 0.5: Sirius, Canopus, Arcturus and Vega.
        TiledStarCatalog bright = catalog.filter(new Range2D(0, 70), new Range2D(-1.5, 0.5));
        Assertions.assertEquals(4, bright.size());
        for (int i = 0; i < bright.size(); i++)
        {
            Assertions.assertTrue(bright.get(i).getMagnitude() < 0.5);
        }
        // The B stars: Spica, Hadar, Acrux and Alcyone.
        Assertions.assertEquals(4, catalog.filter(new Range2D(50, 59), new Range2D(-2, 50)).size());

        // The tiles around Sirius hold Sirius; those around the north celestial pole hold no star.
        StarTile tile = catalog.lookup(sirius.createRTP(), Math.toRadians(2), new StarTile(64));
        Assertions.assertSame(star, tile.findStar(0, sirius, Math.toRadians(0.1)));
        tile = catalog.lookup(VecXYZ.createXYZ(0, 0, 1).createRTP(), Math.toRadians(10), new StarTile(64));
        Assertions.assertFalse(tile.iterator().hasNext());

        // Sirius moves 1.339 arcsec a year: -546.0 mas/yr (great circle) in RA, -1223.1 mas/yr in Dec.
        VecXYZ p0 = star.getPosition(0, new VecXYZ());
        VecXYZ p100 = star.getPosition(100 * 3.15576e7, new VecXYZ());
        Assertions.assertEquals(133.94, p0.pitch(p100) / ARCSEC, 0.2);
        Assertions.assertEquals(-122.31, (p100.theta() - p0.theta()) / ARCSEC, 0.2);
        Assertions.assertEquals(-54.60 / Math.cos(p0.theta()), (p100.phi() - p0.phi()) / ARCSEC, 0.2);
    }

    @Test
    public void testRecords() throws BuildException
    {
        // Records: a bad spectral letter, a bad spectral digit, Vega, a star of magnitude 5; the rest blank.
        ByteBuffer b = ByteBuffer.allocate(378910 * 24);
        b.putInt(1).put("Z1".getBytes()).putShort((short) 100).putInt(0).putInt(0).putInt(0).putInt(0);
        b.putInt(2).put("Ax".getBytes()).putShort((short) 100).putInt(0).putInt(0).putInt(0).putInt(0);
        // 18h36m56.336s, +38d47'01.28", pm 200.94 and 286.23 mas/yr.
        b.putInt(7001).put("A0".getBytes()).putShort((short) 3).putInt(67016336).putInt(139621280).putInt(13396).putInt(286230);
        b.putInt(4).put("G2".getBytes()).putShort((short) 500).putInt(0).putInt(0).putInt(0).putInt(0);
        // The brightness range given to the reader drops the fainter star.
        ADCPPMStarCatalog catalog = new ADCPPMStarCatalog("test", new ByteArrayInputStream(b.array()), new Range2D(-2, 1));
        Assertions.assertEquals(1, catalog.size());
        PPMStar vega = catalog.findStar(7001);
        Assertions.assertEquals(0.03, vega.getMagnitude(), 1e-6);
        Assertions.assertEquals(40, vega.getSpectraValue());
        Assertions.assertEquals(Math.toRadians(279.234733), vega.getRA(), 1e-7);
        Assertions.assertEquals(Math.toRadians(38.783689), vega.getDec(), 1e-7);
        Assertions.assertEquals(200.94 * ARCSEC / 1000, vega.getRAMotion(), 1e-3 * ARCSEC);
        Assertions.assertEquals(286.23 * ARCSEC / 1000, vega.getDECMotion(), 1e-3 * ARCSEC);

        // A file shorter than the 378,910 records is an error, not a smaller catalog.
        Assertions.assertThrows(BuildException.class,
                () -> new ADCPPMStarCatalog("test", new ByteArrayInputStream(b.array(), 0, 1000), new Range2D(-2, 50)));
    }
}
