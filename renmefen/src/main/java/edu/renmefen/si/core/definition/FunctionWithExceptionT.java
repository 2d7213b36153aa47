/*
 * Maps one argument to a result through build, which may throw a checked E.
 */
package edu.renmefen.si.core.definition;

public interface FunctionWithExceptionT<T,R,E extends Exception>
{
    R build(T args) throws E;
}
