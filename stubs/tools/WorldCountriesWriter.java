/*
 * Writes World_Countries__Generalized_.shp and World_Countries__Generalized_.dbf, the stand-in for
 * the generalized world-countries shapefile that CountryBoundariesLoader.createTM_BORDERS() loads
 * with ResourceLoader.loadFile(CountryBoundaries.class, name + ".dbf" / ".shp") (the data set is
 * on no package registry). They go in CountryBoundaries's package,
 * scibox/src/main/resources/edu/renmefen/scibox/core/services/country/.
 *
 * The stand-in holds four countries, each one simple polygon (a single clockwise ring, closed by
 * repeating its first point) through a few points of its real border, longitude and latitude in
 * degrees: the shapes are coarse, so only points well inside a country or well out at sea are
 * placed correctly.
 *
 * .dbf (dBase III, read by javadbf): the 7-field layout the loader reads, one row per country in
 * the order of the .shp records: FID (N), COUNTRY (C, name), ISO2 (C), ISO3 (C), ISONUM (C, ISO
 * 3166 numeric code), LON and LAT (N, the capital's position in degrees). The loader takes field
 * 2 as the code, field 3 as the country, field 4 as the country code and fields 5-6 as the
 * location.
 * .shp: the 100-byte header (file code 9994, length in 16-bit words, version 1000, shape type 5
 * POLYGON, bounding box) and one POLYGON record per country (ESRI Shapefile Technical
 * Description, 1998). No .shx index is written: the loader does not read one.
 *
 * To run it, from the repository root (no class path needed; the output is the same every run):
 *
 *   java stubs/tools/WorldCountriesWriter.java scibox/src/main/resources/edu/renmefen/scibox/core/services/country
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class WorldCountriesWriter {

    record Country(String name, String iso2, String iso3, String isoNum, double capLon, double capLat, double[][] ring) {}

    /** Rings clockwise (seen with east to the right and north up), first point repeated last. */
    static final Country[] COUNTRIES = {
        new Country("France", "FR", "FRA", "250", 2.35, 48.86, new double[][] {
            {-1.8, 43.4}, {-4.8, 48.4}, {1.6, 50.9}, {2.5, 51.1}, {8.2, 49.0}, {7.6, 47.6},
            {6.1, 46.1}, {7.5, 43.8}, {3.2, 42.4}, {-1.8, 43.4}}),
        new Country("Egypt", "EG", "EGY", "818", 31.24, 30.04, new double[][] {
            {25.0, 22.0}, {25.0, 31.6}, {32.3, 31.3}, {34.2, 31.3}, {34.9, 29.5}, {32.6, 29.9},
            {36.9, 22.0}, {25.0, 22.0}}),
        new Country("Australia", "AU", "AUS", "036", 149.13, -35.28, new double[][] {
            {113.2, -22.0}, {122.0, -17.0}, {129.0, -14.9}, {136.7, -12.2}, {141.5, -10.7},
            {146.3, -19.0}, {153.6, -28.2}, {150.2, -37.5}, {141.0, -38.4}, {138.0, -35.6},
            {131.0, -31.5}, {115.0, -34.3}, {113.2, -22.0}}),
        new Country("Brazil", "BR", "BRA", "076", -47.93, -15.78, new double[][] {
            {-73.9, -7.4}, {-69.9, 1.5}, {-60.0, 5.2}, {-51.0, 4.0}, {-35.0, -5.2},
            {-39.0, -17.7}, {-48.6, -26.0}, {-53.4, -33.7}, {-57.6, -30.2}, {-54.6, -25.6},
            {-58.2, -20.2}, {-65.3, -10.8}, {-73.9, -7.4}}),
    };

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args.length > 0 ? args[0] : "scibox/src/main/resources/edu/renmefen/scibox/core/services/country");
        Files.createDirectories(dir);
        Files.write(dir.resolve("World_Countries__Generalized_.shp"), shp());
        Files.write(dir.resolve("World_Countries__Generalized_.dbf"), dbf());
        System.out.println("Wrote " + dir.resolve("World_Countries__Generalized_.shp/.dbf") + ": " + COUNTRIES.length + " countries");
    }

    static double[] box(double[][] pts) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] p : pts) {
            b[0] = Math.min(b[0], p[0]); b[1] = Math.min(b[1], p[1]);
            b[2] = Math.max(b[2], p[0]); b[3] = Math.max(b[3], p[1]);
        }
        return b;
    }

    static byte[] shp() {
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        double[] all = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < COUNTRIES.length; i++) {
            double[][] ring = COUNTRIES[i].ring();
            double[] b = box(ring);
            all = box(new double[][] {{all[0], all[1]}, {all[2], all[3]}, {b[0], b[1]}, {b[2], b[3]}});
            // Content: type, box, numParts, numPoints, parts[1], points.
            ByteBuffer c = ByteBuffer.allocate(4 + 32 + 4 + 4 + 4 + 16 * ring.length).order(ByteOrder.LITTLE_ENDIAN);
            c.putInt(5);
            for (double v : b) c.putDouble(v);
            c.putInt(1).putInt(ring.length).putInt(0);
            for (double[] p : ring) c.putDouble(p[0]).putDouble(p[1]);
            ByteBuffer h = ByteBuffer.allocate(8); // big-endian: record number from 1, length in words
            h.putInt(i + 1).putInt(c.capacity() / 2);
            records.writeBytes(h.array());
            records.writeBytes(c.array());
        }
        ByteBuffer head = ByteBuffer.allocate(100);
        head.putInt(0, 9994);
        head.putInt(24, (100 + records.size()) / 2);
        head.order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(28, 1000).putInt(32, 5);
        for (int k = 0; k < 4; k++) head.putDouble(36 + 8 * k, all[k]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(head.array());
        out.writeBytes(records.toByteArray());
        return out.toByteArray();
    }

    /** name, type, length, decimals */
    static final Object[][] FIELDS = {
        {"FID", 'N', 4, 0}, {"COUNTRY", 'C', 40, 0}, {"ISO2", 'C', 2, 0}, {"ISO3", 'C', 3, 0},
        {"ISONUM", 'C', 3, 0}, {"LON", 'N', 12, 6}, {"LAT", 'N', 12, 6}};

    static byte[] dbf() {
        int recordLength = 1; // deletion flag
        for (Object[] f : FIELDS) recordLength += (Integer) f[2];
        int headerLength = 32 + 32 * FIELDS.length + 1;
        ByteBuffer b = ByteBuffer.allocate(headerLength + recordLength * COUNTRIES.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        // dBase III without memo; last update fixed at 2024-01-01 so every run writes the same bytes.
        b.put((byte) 0x03).put((byte) 124).put((byte) 1).put((byte) 1);
        b.putInt(COUNTRIES.length).putShort((short) headerLength).putShort((short) recordLength);
        b.position(32);
        for (Object[] f : FIELDS) {
            byte[] name = new byte[11];
            byte[] n = ((String) f[0]).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(n, 0, name, 0, n.length);
            b.put(name).put((byte) (char) (Character) f[1]).putInt(0);
            b.put((byte) (int) (Integer) f[2]).put((byte) (int) (Integer) f[3]);
            b.position(b.position() + 14);
        }
        b.put((byte) 0x0D);
        for (int i = 0; i < COUNTRIES.length; i++) {
            Country c = COUNTRIES[i];
            b.put((byte) ' ');
            Object[] values = {i, c.name(), c.iso2(), c.iso3(), c.isoNum(), c.capLon(), c.capLat()};
            for (int k = 0; k < FIELDS.length; k++) {
                int len = (Integer) FIELDS[k][2];
                String s;
                if ((Character) FIELDS[k][1] == 'N') {
                    // Numbers right-aligned, text left-aligned, both padded with spaces.
                    String v = values[k] instanceof Integer ? values[k].toString()
                            : String.format(Locale.ROOT, "%." + FIELDS[k][3] + "f", (Double) values[k]);
                    s = " ".repeat(len - v.length()) + v;
                } else {
                    String v = (String) values[k];
                    s = v + " ".repeat(len - v.length());
                }
                b.put(s.getBytes(StandardCharsets.US_ASCII));
            }
        }
        b.put((byte) 0x1A);
        return b.array();
    }
}
