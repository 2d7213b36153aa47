/*
 * Writes stars/ppm.dat, the stand-in for the binary PPM (Positions and Proper Motions) star catalog
 * that ADCPPMStarCatalog loads with ResourceLoader.loadFile(this, "stars/ppm.dat"); the catalog
 * file itself is on no package registry. ADCPPMStarCatalog reads exactly 378,910 big-endian
 * records of 24 bytes each (a shorter file fails with EOFException), so the stand-in has all of
 * them: 378,910 x 24 = 9,093,840 bytes, almost all zeros.
 *
 * Record layout, as ADCPPMStarCatalog.readStar reads it:
 *   int    star ID
 *   2 char spectral type, a StarSpectra letter and a digit ("A1")
 *   short  magnitude in hundredths (-146 = -1.46)
 *   int    right ascension in milliseconds of time
 *   int    declination in milliarcseconds
 *   int    proper motion in right ascension, millionths of a second of time per Julian year
 *   int    proper motion in declination, microarcseconds per Julian year
 *
 * Eight records hold the stars of the project's own list, FamedStar, at their J2000 (ICRS)
 * catalogue positions, with their proper motions, visual magnitudes and spectral types (public
 * facts: Hipparcos positions and proper motions, Bright Star Catalogue magnitudes and types). Two
 * FamedStar entries are not single stars: for the Pleiades (M45) the file holds Alcyone (eta Tau),
 * the cluster's brightest star; Cassiopeia A is a supernova remnant with no optical star, so it
 * has none. Spectral types keep their first two characters (Arcturus K1.5III -> "K1", Acrux
 * B0.5IV -> "B0"). The star IDs are the stars' Bright Star Catalogue (HR) numbers, not PPM
 * numbers. PPMStar.getPosition moves a star along the great circle, so the right-ascension
 * motion written is mu_alpha * cos(delta) (Hipparcos pmRA), converted from mas to seconds of time.
 *
 * Every other record is blank (all zero bytes): its spectral code "\0\0" names no StarSpectra
 * letter, so the reader skips it. The stars sit at evenly spaced records, north to south as in
 * the PPM, the last one in the file's last record.
 *
 * To run it, from the repository root (no class path needed; the output is the same every run):
 *
 *   java stubs/tools/PpmDatWriter.java scibox/src/main/resources/stars/ppm.dat
 */

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class PpmDatWriter {

    static final int N_RECORDS = 378910;
    static final int RECORD_BYTES = 24;

    /** HR number, spectral, V magnitude, RA h m s, Dec sign d m s, pmRA* and pmDec in mas/yr. */
    record Star(String name, int hr, String spectral, double mag, int rah, int ram, double ras,
                int decSign, int decd, int decm, double decs, double pmRA, double pmDec) {}

    static final Star[] STARS = {
        new Star("Vega",     7001, "A0",  0.03, 18, 36, 56.336, +1, 38, 47,  1.28,   200.94,   286.23),
        new Star("Alcyone",  1165, "B7",  2.87,  3, 47, 29.077, +1, 24,  6, 18.49,    19.34,   -43.67),
        new Star("Arcturus", 5340, "K1", -0.05, 14, 15, 39.672, +1, 19, 10, 56.67, -1093.39, -2000.06),
        new Star("Spica",    5056, "B1",  0.97, 13, 25, 11.579, -1, 11,  9, 40.75,   -42.35,   -30.67),
        new Star("Sirius",   2491, "A1", -1.46,  6, 45,  8.917, -1, 16, 42, 58.02,  -546.01, -1223.07),
        new Star("Canopus",  2326, "F0", -0.74,  6, 23, 57.110, -1, 52, 41, 44.38,    19.93,    23.24),
        new Star("Hadar",    5267, "B1",  0.61, 14,  3, 49.405, -1, 60, 22, 22.93,   -33.27,   -23.16),
        new Star("Acrux",    4730, "B0",  0.76, 12, 26, 35.895, -1, 63,  5, 56.73,   -35.83,   -14.86),
    };

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args.length > 0 ? args[0] : "scibox/src/main/resources/stars/ppm.dat");
        if (out.getParent() != null) Files.createDirectories(out.getParent());
        byte[] blank = new byte[RECORD_BYTES];
        try (DataOutputStream o = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(out.toFile())))) {
            int next = 0;
            for (int i = 0; i < N_RECORDS; i++) {
                // Star k at record round(k * (N - 1) / (n - 1)): the first in record 0, the last in N - 1.
                if (next < STARS.length && i == Math.round((double) next * (N_RECORDS - 1) / (STARS.length - 1))) {
                    write(o, STARS[next++]);
                } else {
                    o.write(blank);
                }
            }
        }
        long size = Files.size(out);
        if (size != (long) N_RECORDS * RECORD_BYTES) throw new IllegalStateException("size " + size);
        System.out.println("Wrote " + out + ": " + size + " bytes, " + STARS.length + " stars");
    }

    static void write(DataOutputStream o, Star s) throws IOException {
        double raSec = s.rah * 3600 + s.ram * 60 + s.ras;
        double decArcsec = s.decSign * (s.decd * 3600 + s.decm * 60 + s.decs);
        o.writeInt(s.hr);
        o.writeBytes(s.spectral);
        o.writeShort((int) Math.round(s.mag * 100));
        o.writeInt((int) Math.round(raSec * 1000));
        o.writeInt((int) Math.round(decArcsec * 1000));
        // mas of arc / 15 = ms of time; times 1000 for millionths of a second.
        o.writeInt((int) Math.round(s.pmRA / 15 * 1000));
        o.writeInt((int) Math.round(s.pmDec * 1000));
    }
}
