/*
 * Combines the named-identifier and public-fields contracts shared by all payload specs.
 */
package edu.renmefen.scibox.io.services.payloadModel;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.PublicFields;

public interface PayloadSpec extends NamedID, PublicFields
{
    
    
}
