/*
 * Holds a type 3 segment as elements with sorted start times. create reads the element bytes into
 * a buffer, then four trailing doubles, and parses the elements from that buffer. getBodyState
 * picks the element whose start time is the last one not after the epoch and lets that element
 * evaluate the state. write emits the elements and then the same four trailing doubles, so create,
 * write and getRecordSize must keep one layout.
 */
package edu.renmefen.scibox.io.services.spice.spk;

import edu.renmefen.scibox.core.definition.bodyState.BodyState;
import edu.renmefen.si.io.services.sources.DataOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class SPK3Ephemeris extends SPKEphemeris
{
    /**
     * Parallel to tStart: index i of both arrays refers to the same element.
     */
    protected SPK3Element[] elements;

    /** Time interval between states in the segment */
    double                           dt;

    int       elementSize;                 // number of words
    protected double[]                 tStart;      // start times used to find element to use

    public SPK3Ephemeris()
    {
    }

    @Override
    public BodyState getBodyState(double et, BodyState state)
    {
        SPK3Element em = findElements(et);
        return em.getBodyState(et, state);
    }

    /**
     * Binary search that keeps i0 at or below the answer and i1 above it, ending when the midpoint
     * equals i0. Example with tStart [0, 10, 20] and et 15: m goes 1, 2, 1, so element 1 is
     * returned. An et before tStart[0] falls back to element 0, and an et past the last start
     * gives the last element. Needs at least one element, since tStart[0] is read even for an
     * empty array.
     */
    private SPK3Element findElements(double et)
    {
        int i0 = 0;
        int i1 = tStart.length;
        int m = (i1 + i0) / 2;

        do
        {
            if (i0 == m) break;

            if (et >= tStart[m])
            {
                i0 = m;
            }
            else
            {
                i1 = m;
            }

            m = (i0 + i1) / 2;
        } while (true);

        if (et >= tStart[m]) { return elements[m]; }
        if (m > 0) { return elements[m - 1]; }
        return elements[m];
    }

    public int getNElement()
    {
        return elements.length;
    }

    public SPK3Element getElement(int i)
    {
        return elements[i];
    }

    public static SPK3Ephemeris create(SpiceEphemerisID table, SPKDataInput input,
            SPKSummaryElement sum, String source) throws IOException
    {
        return create(table, input, sum, source, new BigEndianDataInputSrc());
    }

    public static SPK3Ephemeris create(SpiceEphemerisID table, SPKDataInput input,
            SPKSummaryElement sum, String source, SPKDataInputSrc dataInputSrc) throws IOException
    {
        SPK3Ephemeris eph = new SPK3Ephemeris();
        eph.set(table, sum, source);

        // The record less its four trailing doubles, at 8 bytes each, holds the element data,
        // which is read before the trailer.
        byte[] spkbuf = new byte[(sum.getRecordSize() - 4) * 8];
        input.readFully(spkbuf);

        // initial epoch of the segment, not kept
        input.readDouble();

        eph.dt = input.readDouble();

        eph.elementSize = (int) input.readDouble();

        int nElement = (int) input.readDouble();

        eph.elements = new SPK3Element[nElement];

        // elementSize less 2, split into six equal parts; for example, an element size of 20 gives
        // (20 - 2) / 6 = 3.
        int nCoefficient = (eph.elementSize - 2) / 6;

        SPKDataInput binput = dataInputSrc.getDataInput(new ByteArrayInputStream(spkbuf));
        for (int i = 0; i < nElement; i++)
        {
            eph.elements[i] = SPK3Element.create(binput, nCoefficient);
        }
        eph.tStart = new double[nElement];
        for (int i = 0; i < nElement; i++)
            eph.tStart[i] = eph.getElement(i).getStartTime();
        return eph;
    }

    @Override
    public int getType()
    {
        return 3;
    }

    @Override
    public int getRecordSize()
    {
        // Size in bytes of all elements plus the four trailing doubles; for example, element size
        // 20 and 3 elements give (60 + 4) * 8 = 512.
        return (elementSize * getNElement() + 4) * 8;
    }

    @Override
    public void write(DataOutputStream2 out) throws IOException
    {
        int n = getNElement();
        if (n > 0)
        {
            SPK3Element em = getElement(0);
            for (int i = 0; i < n; i++)
            {
                em = getElement(i);
                em.write(out);
            }
            // Trailer order matches what create reads: the first start time as the initial epoch,
            // dt, the last element's size divided by 8, then the element count.
            out.writeDouble(tStart[0]);
            out.writeDouble(dt);
            out.writeDouble(em.getElementSize() / 8);
            out.writeDouble(n);
        }
        else
        {
            throw new IOException("Empty ephemeris");
        }
    }
}
