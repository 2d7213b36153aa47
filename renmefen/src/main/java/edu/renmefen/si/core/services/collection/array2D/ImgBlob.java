package edu.renmefen.si.core.services.collection.array2D;

/**
 * A blob of connected pixels that an {@link ImgBlobSegment} belongs to.
 */
public class ImgBlob
{
}
