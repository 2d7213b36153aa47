package edu.renmefen.scibox.io.services.payload;

/**
* Stub only and not implemented.  Defines a platform-payload cataloged model.
*
*/
public class CatalogPlatformModelSpec implements PlatformModelSpec {

	public String modelName;
    public String serial;

    public CatalogPlatformModelSpec(String modelName, String serial) {

    }

	@Override
	public String name() {
		// Joins model and serial with a dot, e.g. "A" and "7" give "A.7".
		return modelName + "." + serial;
	}

}
