/*
 * Forwards every state request to a supplier that can be swapped at run time, while reporting that
 * supplier's IDs, frame, source and window as its own.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;

/**
 * A body state function that delegates to a replaceable supplier.
 * 
 */
public class BufferedBodyStateFunction extends BodyStateFunctionBase
{
    private BodyStateFunction supplier;


    public BufferedBodyStateFunction(BodyStateFunction func)
    {

        super(func.getCenterID(), func.getTargetID(), func.getFrameID(), func.getSource(), func.getTWindow());

        this.supplier = func;

    }

    @Override
    public BodyState getBodyState(double et, BodyState buf)
    {
        return supplier.getBodyState(et, buf);
    }

    /**
     * Swaps the supplier and copies its frame, IDs, source and window, so the reported metadata
     * matches what getBodyState now returns.
     */
    public void set(BodyStateFunction func)
    {
        this.supplier = func;
        this.setFrame(func.getFrameID());
        this.set(func.getCenterID(), func.getTargetID(), func.getSource(), func.getTWindow());
    }

}
