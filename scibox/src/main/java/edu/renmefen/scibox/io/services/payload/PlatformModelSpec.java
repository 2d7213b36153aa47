/*
 * Combines the named-identifier and public-fields contracts for platform specs and adds no
 * members.
 */
package edu.renmefen.scibox.io.services.payload;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.PublicFields;

public interface PlatformModelSpec extends PublicFields, NamedID
{

}
