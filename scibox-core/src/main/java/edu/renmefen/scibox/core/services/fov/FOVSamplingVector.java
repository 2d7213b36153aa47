package edu.renmefen.scibox.core.services.fov;

import edu.renmefen.si.core.services.geometry.VecXYZ;

/**
 * a wrapper object for creating FOV Sampling Points,
 * filled by {@linkplain PolygonFOV#setSamplingPoint(int, FOVSamplingVector)},
 * which reports the number of samples created in <code>nSample</code>.
 * <br>In this way the {@linkplain FieldOfView} is responsible for reporting to the caller the number
 * of samples created, which may differ from the number requested
 *
 *
 */
public class FOVSamplingVector {
	public FieldOfView	fov;
	public int	nSample;
	public VecXYZ[] v;
	// TODO: test left/right
	public FieldOfView.SamplingDirection	direction;

	/**
	 * Allocates n vectors up front. The filler sets nSample, which may be smaller than n. fov is
	 * left null.
	 */
	public FOVSamplingVector (int n, FieldOfView.SamplingDirection direction) {
		this.direction=direction;
		v=VecXYZ.createArray(n);
	}
}
