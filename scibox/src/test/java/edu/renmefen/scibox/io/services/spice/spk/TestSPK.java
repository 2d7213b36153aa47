package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.PlanetID;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisPool;
import edu.renmefen.scibox.core.services.bodyState.collection.EMEEphemerisStatePool;
import edu.renmefen.scibox.core.services.bodyState.collection.EphemerisPool;
import edu.renmefen.scibox.core.services.bodyState.ids.EarthMoonID;
import edu.renmefen.scibox.core.services.bodyState.ids.SunID;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.collection.vector.StringFunc;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/** The shipped SPK kernel read, written back, read little-endian, dumped, and loaded by script. */
public class TestSPK
{
   static final double AU = 149597870.7;
   static final double[] TIMES = { 0, 3.2e8, 6.5e8, 1.2e9, 1.5e9 };

   static EMEEphemerisPool kernel()
   {
      // The builder SciBoxAppFactoryInit gives its astro model.
      return new BSPBuilder("bsp/de432s.bsp", "Sun", "Earth", "Moon", "Venus", "Mars").get();
   }

   static File kernelFile() throws Exception
   {
      return Paths.get(TestSPK.class.getResource("/bsp/de432s.bsp").toURI()).toFile();
   }

   static void assertSameStates(EphemerisPool a, EphemerisPool b)
   {
      Assertions.assertEquals(a.size(), b.size());
      for (int i = 0; i < a.size(); i++)
         for (double t : TIMES)
         {
            BodyState sa = a.get(i).getBodyState(t, new BodyState());
            BodyState sb = b.get(i).getBodyState(t, new BodyState());
            Assertions.assertEquals(0, sa.position.distance(sb.position), 1e-9, a.get(i).toString());
            Assertions.assertEquals(0, sa.velocity.distance(sb.velocity), 1e-12);
         }
   }

   /** Perihelion 2020-01-05 07:48 UTC at 0.9832436 AU and 30.29 km/s, aphelion 2020-07-04 11:35 UTC at 1.0166943 AU. */
   @Test
   public void testSunToEarth()
   {
      BodyStateFunction sunToEarth = kernel().createThreadSafeEphemeris(SunID.Sun, PlanetID.Earth);
      BodyState peri = sunToEarth.getBodyState(UTC.getET(2020, 5, 7, 48, 0), new BodyState());
      BodyState aph = sunToEarth.getBodyState(UTC.getET(2020, 186, 11, 35, 0), new BodyState());
      Assertions.assertEquals(0.9832436, peri.position.R() / AU, 2e-4);
      Assertions.assertEquals(1.0166943, aph.position.R() / AU, 2e-4);
      Assertions.assertEquals(30.29, peri.velocity.R(), 0.02);
      // At perihelion the velocity is at right angles to the radius.
      Assertions.assertEquals(0, peri.position.dot(peri.velocity) / peri.position.R() / peri.velocity.R(), 1e-3);
   }

   @Test
   public void testWriteReadBack(@TempDir Path dir) throws IOException
   {
      EMEEphemerisPool pool = kernel();
      File file = dir.resolve("out.bsp").toFile();
      try (DataOutputStream2 out = new DataOutputStream2(new FileOutputStream(file)))
      {
         SPKWriter.write(out, pool, "WRITE BACK", "");
      }
      SPKEphemerisPool read = SPKReader.read(file, new SpiceEphemerisID());
      assertSameStates(pool, read);

      // Each summary's addresses locate its segment: a type 2 segment ends with RSIZE and N.
      ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
      try (InputStream in = new FileInputStream(file))
      {
         SPKDataInput input = new BigEndianDataInputSrc().getDataInput(in);
         DAFFileRecord rec = DAFFileRecord.create(input);
         SPKSummaryHeader sum = new SPKSummaryHeader(DAFSummaryHeader.create(input, rec));
         for (int i = 0; i < sum.getNSummary(); i++)
         {
            SPK2Ephemeris eph = (SPK2Ephemeris) read.get(i);
            Assertions.assertEquals(eph.getNElement(), bytes.getDouble((sum.getEndAddress(i) - 1) * 8));
            Assertions.assertEquals(eph.elementSize, bytes.getDouble((sum.getEndAddress(i) - 2) * 8));
         }
         Assertions.assertEquals(sum.getEndAddress(sum.getNSummary() - 1) + 1, rec.getFirstFreeAddress());
         // dump writes one line per segment to the stream it is given.
         ByteArrayOutputStream dumped = new ByteArrayOutputStream();
         sum.dump(new PrintStream(dumped, true));
         Assertions.assertEquals(sum.getNSummary(), dumped.toString().split("Target = ").length - 1);
      }
   }

