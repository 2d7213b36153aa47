/*
 * Wraps a body state function and rotates each state it returns by a constant frame matrix. The
 * result is reported in the transform's target frame, while the IDs, source and window come from
 * the wrapped function.
 */
package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.services.bodyState.BodyStateFunctionBase;
import edu.renmefen.scibox.core.services.bodyState.FixFrameTransformFunction;
import edu.renmefen.si.core.services.geometry.MatrixXYZ;

/**
 * Transform a body state function into a reference frame.
 * 
 */
public class InertialBodyStateFunction extends BodyStateFunctionBase
{
    BodyStateFunction func;
    MatrixXYZ transform;

    public InertialBodyStateFunction(FixFrameTransformFunction frameTransform, BodyStateFunction func)
    {
        super(func.getCenterID(), func.getTargetID(), frameTransform.getTargetFrame(), func.getSource(), func.getTWindow());
        // The transform must start from the wrapped function's frame. Otherwise a RuntimeException
        // is thrown at construction.
        if (!frameTransform.getSourceFrame().equals(func.getFrameID()))
            throw new RuntimeException("Frame mismatch");
        // The matrix is fetched once here and reused for every call.
        this.transform = frameTransform.getFrameTransform();
        this.func = func;
    }

    @Override
    public BodyState getBodyState(double t, BodyState buf)
    {
        // buf is first filled by the wrapped function and then transformed. The result of
        // transform is what gets returned.
        return func.getBodyState(t, buf).transform(transform);
    }

}
