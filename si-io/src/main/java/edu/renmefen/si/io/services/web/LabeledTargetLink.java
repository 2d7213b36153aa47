/*
 * Holds one index entry's label, page link and frame target; FramedHTML points top-level links
 * with an empty target at its content frame.
 */
package edu.renmefen.si.io.services.web;

public class LabeledTargetLink implements SimpleLink {
  String label;
  String link;
  /**
   * Stays empty unless the three-argument constructor sets it.
   */
  String target = "";

  public LabeledTargetLink(String label, String link) {
    this.label = label;
    this.link = link;
  }

  public LabeledTargetLink(String label, String link, String target) {
    this.label = label;
    this.link = link;
    this.target = target;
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