   /** Every int and double of a copy byte-swapped and tagged LTL-IEEE reads to the same states. */
   @Test
   public void testLittleEndian(@TempDir Path dir) throws Exception
   {
      byte[] big = Files.readAllBytes(kernelFile().toPath());
      ByteBuffer in = ByteBuffer.wrap(big);
      ByteBuffer out = ByteBuffer.wrap(big.clone()).order(ByteOrder.LITTLE_ENDIAN);
      for (int o : new int[] { 8, 12, 76, 80, 84 })
         out.putInt(o, in.getInt(o));
      out.put(88, "LTL-IEEE".getBytes(), 0, 8);
      int summary = (in.getInt(76) - 1) * 1024;
      int n = (int) in.getDouble(summary + 16);
      for (int o = summary; o < summary + 24; o += 8)
         out.putDouble(o, in.getDouble(o));
      for (int i = 0; i < n; i++)
      {
         int o = summary + 24 + 40 * i;
         out.putDouble(o, in.getDouble(o));
         out.putDouble(o + 8, in.getDouble(o + 8));
         for (int j = 0; j < 6; j++)
            out.putInt(o + 16 + 4 * j, in.getInt(o + 16 + 4 * j));
      }
      // Segment data follows the summary record and its name record.
      for (int o = summary + 2048; o + 8 <= big.length; o += 8)
         out.putDouble(o, in.getDouble(o));
      File little = dir.resolve("little.bsp").toFile();
      Files.write(little.toPath(), out.array());

      try (InputStream is = new BufferedInputStream(new FileInputStream(little)))
      {
         Assertions.assertTrue(SpiceEndianChecker.getDataInputSrc(is) instanceof LittleEndianDataInputSrc);
      }
      assertSameStates(SPKReader.read(kernelFile(), new SpiceEphemerisID()),
            SPKReader.read(little, new SpiceEphemerisID()));
   }

   /** A type 3 segment is written back byte for byte as it was read. */
   @Test
   public void testType3WriteBack() throws IOException
   {
      // One record (midpoint 100, radius 50, one coefficient per component), then the initial
      // epoch, the interval, the record size in doubles (8) and the record count.
      ByteBuffer b = ByteBuffer.allocate(12 * 8);
      b.putDouble(100).putDouble(50).putDouble(7000).putDouble(0).putDouble(0).putDouble(0).putDouble(7.5).putDouble(0);
      b.putDouble(50).putDouble(100).putDouble(8).putDouble(1);
      SPKSummaryElement sum = new SPKSummaryElement("test", new double[] { 50, 150 }, new int[] { 399, 3, 1, 3, 1, 12 });
      SPK3Ephemeris eph = SPK3Ephemeris.create(new SpiceEphemerisID(),
            new BigEndianDataInputSrc().getDataInput(new ByteArrayInputStream(b.array())), sum, "test");
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      eph.write(new DataOutputStream2(bytes));
      Assertions.assertArrayEquals(b.array(), bytes.toByteArray());
   }

