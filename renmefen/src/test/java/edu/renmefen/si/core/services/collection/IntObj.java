package edu.renmefen.si.core.services.collection;

/**
 * A named int holder; identity equality, so tests can tell equal values apart.
 */
public class IntObj
{
  public final String name;
  public int i;

  public IntObj(String name, int i)
  {
    this.name = name;
    this.i = i;
  }

  @Override
  public String toString() {return name + "=" + i;}
}
