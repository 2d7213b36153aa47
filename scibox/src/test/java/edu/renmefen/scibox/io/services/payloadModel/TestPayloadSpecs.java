/*
 * Builds payload models from their specs and checks geometry and power. The EO model's field of
 * view and its nadir ground sample distance are checked from a 700 km orbit, and the SAR model's
 * two swaths must mirror each other about the track. For power, a schedule gives a state label at
 * each time, the lookup turns the label into EIRP, and getPowerLevel turns EIRP into a level.
 * Outside every task the off label applies.
 */
package edu.renmefen.scibox.io.services.payloadModel;

import edu.renmefen.scibox.core.builders.factory.payloads.SpaceEOBase;
import edu.renmefen.scibox.core.definition.models.celestial.ssbody.Planet;
import edu.renmefen.scibox.core.definition.models.route.SpaceOrbit;
import edu.renmefen.scibox.core.services.fov.FieldOfView;
import edu.renmefen.scibox.core.services.payloadModel.EOModel;
import edu.renmefen.scibox.core.services.payloadModel.SARModel;
import edu.renmefen.scibox.io.builders.init.SciBoxInit;
import edu.renmefen.scibox.io.services.payloadModel.eo.SimpleEOModelSpec;
import edu.renmefen.scibox.io.services.payloadModel.power.AnalogPowerSpec;
import edu.renmefen.scibox.io.services.payloadModel.power.DiscretePowerSpec;
import edu.renmefen.scibox.io.services.schedule.StringTaskTSchedule;
import edu.renmefen.scibox.io.services.payloadModel.sar.SimpleSARModelSpec;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.core.services.geometry.VecUTP;

import java.util.function.DoubleFunction;

import org.junit.jupiter.api.Test;

import static java.lang.Math.toRadians;
import static org.junit.jupiter.api.Assertions.*;

/** Payload models built from their specs, and power levels. */
public class TestPayloadSpecs {
    /**
     * T0 is 2010-06-01 00:00 UTC as an ET in seconds, and it is also the orbit epoch.
     */
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);

    @Test
    public void eoModelAndNadirGroundSampleDistance() {
        EOModel eo = new SimpleEOModelSpec("EO", 1e-5, toRadians(20), toRadians(80)).createModel();
        // The two directions bracket the 80-degree argument: 81 degrees is inside the field of
        // view and 79 degrees is not.
        assertTrue(eo.getFOV().contains(new VecUTP(0.3, toRadians(81))));
        assertFalse(eo.getFOV().contains(new VecUTP(0.3, toRadians(79))));

        Planet earth = SciBoxInit.route().getEarth();
        // The orbit is 700 km up, and its period comes from earth.orbitalPeriod(700).
        SpaceOrbit leo = SciBoxInit.route().createKeplerianOrbit(earth, "LEO700", T0, 0, toRadians(60), 0, 0, 0, earth.orbitalPeriod(700));
        // over the equator the orbit is 700 km up: 700 km x 10 microradians = 7 m
        assertEquals(0.007, new SpaceEOBase<>(eo, leo).nadirPixelResolution().getValue(T0), 1e-6);
    }

    @Test
    public void sarSwathsMirrorAboutTheTrack() {
        SARModel sar = new SimpleSARModelSpec("SAR", toRadians(10), toRadians(5), toRadians(20), toRadians(40), true, false).createModel();
        FieldOfView[] swaths = sar.getSwathFOV();
        // The swath count must be exactly 2.
        assertEquals(2, swaths.length);
        // 30 degrees off nadir is 60 degrees of elevation from the x-y plane
        for (double az : new double[] { 30, 160 }) {
            VecUTP side = new VecUTP(toRadians(az), toRadians(60));
            VecUTP other = new VecUTP(toRadians(-az), toRadians(60));
            assertTrue(swaths[1].contains(side) && !swaths[0].contains(side), "az " + az);
            assertTrue(swaths[0].contains(other) && !swaths[1].contains(other), "az " + -az);
        }
        // inside the squint, nearer nadir than 20 degrees or beyond 40 degrees: in no swath
        for (VecUTP u : new VecUTP[] { new VecUTP(toRadians(5), toRadians(60)), new VecUTP(toRadians(90), toRadians(75)), new VecUTP(toRadians(90), toRadians(45)) })
            assertTrue(!swaths[0].contains(u) && !swaths[1].contains(u), u.toString());
    }

    @Test
    public void powerLevelsOverTime() throws Exception {
        // A default analog spec maps an input of 5 to level 0.5.
        assertEquals(0.5, new AnalogPowerSpec().getPowerLevel(5), 1e-12);

        // Labels and EIRP values alternate. The largest value, 20, becomes the maximum EIRP, and
        // the first label becomes the off label.
        DiscretePowerSpec spec = DiscretePowerSpec.create("OFF", 4.0, "Low", 10.0, "High", 20.0);
        assertEquals(20, spec.getMaxEIRP());
        assertEquals("OFF", spec.getOffLabel());
        StringKeyDictionary<Double> eirp = spec.createLookup();
        assertEquals(0.0, eirp.get("OFF"));  // an off state gives no power whatever it holds

        StringTaskTSchedule plan = new StringTaskTSchedule("plan");
        plan.addTask(new TWindow(T0, T0 + 600), "Low");
        plan.addTask(new TWindow(T0 + 600, T0 + 900), "High");
        // Times outside both tasks, T0 - 1 and T0 + 1000, map to the off label, so they give EIRP
        // 0.
        DoubleFunction<String> state = plan.createStateFunction(spec.getOffLabel());
        assertEquals(0.0, eirp.get(state.apply(T0 - 1)));
        // T0 + 300 falls in Low and T0 + 700 in High, giving levels 0.5 and 1.0, which equal 10 /
        // 20 and 20 / 20.
        assertEquals(0.5, spec.getPowerLevel(eirp.get(state.apply(T0 + 300))));
        assertEquals(1.0, spec.getPowerLevel(eirp.get(state.apply(T0 + 700))));
        assertEquals(0.0, eirp.get(state.apply(T0 + 1000)));
    }
}
