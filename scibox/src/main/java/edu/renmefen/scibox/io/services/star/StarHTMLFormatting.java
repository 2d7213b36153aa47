/*
 * Builds a small HTML snippet describing a star at time t: its ID, spectral class, magnitude
 * rounded to two decimals, and right ascension and declination. The last two are the phi and theta
 * of the star's position vector at t, so any motion the star applies is included.
 */
package edu.renmefen.scibox.io.services.star;

import edu.renmefen.scibox.core.definition.models.celestial.stars.Star;
import edu.renmefen.scibox.io.services.unit.LocalTimeAngle;
import edu.renmefen.si.core.services.geometry.VecXYZ;

public class StarHTMLFormatting
{
	public static String format(Star star, double t)
	{
		final VecXYZ pos = star.getPosition(t,new VecXYZ());
		final StringBuffer sb = new StringBuffer("<html>StarID:").append(star.getStarID());
		sb.append("<br>Spectral:").append(star.getSpectral()).append(", Mangitude:").append(String.format("%.2f", star.getMagnitude()));
		sb.append("<br>RA:").append(LocalTimeAngle.tohhmmsssss(pos.phi())).append(", DEC:").append(LocalTimeAngle.toddmmsssss(pos.theta()));	
		sb.append("</html>");
		return sb.toString();
	}
}
