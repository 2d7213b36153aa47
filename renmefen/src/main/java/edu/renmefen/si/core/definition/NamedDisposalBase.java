package edu.renmefen.si.core.definition;

/**
 * A Base class of a {@link NamedID} that has a disposal method to free up any 
 * memory or other resources
 * @see NamedDisposal
 */
abstract public class NamedDisposalBase extends StringID implements NamedDisposal
{
  /**
   * @param name the name of the disposal
   */
  public NamedDisposalBase(String name)
  {
    // Subclasses supply dispose; StringID holds the name.
    super(name);
  }
}