   /** A segment of a type with no reader is skipped; the segments after it still read the same. */
   @Test
   public void testUnknownType(@TempDir Path dir) throws Exception
   {
      byte[] bytes = Files.readAllBytes(kernelFile().toPath());
      ByteBuffer buf = ByteBuffer.wrap(bytes);
      // The first summary's type (its fourth int) becomes 21, which has no reader.
      buf.putInt((buf.getInt(76) - 1) * 1024 + 24 + 16 + 12, 21);
      File file = dir.resolve("type21.bsp").toFile();
      Files.write(file.toPath(), bytes);
      SPKEphemerisPool all = SPKReader.read(kernelFile(), new SpiceEphemerisID());
      SPKEphemerisPool read = SPKReader.read(file, new SpiceEphemerisID());
      Assertions.assertEquals(all.size() - 1, read.size());
      BodyState sa = all.get(all.size() - 1).getBodyState(TIMES[2], new BodyState());
      BodyState sb = read.get(read.size() - 1).getBodyState(TIMES[2], new BodyState());
      Assertions.assertEquals(0, sa.position.distance(sb.position), 1e-9);
   }

   /** An odd interpolation window at a time after the last epoch uses the last states. */
   @Test
   public void testWindowAfterLastEpoch() throws IOException
   {
      // One type 9 state at epoch 100, degree 0 (window 1), one state: nine doubles.
      ByteBuffer b = ByteBuffer.allocate(9 * 8);
      b.putDouble(7000).putDouble(0).putDouble(0).putDouble(0).putDouble(7.5).putDouble(0);
      b.putDouble(100).putDouble(0).putDouble(1);
      SPKSummaryElement sum = new SPKSummaryElement("test", new double[] { 100, 100 }, new int[] { 399, 3, 1, 9, 1, 9 });
      SPK9Ephemeris eph = SPK9Ephemeris.create(new SpiceEphemerisID(),
            new BigEndianDataInputSrc().getDataInput(new ByteArrayInputStream(b.array())), sum, "test");
      Assertions.assertEquals(7000, eph.getBodyState(200, new BodyState()).position.x, 1e-9);
      Assertions.assertArrayEquals(new int[] { 1, 3 }, SPK13Ephemeris.tWrapGetWindowStates(10, 3, new double[] { 1, 2, 3, 4 }));
   }

   @Test
   public void testTruncated(@TempDir Path dir) throws Exception
   {
      Path cut = dir.resolve("cut.bsp");
      Files.write(cut, Arrays.copyOf(Files.readAllBytes(kernelFile().toPath()), 100000));
      Assertions.assertThrows(IOException.class, () -> SPKReader.read(cut.toFile(), new SpiceEphemerisID()));
   }

   @Test
   public void testSummaryHeaderMain() throws Exception
   {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      PrintStream old = System.out;
      System.setOut(new PrintStream(buf, true));
      try
      {
         SPKSummaryHeader.main(new String[] { kernelFile().getPath() });
      }
      finally
      {
         System.setOut(old);
      }
      String text = buf.toString();
      // One line per segment, the first at record 5 (address 513), Moon and Earth about the Earth-Moon barycentre.
      Assertions.assertEquals(8, text.split("Target = ").length - 1, text);
      Assertions.assertTrue(text.contains("Target = 2; Center = 0; Frame = 1; Type = 2; begin addr. = 513;"), text);
      Assertions.assertTrue(text.contains("Target = 301; Center = 3; Frame = 1; Type = 2;"), text);
      Assertions.assertTrue(text.contains("Target = 399; Center = 3; Frame = 1; Type = 2;"), text);
   }

   /** SPK(File(kernel)) through the loader dictionary fills an ephemeris pool. */
   @Test
   public void testEphemerisLoaderDict() throws Exception
   {
      EMEEphemerisStatePool pool = new EMEEphemerisStatePool("script");
      new EphemerisLoaderDict(new SpiceEphemerisID())
            .create(StringFunc.parse("SPK(File(" + kernelFile().getPath() + "))")).load(pool, null);
      Assertions.assertEquals(8, pool.size());
      double d = pool.createThreadSafeEphemeris(PlanetID.Earth, EarthMoonID.Moon)
            .getBodyState(6.5e8, new BodyState()).position.R();
      Assertions.assertTrue(d > 356000 && d < 407000, "Earth-Moon " + d);
   }
}
