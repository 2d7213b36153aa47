package edu.renmefen.si.core.definition;

/**
 * Adds a human-readable display label alongside the identifying name from NamedID.
 */
public interface LabeledID extends NamedID
{
  /**
   * Returns a string label (in human readable form)
   * for GUIs when displaying names to a user.
   *
   * @return a human readable string
   */
  abstract public String label();
}
