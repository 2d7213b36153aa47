package edu.renmefen.scibox.io.services.atmosphericAttenuation;

import edu.renmefen.scibox.core.services.environment.WeatherIndex;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * The table is the stand-in Weather.txt, from the model stated in stubs/tools/WeatherTableWriter.java.
 */
public class TestAtmosphericAttenuationTable
{
    /** The stand-in's zenith attenuation in dB: cloud water path L kg/m^2, rain R mm/h over 3 km. */
    private static double model(double f, double l, double r)
    {
        double alpha = f <= 25 ? 1.41 * Math.pow(f, -0.0779) : 2.63 * Math.pow(f, -0.272);
        return 0.00075 * f * f * l + 4.21e-5 * Math.pow(f, 2.42) * Math.pow(r, alpha) * 3.0;
    }

    @Test
    public void testGetAttenuation()
    {
        AtmosphericAttenuationTable table = new AtmosphericAttenuationTable();
        double zenith = Math.PI / 2, el20 = Math.toRadians(20);
        // Clear and partly cloudy skies attenuate nothing.
        Assertions.assertEquals(0, table.getAttenuation(WeatherIndex.ClearSky, 12e9, el20));
        Assertions.assertEquals(0, table.getAttenuation(WeatherIndex.PartlyCloudy, 12e9, el20));

        // 12.7 GHz reads the 12 GHz row; each level reads its own column.
        Assertions.assertEquals(model(12, 0.5, 0), table.getAttenuation(WeatherIndex.UniformLightCloud, 12.7e9, zenith), 1e-5);
        Assertions.assertEquals(model(12, 1.5, 0), table.getAttenuation(WeatherIndex.UniformHeavyCloud, 12.7e9, zenith), 1e-5);
        Assertions.assertEquals(model(12, 1.5, 2.5), table.getAttenuation(WeatherIndex.LightRain, 12.7e9, zenith), 1e-5);
        double heavy = table.getAttenuation(WeatherIndex.HeavyRain, 12.7e9, zenith);
        Assertions.assertEquals(model(12, 1.5, 25), heavy, 1e-5);
        // At 20 degrees the path through the layer is 1 / sin 20 times the zenith path.
        Assertions.assertEquals(heavy / Math.sin(el20), table.getAttenuation(WeatherIndex.HeavyRain, 12.7e9, el20), 1e-4);

        // Below 1 GHz the 1 GHz row is used, above 45 GHz the 45 GHz row.
        Assertions.assertEquals(model(1, 1.5, 25), table.getAttenuation(WeatherIndex.HeavyRain, 0.5e9, zenith), 1e-5);
        Assertions.assertEquals(model(45, 1.5, 25), table.getAttenuation(WeatherIndex.HeavyRain, 60e9, zenith), 1e-5);
    }
}
