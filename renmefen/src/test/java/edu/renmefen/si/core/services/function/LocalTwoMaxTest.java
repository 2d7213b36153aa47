/*
 * Tests LocalMax.findTwoMax on lines and on the sine of an angle in degrees, checking how many
 * windows it returns and where the first one starts or ends. sin peaks at 90 and bottoms at 270,
 * so over [0, 360] two windows are expected, with the first ending at 270. -sin swaps these, so
 * its first window ends at 90. The sweep test cross-checks single-window results against
 * LocalMax.searchMaximum and LocalMin.searchMinimum.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindowList;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LocalTwoMaxTest {

    @Test
    public void testSmoothHumpTheory() {

        SimpleDoubleFunction func = new SimpleDoubleFunction() {
            @Override
            public double getValue(double x) {
                return Math.sin(Math.toRadians(x));
            }
        };
        
        double tolerance = 0.1;
        // Sweeps every integer domain [j, i] with j below 89 and i from 180 to 539, so each domain
        // contains the peak at 90.
        for(int j = 0; j < 89; j++) {
            for(int i = 180; i < 540; i ++) {
                Range2D domain = new Range2D(j, i);
                TWindowList tws = LocalMax.findTwoMax(func, j, i, 45, tolerance);
                
                if(tws.size() == 2) {
                    // With two windows, the first must end at the sine minimum at 270, which lies
                    // inside the domain only when i >= 270.
                    Assertions.assertEquals(270, tws.get(0).getHigh(), 0.1);
                } else if(tws.size() == 1) {
                    
                    // With one window, its start must match the lowest point before the maximum,
                    // and the lowest point after the maximum must be the domain end. This holds
                    // when i is at most 270 and sine is still falling at the end.
                    double tMax = LocalMax.searchMaximum(func, domain, tolerance);
                    double tmin = LocalMin.searchMinimum(func, new Range2D(domain.getLow(), tMax), tolerance); 
                    Assertions.assertEquals(tmin, tws.get(0).getLow(), 0.1);
                    tmin = LocalMin.searchMinimum(func, new Range2D(tMax, domain.getHigh()), tolerance);
                    Assertions.assertEquals(tmin, domain.getHigh(), 0.1);
                } else {
                    Assertions.assertEquals(-1, tws.size());                     
                }
            }
        }
    }
    
    @Test
    public void testShape() {
        SimpleDoubleFunction func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return x;
            }
        };
        
        // A line has no interior extreme, rising or falling, so one window is expected; sin on [0,
        // 180] has only its peak at 90 and also gives one.
        Assertions.assertEquals(LocalMax.findTwoMax(func, 0, 10, 90, 0.1).size(), 1);
        
        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return -x;
            }
        };
        
        Assertions.assertEquals(LocalMax.findTwoMax(func, 0, 10, 90, 0.1).size(), 1);

        
        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return Math.sin(Math.toRadians(x));
            }
        };
        
        Assertions.assertEquals(LocalMax.findTwoMax(func, 0, 180, 90, 0.1).size(), 1);

        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return -Math.sin(Math.toRadians(x));
            }
        };
        
        TWindowList tws = LocalMax.findTwoMax(func, 0, 360, 90, 0.1);
        Assertions.assertEquals(tws.size(), 2);
        Assertions.assertEquals(tws.get(0).getHigh(), 90, 0.1);   
        
        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return Math.sin(Math.toRadians(x));
            }
        };
        
        tws = LocalMax.findTwoMax(func, 0, 360, 90, 0.1);
        Assertions.assertEquals(tws.size(), 2);
        Assertions.assertEquals(tws.get(0).getHigh(), 270, 0.1);          
        
        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return -Math.sin(Math.toRadians(x));
            }
        };
        
        tws = LocalMax.findTwoMax(func, 0, 360, 90, 0.1);
        Assertions.assertEquals(tws.size(), 2);
        Assertions.assertEquals(tws.get(0).getHigh(), 90, 0.1);
        
        System.out.println(tws.size() == 2);
        System.out.println(Math.abs(tws.get(0).getHigh() - 90) < 0.1);
        
        func = new SimpleDoubleFunction() {                        
            @Override
            public double getValue(double x) {
                return Math.sin(Math.toRadians(x));
            }
        };
        
        // Over [0, 500] the only sine minimum inside the range is at 270, so the first of two
        // windows still ends there.
        tws = LocalMax.findTwoMax(func, 0, 500, 1, 0.1);
        Assertions.assertEquals(tws.size(), 2);
        Assertions.assertEquals(tws.get(0).getHigh(), 270, 0.1);        
        
       
    }
}
