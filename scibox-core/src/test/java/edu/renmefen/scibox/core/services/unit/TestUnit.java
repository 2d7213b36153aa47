/*
 * Checks DBUnit's dB and dBm conversions at powers of ten in both directions. For dB, a ratio r
 * maps to 10·log10(r), so 100 becomes 20. For dBm, 30 is added to that, so an internal 1.0 becomes
 * 30.
 */
package edu.renmefen.scibox.core.services.unit;

import edu.renmefen.si.core.services.unit.DBUnit;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestUnit {

    @Test
    public void testDBUnit() {
        
        Assertions.assertEquals(0.0,DBUnit.dB.toExternal(1.0));
        Assertions.assertEquals(10.0,DBUnit.dB.toExternal(10.0));
        Assertions.assertEquals(20.0,DBUnit.dB.toExternal(100.0));
        Assertions.assertEquals(30.0,DBUnit.dB.toExternal(1000.0));
        
        Assertions.assertEquals(1.0,DBUnit.dB.toInternal(0.0));
        Assertions.assertEquals(10.0,DBUnit.dB.toInternal(10.0));
        Assertions.assertEquals(100.0,DBUnit.dB.toInternal(20.0));
        Assertions.assertEquals(1000.0,DBUnit.dB.toInternal(30.0));

        // The offset of 30 means an internal value of 1 equals 1000 times the dBm reference level.
        Assertions.assertEquals(30.0,DBUnit.dBm.toExternal(1.0));
        Assertions.assertEquals(40.0,DBUnit.dBm.toExternal(10.0));
        Assertions.assertEquals(50.0,DBUnit.dBm.toExternal(100.0));
        Assertions.assertEquals(60.0,DBUnit.dBm.toExternal(1000.0));
        
        Assertions.assertEquals(1.0,DBUnit.dBm.toInternal(30.0));
        Assertions.assertEquals(10.0,DBUnit.dBm.toInternal(40.0));
        Assertions.assertEquals(100.0,DBUnit.dBm.toInternal(50.0));
        Assertions.assertEquals(1000.0,DBUnit.dBm.toInternal(60.0));
        
    }
}
