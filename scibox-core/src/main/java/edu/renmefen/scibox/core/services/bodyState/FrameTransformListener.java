package edu.renmefen.scibox.core.services.bodyState;

import edu.renmefen.si.core.services.state.StateListener;

/**
 * Listen for an update in the frame transform function
 * 
 */
public interface FrameTransformListener extends StateListener
{
    /**
     * An update to the frame transform function
     * 
     * @param func
     */
    void setFrameTransform(FrameTransformFunction func);
}
