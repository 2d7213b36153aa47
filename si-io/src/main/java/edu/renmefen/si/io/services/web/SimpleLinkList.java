/*
 * Minimal link list shared by FramedHTML and LabeledLinkList.
 */
package edu.renmefen.si.io.services.web;

public interface SimpleLinkList {

  public boolean add(SimpleLink title);

  public SimpleLink get(int i);

  public int size();

}
