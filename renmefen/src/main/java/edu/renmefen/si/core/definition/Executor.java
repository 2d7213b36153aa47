package edu.renmefen.si.core.definition;

/**
 * <pre>
 * Runs an executable command. For an executable that returns 
 * a value, then use {@link SupplierWithException}. 
 * </pre>
 */
public interface Executor 
{    
    /**
     * Runs the command with no result and no checked exceptions.
     */
    void execute();
}
