/*
 * Checks that LeftAzRange turns a 30..120 degree range into -120..-30 degrees, the same span with
 * its sign reversed and its ends swapped, and that toRightHand restores the original start.
 */
package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestLeftAzRange {
  
  @Test
  public void testLeft() {
    AzRange r = new AzRange(Math.toRadians(30), Math.PI/2);
    LeftAzRange left = new LeftAzRange(r);
    Assertions.assertEquals(left.getStart(), Math.toRadians(-120),1E-6);
    Assertions.assertEquals(left.getStop(), Math.toRadians(-30),1E-6);
        
    System.out.println(r);
    System.out.println(left);
    
    AzRange r2 = left.toRightHand();
    Assertions.assertEquals(r.getStart(), r2.getStart(), 0.0001);
  }
}
