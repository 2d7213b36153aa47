/*
 * Checks that each Unit converts one standard unit into the expected amount and that converting
 * back gives 1.0, both within 1e-6.
 */
package edu.renmefen.si.io.services.textIO;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class UnitTest {
    
    @Test
    public void testConversion() {
        validate( Unit.rad, 1 );
        validate( Unit.urad, 1e6 );
        validate( Unit.mrad, 1000 );
        validate( Unit.deg, Math.toDegrees(1) );
        validate( Unit.deg_left, -Math.toDegrees(1) );
        // The expected values imply kilometres as the standard length: 1 km is 1e3 m, about 0.54
        // nmi or 0.621371 miles, and 1 km/s is about 1943.84 knots.
        validate( Unit.meter, 1e3 );
        validate( Unit.nmi, 0.53995680345572354 );
        validate( Unit.miles, 0.621371 );
        validate( Unit.knot, 1943.8444924406047 );
        validate( Unit.dBW, 0 );
        validate( Unit.MHz, 1e-6 );
    }

    public void validate( Unit converter, double expected ) {
        double converted = converter.toUnit(1);

        Assertions.assertEquals( converted, expected, 1e-6 );

        converted = converter.toStd(converted);

        Assertions.assertEquals( converted, 1.0, 1e-6 );
    }
}
