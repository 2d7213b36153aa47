package edu.renmefen.si.core.definition;

/**
 * A {@link NamedID} that has a disposal method to free up any 
 * memory or other resources
 */
public interface NamedDisposal extends NamedID, Disposable {}
