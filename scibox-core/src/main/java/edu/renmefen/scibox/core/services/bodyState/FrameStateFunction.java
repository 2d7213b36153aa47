/*
 * Adds no members to FrameTransformFunction; it only narrows the type.
 */
package edu.renmefen.scibox.core.services.bodyState;

public interface FrameStateFunction extends FrameTransformFunction {

}
