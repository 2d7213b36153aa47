/*
 * Checks that Range2D instances with equal bounds are equal and hash alike, that a reference
 * equals itself, and that a different first bound changes both.
 */
package edu.renmefen.si.core.definition;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestRange2D {

    @Test
    public void testEquals() {
        Assertions.assertEquals(new Range2D(1.2,1.3), new Range2D(1.2,1.3));

        Range2D a = new Range2D(4.0,5.0);
        Range2D b = a;
        Assertions.assertEquals(a,b);

        Assertions.assertFalse(new Range2D(1.2,1.3).equals(new Range2D(1.5,1.3)));
    }

    @Test
    public void testHashCode() {
        Assertions.assertEquals(new Range2D(1.2,1.3).hashCode(), new Range2D(1.2,1.3).hashCode());
        Assertions.assertFalse(new Range2D(1.2,1.3).hashCode() == new Range2D(1.5,1.3).hashCode() );
    }
}
