/*
 * Two named frames; FramedFOV stores one as its ordinal int.
 */
package edu.renmefen.scibox.core.services.fovAccess;

public enum FrameOfReference
{
	heading, trueNorth;
}
