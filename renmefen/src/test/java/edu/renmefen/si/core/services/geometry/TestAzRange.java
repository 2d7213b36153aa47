package edu.renmefen.si.core.services.geometry;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * AzRange takes (start, width) in radians. For example, (0.5, 1.4) covers 0.5 to 1.9.
 */
public class TestAzRange {

  @Test
  public void testContainEQ() {
    // Normal Range
    AzRange range = new AzRange(0.5,1.4);
    
    // Containing values
    Assertions.assertEquals(true, range.containEQ(1.0));
    Assertions.assertEquals(true, range.containEQ(0.5));
    Assertions.assertEquals(true, range.containEQ(1.4));
    
    
    // Inverse Range
    range = new AzRange(1.4,0.5);
    // Not Containing Value
    Assertions.assertEquals(false, range.containEQ(-1.5));
    Assertions.assertEquals(false, range.containEQ(0.6));
    
    
    // Inverse Range
    range = new AzRange(1.4,Math.PI*2-0.5);
    // Has Containing values
    Assertions.assertEquals(true, range.containEQ(-1.5));
    // The range covers 1.4 to about 7.18, so 0.6 (one full turn on) also falls inside.
    Assertions.assertEquals(true, range.containEQ(0.6));
    
    
    // Inverse Range : Start is negative and is closer to upper end of 2pi
    range = new AzRange(-2.2,Math.PI*2-0.5);
    // The range covers -2.2 to about 3.58, so both -1.5 and 0.6 fall inside.
    Assertions.assertEquals(true, range.containEQ(-1.5));
    Assertions.assertEquals(true, range.containEQ(0.6));

    // Inverse Range : Start is negative and is closer to lower end of 2pi
    range = new AzRange(-0.5,Math.PI*2-3.14);
    // Not Containing Value
    Assertions.assertEquals(false, range.containEQ(-1.5));
    // Contain values
    Assertions.assertEquals(true, range.containEQ(0.6));
  }
  
  @Test
  public void testContainNE() {
    // Normal Range
    AzRange range = new AzRange(0.5,1.4);
    
    // Containing Values
    Assertions.assertEquals(true, range.containEQ(1.0));
    
    // Exclusive end point
    Assertions.assertEquals(false, range.containNE(0.5));

    // Value outside the range
    Assertions.assertEquals(false, range.containNE(1.9));
  }
  
  private double rad(int deg) {
    return Math.toRadians(deg);
  }
  
  @Test
  public void testInsect() {
    System.out.println("Test Intersect");
    // 120..240 deg against -150..150 deg overlaps twice: -150..-120 (the same as 210..240) and
    // 120..150.
    AzRange range1 = new AzRange(rad(120), rad(120));
    AzRange[] res = range1.intersect(new AzRange(rad(-150), rad(300)));
    Assertions.assertEquals(res.length, 2);
    Assertions.assertEquals(res[0].start, rad(-150), 1e-09);
    Assertions.assertEquals(res[0].width, rad(30), 1e-09);
    Assertions.assertEquals(res[1].start, rad(120), 1e-09);
    Assertions.assertEquals(res[1].width, rad(30), 1e-09);
    

    range1 = new AzRange(0, rad(90));
    // 0..90 deg and -90..-30 deg do not overlap.
    res = range1.intersect(new AzRange(rad(-90), rad(60)));
    Assertions.assertEquals(res.length, 0);
    
    res = range1.intersect(new AzRange(rad(-45), rad(90)));
    Assertions.assertEquals(res.length, 1);
    Assertions.assertEquals(res[0], new AzRange(0, rad(45)));

    res = range1.intersect(new AzRange(rad(-45), rad(180)));
    Assertions.assertEquals(res.length, 1);
    Assertions.assertEquals(res[0], new AzRange(0, rad(90)));

    res = range1.intersect(new AzRange(rad(45), rad(90)));
    Assertions.assertEquals(res.length, 1);
    Assertions.assertEquals(res[0], new AzRange(rad(45), rad(45)));

    // Ranges that only touch at 90 deg produce no intersection.
    res = range1.intersect(new AzRange(rad(90), rad(90)));
    Assertions.assertEquals(res.length, 0);
    

    range1 = new AzRange(rad(135), rad(90));
    // 135..225 deg against 180..270 deg overlaps at 180..225. The result starts at -180 deg, the
    // same azimuth as 180.
    res = range1.intersect(new AzRange(rad(-180), rad(90)));
    Assertions.assertEquals(res.length, 1);
    Assertions.assertEquals(res[0], new AzRange(rad(-180), rad(45)));

    // 60..400 deg wraps past 10..20 deg, so the overlap is 10..20 deg, no wider.
    res = new AzRange(rad(60), rad(340)).intersect(new AzRange(rad(10), rad(10)));
    Assertions.assertEquals(res.length, 1);
    Assertions.assertEquals(res[0], new AzRange(rad(10), rad(10)));
  }
}
