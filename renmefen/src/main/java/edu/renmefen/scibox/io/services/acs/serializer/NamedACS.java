/*
 * Gives an SCAttitude a name by wrapping it in an SCAttitudeBase, with every getSC2J query passed
 * unchanged to the wrapped attitude.
 */
package edu.renmefen.scibox.io.services.acs.serializer;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.SCAttitudeBase;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * SCAttitudeBase with a name.<p>
 */
public class NamedACS extends SCAttitudeBase implements NamedID {
    private SCAttitude acs;

    public NamedACS(String name, SCAttitude acs) {
        // The source frame is read from acs, so a null acs throws a NullPointerException here.
        super(name, acs.getSourceFrame());
        this.acs = acs;
    }

    @Override
    public MatrixXYZ getSC2J(double et, MatrixXYZ sc2j) {
        return acs.getSC2J(et, sc2j);
    }
}
