/*
 * Loads body-fixed frames and body shapes through their loader dictionaries and checks the
 * results. Each script string is parsed by StringFunc, turned into a loader by the dictionary's
 * create, and loaded into a pool that is searched by model and body name. The Mars frame is
 * checked by carrying the body axes into J2000 and comparing the pole and prime-meridian angle
 * with the PCK values. Shapes are checked by radius.
 */
package edu.renmefen.scibox.io.services.spice;

import edu.renmefen.scibox.io.services.shape.BodyFixFrame;
import edu.renmefen.scibox.io.services.shape.BodyModelBase;
import edu.renmefen.scibox.io.services.shape.constructor.BodyShapePool;
import edu.renmefen.scibox.io.services.spice.serialization.BodyFixFramePool;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/** Body-fixed frame and body shape loader scripts. */
public class TestLoaderDicts
{
   /** IAU Mars: pole at RA 317.681, Dec 52.886 degrees, prime meridian W0 176.901 degrees, 350.891983 degrees a day. */
   @Test
   public void testBodyFixFrames() throws Exception
   {
      BodyFixFramePool pool = new BodyFixFramePool("frames");
      BodyFixFrameLoaderDict dict = new BodyFixFrameLoaderDict();
      // The IAUPlanetFrame loader and the PCK entry together leave eight frames in the pool.
      dict.create(StringFunc.parse("IAUPlanetFrame()")).load(pool, null);
      // The arguments are the model, the body, the pole's right ascension and declination each
      // followed by a second value, then W0 and the rotation in degrees a day.
      dict.create(StringFunc.parse("PCK(IAU, Mars, 317.681, -0.108, 52.886, -0.061, 176.901, 350.891983)")).load(pool, null);
      Assertions.assertEquals(8, pool.size());

      // The PCK entry is found under IAU and the planet set under IAUPlanetBody; both must give
      // the same Mars orientation.
      for (String model : new String[] { "IAU", "IAUPlanetBody" })
      {
         BodyFixFrame mars = pool.findFrame(new BodyModelBase(model, "Mars"));
         // At time 0 the test expects the pole and W0 exactly.
         MatrixXYZ m = mars.getBodyFix2J(0, new MatrixXYZ());
         double a = Math.toRadians(317.681), d = Math.toRadians(52.886);
         VecXYZ pole = new VecXYZ(Math.cos(d) * Math.cos(a), Math.cos(d) * Math.sin(a), Math.sin(d));
         // The body z axis carried into J2000 must be the pole.
         Assertions.assertEquals(0, VecXYZ.UZ.dup().MXV(m).distance(pole), 1e-9, model);
         // W0 is measured eastward from the ascending node of the body's equator on the J2000 equator.
         VecXYZ node = new VecXYZ(-Math.sin(a), Math.cos(a), 0);
         VecXYZ x = VecXYZ.UX.dup().MXV(m);
         // atan2 of the sine and cosine about the pole gives the signed angle from the node to the
         // prime meridian.
         double w = Math.toDegrees(Math.atan2(VecXYZ.createCross(node, x).dot(pole), node.dot(x)));
         Assertions.assertEquals(176.901, w, 1e-6, model);
         // 360 / 350.891983 days is 1.0259568 days, or 88642.66 s.
         Assertions.assertEquals(88642.66, mars.getMeanRotationPeriod(), 0.05, model);
      }
   }

   @Test
   public void testBodyShapes() throws Exception
   {
      BodyShapePool pool = new BodyShapePool("shapes");
      BodyShapeLoaderDict dict = new BodyShapeLoaderDict();
      dict.create(StringFunc.parse("IAUPlanetShape()")).load(pool, null);
      dict.create(StringFunc.parse("Simple3DShape(Mine, Moon, Sphere(1737.4))")).load(pool, null);
      // The planet set and the Moon sphere together give eight shapes.
      Assertions.assertEquals(8, pool.size());
      // IAU Earth equatorial radius 6378.14 km.
      Assertions.assertEquals(6378.14, pool.findShape(new BodyModelBase("IAUPlanetBody", "Earth")).getShape().getRadius(), 1e-6);
      Assertions.assertEquals(1737.4, pool.findShape(new BodyModelBase("Mine", "Moon")).getShape().getRadius(), 1e-9);
      // Two radii are equatorial and polar: longitude 90 degrees on the equator is equatorial.
      dict.create(StringFunc.parse("Simple3DShape(Mine, Earth, Ellipsoid(6378.137, 6356.752))")).load(pool, null);
      // Latitude 0 and longitude 90 degrees, a point on the equator.
      Assertions.assertEquals(6378.137, pool.findShape(new BodyModelBase("Mine", "Earth")).getShape().getSurface(0, Math.PI / 2, new VecXYZ()).R(), 1e-9);

      // A misspelt function name is rejected by create, before any load.
      Assertions.assertThrows(BuildException.class,
            () -> dict.create(StringFunc.parse("Simple3DShap(Mine, Moon, Sphere(1737.4))")));
   }
}
