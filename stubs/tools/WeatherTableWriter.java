/*
 * Writes Weather.txt, the stand-in for the atmospheric attenuation table that
 * AtmosphericAttenuationTable loads with ResourceLoader.loadFile(AtmosphericAttenuationTable.class,
 * "Weather.txt") (the original table is on no registry). It goes in that class's package,
 * scibox/src/main/resources/edu/renmefen/scibox/io/services/atmosphericAttenuation/.
 *
 * Layout, as AtmosphericAttenuationTable.loadTable reads it: 45 rows, row k for k GHz (1..45),
 * each holding eight tab-separated numbers: for the four weather levels UniformLightCloud,
 * UniformHeavyCloud, LightRain and HeavyRain (WeatherIndex ordinals 2..5; ClearSky and
 * PartlyCloudy are taken as 0 dB by the class), the attenuation in dB for a path at 90 degrees
 * elevation ("nadir", i.e. the zenith path) and then at 20 degrees elevation.
 *
 * The values come from this stated simple model, not from the ITU tables (f in GHz):
 *   cloud:  A = 0.00075 f^2 * L dB, liquid water path L in kg/m^2 (Rayleigh absorption of cloud
 *           droplets, scaling as f^2);
 *   rain:   A = k R^alpha * 3 km (rain height 3 km), with the power-law approximations
 *           k = 4.21e-5 f^2.42, alpha = 1.41 f^-0.0779 (f <= 25 GHz) or 2.63 f^-0.272 (f > 25 GHz);
 *   levels: UniformLightCloud L = 0.5; UniformHeavyCloud L = 1.5;
 *           LightRain L = 1.5 and R = 2.5 mm/h; HeavyRain L = 1.5 and R = 25 mm/h;
 *   20 degrees: the nadir value over sin(20 deg) (cosecant law: flat layered atmosphere).
 * Gases are left out. The reader has no comment syntax and reads the first 45 lines only, so the
 * model is stated again in lines after the table, which it never reads.
 *
 * To run it, from the repository root (no class path needed; the output is the same every run):
 *
 *   java stubs/tools/WeatherTableWriter.java \
 *        scibox/src/main/resources/edu/renmefen/scibox/io/services/atmosphericAttenuation/Weather.txt
 */

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class WeatherTableWriter {

    static final double SIN20 = Math.sin(Math.toRadians(20));

    static double cloud(double f, double liquidWater) {
        return 0.00075 * f * f * liquidWater;
    }

    static double rain(double f, double rate) {
        double k = 4.21e-5 * Math.pow(f, 2.42);
        double alpha = f <= 25 ? 1.41 * Math.pow(f, -0.0779) : 2.63 * Math.pow(f, -0.272);
        return k * Math.pow(rate, alpha) * 3.0;
    }

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args.length > 0 ? args[0]
                : "scibox/src/main/resources/edu/renmefen/scibox/io/services/atmosphericAttenuation/Weather.txt");
        if (out.getParent() != null) Files.createDirectories(out.getParent());
        try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(out))) {
            for (int f = 1; f <= 45; f++) {
                double[] nadir = {cloud(f, 0.5), cloud(f, 1.5), cloud(f, 1.5) + rain(f, 2.5), cloud(f, 1.5) + rain(f, 25)};
                StringBuilder line = new StringBuilder();
                for (double a : nadir) {
                    if (line.length() > 0) line.append('\t');
                    line.append(String.format(Locale.ROOT, "%.5f\t%.5f", a, a / SIN20));
                }
                w.print(line + "\n");
            }
            w.print("\n");
            w.print("Stand-in table written by stubs/tools/WeatherTableWriter.java; AtmosphericAttenuationTable reads the 45 rows above only.\n");
            w.print("Row k: k GHz. Columns: nadir and 20-degree dB for UniformLightCloud, UniformHeavyCloud, LightRain, HeavyRain.\n");
            w.print("Model (f in GHz): cloud 0.00075 f^2 L dB (L = 0.5, 1.5, 1.5, 1.5 kg/m^2); rain k R^alpha x 3 km with\n");
            w.print("k = 4.21e-5 f^2.42, alpha = 1.41 f^-0.0779 (f <= 25) or 2.63 f^-0.272 (R = 0, 0, 2.5, 25 mm/h);\n");
            w.print("20-degree value = nadir value / sin(20 deg). Gases left out.\n");
        }
        System.out.println("Wrote " + out);
    }
}
