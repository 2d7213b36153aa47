/*
 * Builds a LinearRotation between two attitudes. It uses acs0's source frame, samples acs0's SC2J
 * matrix at t0 and acs1's at t1, and passes both pairs to set.
 */
package edu.renmefen.scibox.core.services.schedule.platform.acs;

import edu.renmefen.scibox.core.definition.models.route.SCAttitude;
import edu.renmefen.scibox.core.services.pointing.spacePlatform.LinearRotation;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

public class SimpleSlewModel extends LinearRotation {
    
    public SimpleSlewModel(double t0, SCAttitude acs0, double t1, SCAttitude acs1) {
        // Each getSC2J call gets its own new MatrixXYZ, so the two sampled matrices never share
        // storage.
        super(acs0.getSourceFrame());
        set(t0, acs0.getSC2J(t0, new MatrixXYZ()), t1, acs1.getSC2J(t1, new MatrixXYZ()));
    }
    
}
