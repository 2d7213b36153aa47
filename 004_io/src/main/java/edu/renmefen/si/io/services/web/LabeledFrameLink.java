package edu.renmefen.si.io.services.web;

/**
 * A labeled link without a TARGET: FramedHTML writes it as a plain anchor, so it opens in the
 * frame that holds it rather than in the content frame.
 */
public class LabeledFrameLink implements SimpleLink {
  String label;
  String link;

  public LabeledFrameLink(String label, String link) {
    this.label = label;
    this.link = link;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String getLink() {
    return link;
  }

  /**
   * Null: this link names no target frame (an empty target would mean the content frame).
   */
  @Override
  public String getTarget() {
    return null;
  }
}
