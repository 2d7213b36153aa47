/*
 * Represents a body shape as an array of triangular plates with cached normals. It answers
 * per-plate angle queries from plate centers and normals, and ray queries through a ray-triangle
 * test. The array versions loop over the plates and fill the caller's array by plate index. Ray
 * methods share one set of scratch vectors, and a raw hit point lives in one of them until the
 * next test.
 */
package edu.renmefen.scibox.core.services.celestial.plate;

import edu.renmefen.scibox.core.definition.models.celestial.shape.Ellipsoid;
import edu.renmefen.scibox.core.definition.models.celestial.shape.Plate;
import edu.renmefen.scibox.core.definition.models.celestial.shape.PlateShape;
import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class SimplePlateShape implements PlateShape {

	/**
	 * Scratch vectors for intersect; they are reused on every test, so calls on one instance must
	 * not overlap.
	 */
	private VecXYZ edge1 = new VecXYZ();
	private VecXYZ edge2 = new VecXYZ();
	private VecXYZ pvec = new VecXYZ();
	private VecXYZ tvec = new VecXYZ(); 
	private VecXYZ qvec = new VecXYZ();
	private VecXYZ los = new VecXYZ();
	private double avgRadius;
	String name;
	VecXYZ[] vs;
	BaseNormPlate[] plates;
	double maxR=Double.NaN;
	public SimplePlateShape(String name, VecXYZ[] vertices, BaseNormPlate[] plates) {
		this.name = name;
		this.vs = vertices;
		this.plates = plates;
		//calculate the average radius of the vertices
		avgRadius = 0;
		// Each radius is divided by the count before adding, so the sum is the mean; an empty
		// array leaves 0.
		for(int i = 0; i < vertices.length; i++) {
			avgRadius += vertices[i].R()/vertices.length;
		}
	}
	
	public SimplePlateShape(String name,double avgRadius, VecXYZ[] vertices, BaseNormPlate[] plates) {
		this.name = name;
		this.vs = vertices;
		this.plates = plates;
		this.avgRadius = avgRadius;
	}
	
	/**
	 * No vertices are stored here, so vs stays null and vertex-based queries need another
	 * constructor.
	 */
	public SimplePlateShape(String name,double avgRadius, BaseNormPlate[] plates) {
		this.name = name;
		this.avgRadius = avgRadius;
		this.plates = plates;
	}

	@Override
	public double[] getAngleSep(VecXYZ dir, double[] sep) {
		// sep must hold at least getNPlate entries; slot i gets the angle between dir and plate
		// i's normal.
		for(int i = 0; i < plates.length; i++) {
			sep[i] = plates[i].getAngleSep(dir);
		}
		return sep;
	}
	
	VecXYZ buf = new VecXYZ();
	@Override
	public double getPhase(VecXYZ lightDir, VecXYZ observerPos, int i) {
		// v points from the observer to the plate center. With normal (0,0,1), center at the
		// origin, observer at (0,0,10) and lightDir (0,0,-1), both angles to the normal are pi, so
		// the plate counts as seen and lit and the result is 0; otherwise NaN.
		VecXYZ v = plates[i].getCenter(buf).subtract(observerPos);
		VecXYZ norm=plates[i].getSurfaceNormal();
		double emissionP=v.pitch(norm);
		if(emissionP>Math.PI/2&&lightDir.pitch(norm)>Math.PI/2) {
			return v.pitch(lightDir);
		}
		return Double.NaN;
	}
	
	@Override
	public double getEmission(VecXYZ observerPos, int i) {
		VecXYZ los=plates[i].getCenter(buf).subtract(observerPos);
		// Subtracting from pi gives 0 for an observer straight above the plate and pi/2 at grazing
		// view.
		return Math.PI-los.pitch(plates[i].getSurfaceNormal());
	}

	@Override
	public double getIncident(VecXYZ sunToBody, int i) {
		// Same convention: sunToBody pointing straight against the normal gives 0.
		return Math.PI-sunToBody.pitch(plates[i].getSurfaceNormal());
	}
	@Override
	public double[] getPhase(VecXYZ dir, VecXYZ pos, double[] phase) {
		for(int i = 0; i < plates.length; i++) {
			// The phase is the angle between dir and the hit point taken as a position vector;
			// plates that are missed or face away get NaN.
			VecXYZ v = intersect(plates[i],pos, dir);
			if(v != null) {
				phase[i] = dir.pitch(v);
			}else {
				phase[i] = Double.NaN;
			}
		}
		return phase;
	}
	VecXYZ dir = new VecXYZ();
	@Override
	public BaseNormPlate getPlate(int i) {
		return plates[i];
	}

	@Override
	public int getNPlate() {
		return plates.length;
	}

	@Override
	public double[] getEmission(VecXYZ observer, double[] emission) {
		for(int i = 0; i < plates.length; i++) {
			emission[i] = getEmission(observer, i);
		}
		return emission;
		
	}

	@Override
	public double[] getIncident(VecXYZ sunToBody, double[] incident) {
		for(int i = 0; i < plates.length; i++) {
			incident[i] = getIncident(sunToBody, i);
		}
		return incident;
	}

	@Override
	public int getNVertex() {
		return vs.length;
	}

	@Override
	public VecXYZ getVertex(int i) {
		return vs[i];
	}

	/**
	 * Ray-triangle test in Möller–Trumbore form: u and v stay scaled by det, so their bounds
	 * compare against det instead of 1, and only t is divided by det.
	 */
	private VecXYZ intersect(BaseNormPlate plate, VecXYZ observerPos, VecXYZ los) {
	     //begin calculating determinant - also used to calculate U parameter
	        edge1.setToSubtract(plate.v1, plate.v0);
	        edge2.setToSubtract(plate.v2, plate.v0);
	        pvec.setToCross(los, edge2);
	        double det=edge1.dot(pvec);
	        //reject triangles facing away from the ray
	        if(det<0) {
	        	return null;
	        }

	        //calculate distance from v0 to ray origin
	       tvec.setToSubtract(observerPos, plate.v0);

	        //calculate U parameter and test bound
	        double u=tvec.dot(pvec);
	        if (u<0||u>det)
	            return null; 

	        qvec.setToCross(tvec, edge1);

	        //calculate V parameter and test bound
	        double v=los.dot(qvec);
	        if (v<0||u+v>det)
	            return null; 

	        double t=edge2.dot(qvec);
	        double inv_det=1/det;
	        t*=inv_det;
	        //reject a hit behind the ray origin
	        if (t<0)
	            return null;

	        // calculate intersection point
	        pvec.setTo(los).scale(t).add(observerPos);

	        return pvec;
	        
	}
	
	public double getPhase(Plate plate, VecXYZ sun,VecXYZ observer) {
		plate.getCenter(los).subtract(observer);
		return Math.PI-sun.pitch(los);
	}
	
	VecXYZ[] tvs=new VecXYZ[3];

	public VecXYZ getLOS(Plate plate,VecXYZ observer,VecXYZ buf) {
		// Negating center minus observer gives the vector from the plate center toward the
		// observer, written into buf.
		return plate.getCenter(buf).subtract(observer).negate();
	}
	@Override
	public VecXYZ getLOS(VecXYZ observer, VecXYZ buf,int i){
		return getLOS(getPlate(i),observer, buf);
		
	}

	@Override
	public String name() {
		return name;
	}

	public VecXYZ getSurfaceIntercept(VecXYZ pos, VecXYZ u, VecXYZ surface) {
		// Plates are tested in array order and the first hit is returned, which need not be the
		// one nearest pos; null when none is hit.
		for(int i = 0; i < plates.length; i++) {
			VecXYZ v = intersect(plates[i],pos, u);
			if(v != null) {
				return surface.setTo(v);
			}
		}
		return null;
	}

	public double getAerocentricAltitude(VecXYZ pos) {
		return 0;
	}

	public VecXYZ getLOSIntercept(VecXYZ pos, VecXYZ u, VecXYZ los) {
		VecXYZ v = getSurfaceIntercept(pos,u,los);
		if(v != null) {
			return v.subtract(pos);
		}
		return null;
	}

	public double getRadius() {
		return this.avgRadius;
	}

	public VecXYZ getSurface(VecUTP latLon, VecXYZ surface) {
		return getSurface(latLon.theta, latLon.phi, surface);
	}

	public VecXYZ getSurfaceNormal(VecXYZ surface, VecXYZ surfaceNormal) {
		surfaceNormal.setTo(getPlate(surface));
		return surfaceNormal;
	}

	private VecXYZ getPlate(VecXYZ surface) {
		return null;
	}

	public VecXYZ getSurface(double latitude, double longitude, VecXYZ surface) {
		return null;
	}

	public boolean isIntercepted(VecXYZ pos, VecXYZ u) {
		return getSurfaceIntercept(pos, u, pvec)!=null;
	}

	@Override
	public double getMaxRadius() {
		// Computed once on the first call; with no vertices it stays negative infinity.
		if(Double.isNaN(maxR)) {
			maxR=Double.NEGATIVE_INFINITY;
			for(int i=0; i<vs.length; i++) {
				maxR=Math.max(vs[i].R(), maxR);
			}
		}
		return maxR;
	}
	
	@Override
	public Ellipsoid getEllipsoid() {
		VecXYZ v=new VecXYZ();
		
		// Each semi-axis is the largest absolute vertex coordinate on that axis, e.g. vertices
		// (3,0,0) and (-5,1,0) give 5 on x.
		for(int i=0; i<vs.length; i++) {
			v.x=Math.max(v.x,Math.abs(vs[i].x));
			v.y=Math.max(v.y,Math.abs(vs[i].y));
			v.z=Math.max(v.z,Math.abs(vs[i].z));
		}
		return new Ellipsoid(v.x,v.y,v.z);
	}

}
