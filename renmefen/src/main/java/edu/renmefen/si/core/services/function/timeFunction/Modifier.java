package edu.renmefen.si.core.services.function.timeFunction;

/**
 * Modifies a time function
 */
public interface Modifier
    extends TimeFunction
{

}
