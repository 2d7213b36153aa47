/*
 * Read side of an index entry: label, link and frame target.
 */
package edu.renmefen.si.io.services.web;

public interface SimpleLink {

  public String getLabel();

  public String getLink();

  public String getTarget();

}
