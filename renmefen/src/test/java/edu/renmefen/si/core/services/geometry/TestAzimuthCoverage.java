/*
 * Checks that AzimuthCoverage merges added azimuth intervals, including ones that cross 0/360
 * degrees, and that findInverse returns the uncovered gaps. Intervals are given in whole degrees
 * as lo,hi pairs. add turns each pair into a start and width in radians, and validate compares
 * findSets, in order, against expected start and stop pairs in degrees.
 */
package edu.renmefen.si.core.services.geometry;

import edu.renmefen.si.core.services.algorithms.AzimuthCoverage;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestAzimuthCoverage {
  
  @Test
  public void testUnionAndInverse() {
    AzimuthCoverage cov = new AzimuthCoverage();
    add(cov, 10, 30);
    AzimuthCoverage inv = cov.findInverse();
    validate(inv, 30, 370);

    add(cov, 45, 60);
    validate(cov,  10,30, 45,60);
    inv = cov.findInverse();
    validate(inv,  30,45, 60,370);

    add(cov, 20, 50); // bridges the gap so ranges 10,30 and 45,60 are joined
    validate(cov, 10, 60);
    inv = cov.findInverse();
    validate(inv,  60,370);

    // 350..5 has width 5-350+360 = 15, and its start moves to -10, so it stays apart from 10..60.
    add(cov, 350, 5);
    validate(cov, -10, 5, 10,60);
    inv = cov.findInverse();
    validate(inv,  5,10, 60,350);

    // 340..20 becomes -20..20, which overlaps both -10..5 and 10..60 and fuses all three into
    // -20..60.
    add(cov, 340, 20);
    validate(cov, -20, 60);
    inv = cov.findInverse();
    validate(inv, 60,340);

    // wrap around test
    cov = new AzimuthCoverage();
    add(cov, 350, 5);
    validate(cov, -10,5);
    inv = cov.findInverse();
    validate(inv, 5,350);
  }
  
  @Test
  public void testWrapAround() {

    // wrap around test
    AzimuthCoverage cov = new AzimuthCoverage();
    add(cov, 0, 360);
    add(cov, 10, 20);
    add(cov, 30, 40);
    validate(cov, 0, 360);

    AzimuthCoverage inv = cov.findInverse();
    Assertions.assertEquals(inv.getCoverage().size(), 0);

    cov = new AzimuthCoverage();
    add(cov, 170, 260);

    inv = cov.findInverse();
    validate(inv, -100, 170);

    // wrap around test
    cov = new AzimuthCoverage();
    add(cov, 10, 30);
    add(cov, -10, 360);
    validate(cov, -10, 350);

    inv = cov.findInverse();
    Assertions.assertEquals(inv.getCoverage().size(), 0);

    cov = inv.findInverse();
    validate(cov, 0, 360);

    cov = new AzimuthCoverage();
    add(cov, 0, 10);
    add(cov, 20, 30);
    add(cov, 40, 50);

    // Width 440-170 = 270 runs past 360 to 80 degrees and swallows the three small ranges added
    // above.
    add(cov, 170, 440);

    validate(cov, 170,440);

    inv = cov.findInverse();
    validate(inv, 80, 170);

    add(cov, 175, 445);
    validate(cov, 170,445);
    inv = cov.findInverse();
    validate(inv, 85, 170);

  }

  private void validate(AzimuthCoverage cov, int... e) {
    System.out.println("Validate");
    cov.dump();
    int n = e.length / 2;
    Assertions.assertEquals(n, cov.findSets().size());
    for (int i = 0; i < n; i++) {
      Assertions.assertEquals(Math.toRadians(e[i*2]), cov.findSets().get(i).start, 0.000001);
      Assertions.assertEquals(Math.toRadians(e[i*2+1]), cov.findSets().get(i).getStop(), 0.000001);
    }
  }

  private void add(AzimuthCoverage cov, int lo, int hi) {
    // Example: lo 350, hi 5 gives w -345, then 15, and lo becomes -10, so the range is -10 degrees
    // with width 15.
    double w = hi - lo;
    if (w < 0) w += 360;
    if (lo > 180) lo -= 360;
    cov.union(new AzRange(Math.toRadians(lo), Math.toRadians(w)));
  }

}
