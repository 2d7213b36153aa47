package edu.renmefen.si.core.definition;

/**
 * <pre>
 * Runs an executable command. This can throw exceptions.
 * For an executable that returns 
 * a value, then use {@link SupplierWithException}. 
 * </pre>
 */
@FunctionalInterface
public interface ExecutorWithException
{    
    /**
     * Like Executor, but may throw any checked exception to the caller.
     */
    void execute() throws Exception;
}
