/*
 * Extends CSVLine with writers and readers for geometry, range, time-window, Chebyshev and enum
 * task values. Each append writes its fields in a fixed order, and the matching next method reads
 * them back in that order through the shared cursor. A record must therefore be read in the order
 * it was written. Appends go through append(Object...), which stores toString() of each value.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.Range2D;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.function.implementer.ChebyshevFunction;
import edu.renmefen.si.core.services.geometry.EulerAngle;
import edu.renmefen.si.core.services.geometry.Quaternion;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.core.services.schedule.task.EnumTask;

public class SICsv extends CSVLine {
     public SICsv() {
    	 
     }
       
     public SICsv(String line) throws BuildException {
    	 super(line);
     }
     
     public  SICsv append(Object... objs) {
    	 super.append(objs);
    	 return this;
     }

     /**
      * Writes x, y and z; nextVecXYZ reads three doubles back in that order.
      */
     public  SICsv append(VecXYZ v) {
    	 add(v.x);
    	 add(v.y);
    	 add(v.z);
    	 return this;
     }

     public  VecXYZ nextVecXYZ() {
     	return new VecXYZ(nextDouble(),nextDouble(),nextDouble() );
     }
 
     public  SICsv append(VecUTP v) {
    	 add(v.phi);
    	 add(v.theta);
    	 return this;
     }

     public  VecUTP nextVecUTP() {
       	return new VecUTP(nextDouble(),nextDouble());
     }

     public Quaternion nextQuaternion() {
    	 return new Quaternion(nextDouble(), nextDouble(), nextDouble(), nextDouble());
     }
     
     public SICsv appendCSV(Quaternion q) {
    	 return append(q.q0).append(q.q1).append(q.q2).append(q.q3);
     }
  
 	public EulerAngle nextEuler(){
 		return new EulerAngle(nextDouble(), nextDouble(), nextDouble());
 	}
 	
 	public SICsv appendCSV(EulerAngle e){
 		return append(e.getE1()).append(e.getE2()).append(e.getE3());
 	}
     
     public Range2D nextRange(){
      	return new Range2D(nextDouble(),nextDouble());
     }

     public SICsv append(Range2D range) {
    	 return append(range.lo).append(range.hi);
     }

     public TWindow nextTWindow() {
    	 return new TWindow(nextDouble(), nextDouble());
     }
     
     public SICsv append(TWindow range) {
    	 return append(range.lo).append(range.hi);
     }
     
 	/**
 	 * The layout is the kind, the range, then a length-prefixed coefficient list;
 	 * nextChebyshevFunction reads the kind back by its constant name through valueOf.
 	 */
 	public SICsv append(ChebyshevFunction v) {
 		append(v.getKind()).append(v.getRange());
 		addVArray(v.getCoefficients());
 		return this;
 	}

 	public ChebyshevFunction nextChebyshevFunction() {
 		return new ChebyshevFunction(ChebyshevFunction.KIND.valueOf(next()), nextRange(), nextDoubleVArray());
 	}
 	
 	

 	public <T extends Enum<T>> SICsv append(EnumTask<T> v) {
 		return append(v.getState().name()).append(v.getTWindow()).append(v.getDescription());
 	}
 	
 	/**
 	 * Reads the state name and matches it against the enum's constants. The time window and
 	 * description are read only after a match, so an unknown name throws BuildException with the
 	 * cursor one field ahead.
 	 */
 	public <T extends Enum<T>> EnumTask<T> create(Class<T> cls) throws BuildException {
 		String val = next();
 		for (T element : cls.getEnumConstants()) {
 			if (element.name().equals(val))
 				return new EnumTask<T>(element,nextTWindow(),next());
 		}
 		throw new BuildException("Unable to find matched Eum State");
 	}
}
