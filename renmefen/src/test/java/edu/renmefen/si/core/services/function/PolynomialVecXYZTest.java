/*
 * Checks polynomial fitting in two ways. testPolynomial fits a vector function whose components
 * are t, t² and t³ over [0, 10], then asserts that the fit reproduces them at t = 0 to 4 within
 * 1e-10. testPolynomialX0 fits the scalar (x - t0)² with PolynomialFunction.fitPolCoe and with
 * PolynomialFunctionX0.fit over [t0, t0 + 10], and only prints both fits.
 */
package edu.renmefen.si.core.services.function;

import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTC;
import edu.renmefen.si.core.services.function.implementer.PolynomialFunction;
import edu.renmefen.si.core.services.function.implementer.PolynomialFunctionX0;
import edu.renmefen.si.core.services.function.implementer.PolynomialVecXYZFunction;
import edu.renmefen.si.core.services.function.timeFunction.FrameIDBase;
import edu.renmefen.si.core.services.function.timeFunction.VecXYZFunctionBase;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class PolynomialVecXYZTest {
    
    @Test
    public void testPolynomial() {
        // Coefficient arrays list the constant term first, as the expected values show: {0, 0, 1,
        // 0} gives t², so 4 at t = 2.
        final PolynomialFunction xfunc = new PolynomialFunction(new double[] {0, 1, 0});
        final PolynomialFunction yfunc = new PolynomialFunction(new double[] {0, 0, 1, 0});
        final PolynomialFunction zfunc = new PolynomialFunction(new double[] {0, 0, 0, 1});
        
        PolynomialVecXYZFunction func = PolynomialVecXYZFunction.fit(new VecXYZFunctionBase(new FrameIDBase("Test")) {

            // Returns the result of buf.set with the three component values at t.
            @Override
            public VecXYZ getXYZ(double t, VecXYZ buf) {
                return buf.set(xfunc.getValue(t), yfunc.getValue(t), zfunc.getValue(t));
            }
            
        }, new Range2D(0, 10), 5);
        
        System.out.println(xfunc.getValue(2) + " " + yfunc.getValue(2) + " " + zfunc.getValue(2));        
        System.out.println(func.getValue(2));
        
        
        validate(func.getValue(0), new VecXYZ(0, 0, 0));
        validate(func.getValue(1), new VecXYZ(1, 1, 1));
        validate(func.getValue(2), new VecXYZ(2, 4, 8));
        
        validate(func.getValue(3), new VecXYZ(3, 9, 27));
        validate(func.getValue(4), new VecXYZ(4, 16, 64));
        

    }


    
    @Test
    public void testPolynomialX0() {
        double t0 = UTC.getET(2025, 1, 0, 0, 0);
        DoubleFunction func = new DoubleFunctionBase() {
            @Override
            public double getValue(double x) {
                // The value is 0 at t0 and i² at t0 + i, so printed line i should read close to
                // i²; for i = 3 that is 9.
                double v = x - t0;
                return v * v;
            }
            
        };
        
        PolynomialFunction pfunc = PolynomialFunction.fitPolCoe(func, new TWindow(t0, t0 + 10), 6);
        for(int i = 0; i < 10; i ++) {             
            System.out.println(i + " " +pfunc.getVal(t0 + i));
        }
        
        PolynomialFunctionX0 p0func = PolynomialFunctionX0.fit(func, new TWindow(t0, t0 + 10), 6);
        for(int i = 0; i < 10; i ++) {             
            System.out.println(i+" " + p0func.getVal(t0 + i));
        }
        
    }


    /**
     * Compares two vectors component by component with an absolute tolerance of 1e-10.
     */
    private void validate(VecXYZ v0, VecXYZ v1) {
        Assertions.assertEquals(v0.x, v1.x, 1e-10);
        Assertions.assertEquals(v0.y, v1.y, 1e-10);
        Assertions.assertEquals(v0.z, v1.z, 1e-10);
    }


    
}
