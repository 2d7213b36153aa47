/*
 * A labeled link that also holds child links, letting FramedHTML's index nest sublists under a
 * heading.
 */
package edu.renmefen.si.io.services.web;

import java.util.Vector;

public class LabeledLinkList extends Vector<SimpleLink> implements SimpleLink, SimpleLinkList {
  private String label;
  private String link;
  /**
   * Never reassigned, so getTarget always returns an empty string.
   */
  private String target = "";

  public LabeledLinkList(String label, String link) {
    this.label = label;
    this.link = link;
  }

  /**
   * With a null link, FramedHTML prints the label as plain text rather than an anchor.
   */
  public LabeledLinkList(String label) {
    this.label = label;
    this.link = null;
  }

  public void add(String label, String link) {
    add(new LabeledTargetLink(label, link));
  }

  @Override
  public String getLabel() {
    return label;
  }
  @Override
  public String getLink() {
    return link;
  }
  @Override
  public String getTarget() {
    return target;
  }

}
