/*
 * Typed NamedIDDictionary that holds CountryBoundary entries and adds no members of its own.
 */
package edu.renmefen.scibox.core.services.country;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class CountryBoundaries extends NamedIDDictionary<CountryBoundary> {

}
