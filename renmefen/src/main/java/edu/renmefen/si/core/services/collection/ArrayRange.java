/*
 * Describes a contiguous index span by a start offset and an element count, with setters, span
 * queries and value-based equality. Both fields are plain ints, so copying via the copy
 * constructor, set or clone gives a fully independent range.
 */
package edu.renmefen.si.core.services.collection;

/**
 * Represents a range of values (offset and number of elements) for a get or
 * special creation.
 */
public class ArrayRange implements Cloneable
{
    private int offset;
    private int nElement;

    public ArrayRange()
    {
        offset = 0;
        nElement = 0;
    }

    public ArrayRange(ArrayRange d)
    {
        offset = d.offset;
        nElement = d.nElement;
    }

    public ArrayRange(int offset, int nElement)
    {
        this.offset = offset;
        this.nElement = nElement;
    }

    public void set(ArrayRange d)
    {
        this.offset = d.offset;
        this.nElement = d.nElement;
    }

    public void set(int offset, int nElement)
    {
        this.offset = offset;
        this.nElement = nElement;
    }

    /**
     * Index of the final element: offset 3 with 4 elements gives 6, and with 0 elements it gives
     * offset - 1.
     */
    public int getLastIndex()
    {
        return offset + nElement - 1;
    }

    /**
     * One past the last element, so offset 3 with 4 elements gives 7.
     */
    public int getEndIndex()
    {
        return offset + nElement;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getNElement()
    {
        return nElement;
    }

    /**
     * Is in range (not out of range!).
     * 
     * @param index
     *            index
     * @return true if index lies between offset and offset + nElement
     *         (both inclusive).
     */
    public boolean contains(int index)
    {
        // The upper test compares against offset + nElement, the same value as getEndIndex: for
        // offset 3 and 4 elements, indices 3 through 7 all return true.
        if (index >= offset)
            return (index <= offset + nElement);
        else
            return false;
    }

    /**
     * Returns a boolean equality test of both fields rather than an ordering; unlike equals it
     * makes no null or class check.
     */
    public boolean compareTo(ArrayRange range)
    {
        return offset == range.offset && nElement == range.nElement;
    }

    @Override
    public String toString()
    {
        return String.valueOf(offset) + " " + String.valueOf(nElement);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Mixes the same two fields that equals compares, so equal ranges hash alike.
     */
    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + nElement;
        result = PRIME * result + offset;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ArrayRange other = (ArrayRange) obj;
        if (nElement != other.nElement)
            return false;
        if (offset != other.offset)
            return false;
        return true;
    }
}
