package edu.renmefen.si.core.definition;

/**
 * A builder is simply a named ID.
 */
public interface Builder  extends NamedID {}
