package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.geometry.VecUTP;
import edu.renmefen.si.core.services.geometry.VecXYZ;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Polygonal FOV
 *
 *
 */
public class PolygonFOV implements PolygonFieldOfView {
	protected VecXYZ[]	vertex;

	double	width,
	z0;

	private GeneralPath s;
	private Point2D.Double	point;
	/**
	 * Create a nSide regular polygon with the center at +z and nSide number of side
	 * @param nSide int
	 * @param centerToTipWidth double
	 */
	public PolygonFOV (int nSide, double centerToTipWidth) {
		s=new GeneralPath();
		point=new Point2D.Double();
		vertex=new VecXYZ[nSide];
		width=centerToTipWidth;
		// Vertices are evenly spaced in azimuth at centerToTipWidth from +Z. For example, nSide 4
		// puts them 90 degrees apart.
		for (int i=0; i<nSide; i++) vertex[i]=VecXYZ.createRLP(1, Math.PI/2-centerToTipWidth, i*Math.PI*2/nSide);

		// outline projected on the z=1 plane
		z0=vertex[0].z;
		s.moveTo((float)vertex[0].x/z0, (float)vertex[0].y/z0);
		for (int i=1; i<nSide; i++) s.lineTo((float)vertex[i].x/z0, (float)vertex[i].y/z0);
		s.closePath();
	}

	/**
	 * For subclasses that set the vertices themselves
	 */
	protected PolygonFOV () {}

	/**
	 * the # of vertex
	 * @return int
	 */
	public int getNVertex () { return vertex.length; }

        @Override
	public VecXYZ[] getVertices() { return vertex; }

	public Collection<VecXYZ> createSamplingPoint (double stepSize) {
		ArrayList<VecXYZ> list=new ArrayList<VecXYZ>();
		VecXYZ dv=new VecXYZ();
		for (int i=0; i<vertex.length; i++) {
			// Wraps to vertex 0 to close the last side.
			int i1=(i+1)%vertex.length;
			dv.setToSubtract(vertex[i1], vertex[i]);
			double	sep=vertex[i1].pitch(vertex[i]);
			// ceil gives each side at least one point per stepSize of arc.
			int ns=(int) (Math.ceil(sep/stepSize));
			for (int j=0; j<ns; j++) {
				// Interpolated on the chord, then put back on the unit sphere. The end vertex is
				// left to start the next side.
				VecXYZ v=VecXYZ.createScale((double) j/ns, dv).add(vertex[i]);
				v.norm();
				list.add(v);
			}
		}
		return list;
	}

	/**
	 * Counts are rounded down to a multiple of the side count. For example, 10 samples on 4 sides
	 * give 2 per side and nSample 8. The buffer must hold at least that many vectors.
	 */
	public FOVSamplingVector setSamplingPoint (int nSamplingPoint, FOVSamplingVector buffer) {
		// ns is the number of samples per side
		int	ns=nSamplingPoint/vertex.length,
			n=ns*vertex.length;
		VecXYZ dv=new VecXYZ();
		buffer.nSample=n;
		int	direction=buffer.direction.direction(),
			k=0;
		// LeftHand starts at the last index and counts down to 0.
		if (buffer.direction==SamplingDirection.LeftHand) k=n-1;
		for (int i=0; i<vertex.length; i++) {
			int i1=(i+1)%vertex.length;
			dv.setToSubtract(vertex[i1], vertex[i]);
			for (int j=0; j<ns; j++) {
				buffer.v[k].setTo((double) j/ns, dv, vertex[i]);
				k+=direction;
			}
		}
		return buffer;
	}

	/**
	 * TODO: find a better algorithm for this.
	 */
        @Override
	public  boolean contains (VecXYZ u) {
		// Directions with z <= 0 are never inside.
		if (u.z>0) {
			// Projects onto the z=1 plane to match the stored outline.
			point.setLocation(u.x/u.z, u.y/u.z);
			return s.contains(point);
		}
		else return false;
    }

        @Override
	public boolean contains (VecUTP los) {
		return this.contains(los.createXYZ());
	}
}
