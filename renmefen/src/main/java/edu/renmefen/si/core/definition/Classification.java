package edu.renmefen.si.core.definition;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Encapsulates a standard US classification. A
 * classification consists of three parts:
 * <ul>
 * <li> The classification level, which can be U, CUI, C, S, or TS.
 * <li> A set of control attributes.
 * <li> Finally, a set of dissemination attributes.
 * </ul>
 * <p>
 * Renderers can query the classifications
 * attributes and render names and colors accordingly.
 */
public class Classification
{
  public enum Level {U,CUI,C,S,TS}

  public Level level = Level.U;
  public Control control = new Control();
  public Dissemination dissemination = new Dissemination();

  public Level getLevel() {return level;}
  public Control getControl() {return control;}
  public Dissemination getDissemination() {return dissemination;}
  public void setLevel(Level lvl) {level = lvl;}

  /**
   * Attributes are stored upper-cased, so add, remove and the SI/TK checks ignore the caller's
   * case. Duplicates are kept.
   */
  public class Control
  {
    private ArrayList<String> attributes = new ArrayList<>();

    public void add(String c) {attributes.add(c.toUpperCase());}
    public void remove(String c) {attributes.remove(c.toUpperCase());}
    public void clear() {attributes.clear();}

    public boolean isSI() {return attributes.contains("SI");}
    public boolean isTK() {return attributes.contains("TK");}


  }

  public class Dissemination
  {
    private ArrayList<String> attributes = new ArrayList<>();
    private ArrayList<String> relCountries = new ArrayList<>();


    public void add(String c)
    {
      // Setting NOFORN drops any releasable countries, and addRelCountry refuses new ones while
      // NOFORN is present.
      if (c.toUpperCase().equals("NOFORN")) {relCountries.clear();}
      attributes.add(c.toUpperCase());
      // Attributes are re-sorted after every add, so getAttributes returns them in alphabetical
      // order.
      Collections.sort(attributes);
    }
    public void remove(String c) {attributes.remove(c.toUpperCase());}
    public boolean contains(String c) {return attributes.contains(c.toUpperCase());}
    public ArrayList<String> getAttributes() {return attributes;}

    public ArrayList<String> getRelCountries() {return relCountries;}
    public void addRelCountry(String c)
    {
      // If NoForn attribute is set then don't add REL countries
      if (attributes.contains("NOFORN")) {return;}

      // Only allow 3-length trigraphs to be added.
      if (c.length() == 3)
      {
        // Countries are kept unique and sorted. Unlike attributes, they are compared as given,
        // without upper-casing.
        if (!relCountries.contains(c))
        {
          relCountries.add(c);
          Collections.sort(relCountries);
        }
      }
    }
    public void removeRelCountry(String c) { relCountries.remove(c); }
    public void clearRelCountries() { relCountries.clear(); }
    public void clear() {attributes.clear(); relCountries.clear();}
  }

}
