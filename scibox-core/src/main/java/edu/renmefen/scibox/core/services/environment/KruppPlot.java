package edu.renmefen.scibox.core.services.environment;

/**
 * Pixel to coordinate scaling of a digitized bow shock plot.
 */
class KruppPlot {
	/**
	 * 328x348 pixels span 400x400 units.
	 */
	int	nx=328, ny=348;
	double	dx=400, dy=400,
			mx=dx/nx,
			my=dy/ny;
	
	public KruppPlot () {}
	
	/**
	 * Pixel 0 maps to -200 and pixel 328 maps to 200.
	 */
	public double getX (int x) { return x*mx-200; }
	public double getY (int y) { return y*my-350; }
}
