/*
 * Identifies a platform by a model name and a serial. Both are public fields that can be changed
 * after construction.
 */
package edu.renmefen.scibox.io.services.payload;

public class CatalogPlatformModelSpec implements PlatformModelSpec
{
    public String modelName;
    public String serial;
    
    public CatalogPlatformModelSpec(String modelName, String serial)
    {
        this.modelName = modelName;
        this.serial = serial;
    }

    @Override
    public String name()
    {
        // Joins the two fields with a dot, so model "A" with serial "12" gives "A.12". Java string
        // concatenation turns a null field into the text "null".
        return modelName + '.' + serial;
    }
}
