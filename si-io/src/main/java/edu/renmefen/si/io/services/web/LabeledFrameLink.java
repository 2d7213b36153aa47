package edu.renmefen.si.io.services.web;

/**
 * A labeled link without a TARGET (its target is null): FramedHTML writes it as a plain anchor,
 * so it opens in the frame that holds it rather than in the content frame.
 */
public class LabeledFrameLink extends LabeledTargetLink {

  public LabeledFrameLink(String label, String link) {
    super(label, link, null);
  }
}
