/*
 * Holds one grid position and the blob it has been assigned to; the blob stays null until setBlob
 * is called, and getIJ builds a new IJ from x and y on each call.
 */
package edu.renmefen.si.core.services.collection.array2D;

import edu.renmefen.si.core.services.geometry.IJ;

public class ImgBlobSegment
{
    private int x, y;
    private ImgBlob blob;

    public ImgBlobSegment(int x, int y){
        this.x = x;
        this.y = y;
    }

    public IJ getIJ()
    {
        return new IJ(x, y);
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setBlob(ImgBlob blob)
    {
        this.blob = blob;
    }

    public ImgBlob getBlob()
    {
        return blob;
    }
}
