package edu.renmefen.si.core.definition;

import java.util.Collection;
import java.util.HashSet;

public interface NamedID
{
  String name();
  
  /**
   * Convenience method to create a set of names.
   * @param items the named items
   * @return the set of their names
   */
  static HashSet<String> createSet(Collection<? extends NamedID> items)
  {
    HashSet<String> set = new HashSet<>();
    // Names are collected in a set, so items sharing a name collapse to one entry.
    items.forEach(item->set.add(item.name()));
    return set;
  }  
}
