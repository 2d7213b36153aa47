/*
 * Refers to a payload by its catalog entry name, which is stored as the nameID of PublicStringID.
 */
package edu.renmefen.scibox.io.services.payloadModel;

import edu.renmefen.si.io.services.pubField.PublicStringID;

public class CatalogPayloadSpec extends PublicStringID implements PayloadSpec
{
    public CatalogPayloadSpec(String catalogEntryName)
    {
        this.nameID = catalogEntryName;
    }
    
    /**
     * Leaves nameID as PublicStringID sets it, for callers that fill fields after construction.
     */
    public CatalogPayloadSpec()
    {
        
    }
}
