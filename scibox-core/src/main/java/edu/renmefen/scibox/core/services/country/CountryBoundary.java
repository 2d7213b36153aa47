/*
 * Holds one country record: code, country name, country code, a VecUTP location and an
 * ROIShapeList shape. Because name() returns code, a NamedIDDictionary such as CountryBoundaries
 * finds an entry by its code. The fields are public and can be changed directly as well as through
 * the getters.
 */
package edu.renmefen.scibox.core.services.country;

import edu.renmefen.scibox.core.services.celestial.roi.ROIShapeList;
import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.geometry.VecUTP;

public class CountryBoundary implements PublicFields, NamedID {
	public String code, country, countryCode;
	public VecUTP loc;
	public ROIShapeList shape;
	
	public CountryBoundary (String name, String code, String country, String countryCode, VecUTP loc) {
		this.code=code;
		this.country=country;
		this.countryCode=countryCode;
		this.loc=loc;
	}
	
	@Override
	public String name () { return code; }
	
	/**
	 * getCode goes through name(), so both return the same code value.
	 */
	public String getCode () { return name(); }
	public String getCountry () { return country; }
	public String getCountryCode () { return countryCode; }
	public VecUTP getLoc () { return loc; }
	public ROIShapeList getShape () { return shape; }
	
	/**
	 * The constructor never sets shape, so getShape returns null until this is called.
	 */
	public void setShape (ROIShapeList roiShapeList) { shape=roiShapeList; }
	
	public String toString () {
		return name()+" "+code+" "+country+" "+loc;
	}
}
