/*
 * Holds a named group of platform specs as public, annotated fields. The annotations give each
 * field's title, and for the list the element type.
 */
package edu.renmefen.scibox.io.services.payload;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.annotation.VarTitle;
import edu.renmefen.si.io.services.annotation.VarType;

import java.util.ArrayList;
import java.util.List;

public class PlatformSpecList implements PublicFields
{
    @VarTitle("Group name")
    public String name;
    
    /**
     * The list starts empty rather than null, so callers can add to it at once.
     */
    @VarTitle("List of platforms")
    @VarType(type=PlatformModelSpec.class)
    public List<PlatformModelSpec> platforms = new ArrayList<>();
}
