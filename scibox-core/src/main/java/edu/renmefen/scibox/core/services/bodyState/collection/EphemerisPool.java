package edu.renmefen.scibox.core.services.bodyState.collection;

import edu.renmefen.scibox.core.definition.bodyState.BodyStateFunction;
import edu.renmefen.scibox.core.definition.bodyState.SimpleBodyStateFunction;
import edu.renmefen.scibox.core.definition.frames.EphemerisID;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.collection.IntegerVector;
import edu.renmefen.si.core.services.collection.vector.IndexVSort;
import edu.renmefen.si.core.services.collection.vector.NamedVector;
import edu.renmefen.si.core.services.function.timeFunction.FrameID;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Vector of ephemeris records.
 * 
 */

public class EphemerisPool extends NamedVector<SimpleBodyStateFunction>
{
    /**
     * Keyed by name, so a later ID with the same name replaces an earlier one; entries are never
     * removed.
     */
    HashMap<String, EphemerisID> ids = new HashMap<String, EphemerisID>();


    public EphemerisPool(String name)
    {
        super(name);

    }

    public TWindow getTWindow(int i)
    {
        return get(i).getTWindow();
    }

    private EphemerisID getCenterID(int i)
    {
        return get(i).getCenterID();
    }

    public EphemerisID getTargetID(int i)
    {
        return get(i).getTargetID();
    }

    public FrameID getFrameID(int i)
    {
        return get(i).getFrameID();
    }

    public void dump()
    {
        System.out.println("EphemerisPool: dump: " + this);
        for (int i = 0; i < size(); i++)
            System.out.println("EphemerisPool: dump: " + get(i));

    }

    /**
     * Builds one chain of records per record whose target and frame match, then combines all
     * chains; throws if none match.
     */
    public MultiIntervalEphemeris createEphemeris(EphemerisID center, EphemerisID target, FrameID frame) throws RuntimeException
    {
        int i;
        SimpleBodyStateFunction src;
        Vector<SimpleBodyStateFunction> list = new Vector<SimpleBodyStateFunction>();
        // Membership below is decided by name only, and the error lists come out sorted by name.
        SortedSet<EphemerisID> ids = new TreeSet<EphemerisID>(new Comparator<EphemerisID>()
        {
            @Override
            public int compare(EphemerisID o1, EphemerisID o2)
            {
                return o1.name().compareTo(o2.name());
            }
        });
        // Includes every center and target ever added, not only those in the requested frame.
        ids.addAll(getEphemerisIDs());

        if (!ids.contains(center))
        {
            StringBuffer errMsg = new StringBuffer(String.format("Do not have ephemeris for center body %s\nAllowed bodies are:\n", center.name()));
            for (EphemerisID id : ids)
            {
                errMsg.append(String.format("%s\n", id.name()));
            }
            throw new RuntimeException(errMsg.toString());
        }

        if (!ids.contains(target))
        {
            StringBuffer errMsg = new StringBuffer(String.format("Do not have ephemeris for target body %s\nAllowed bodies are:\n", target.name()));
            for (EphemerisID id : ids)
            {
                errMsg.append(String.format("%s\n", id.name()));
            }
            throw new RuntimeException(errMsg.toString());
        }

        // Find all ephemeris records that define the location of the target relative to the specified frame
        for (i = 0; i < size(); i++)
        {
            // Target and frame are matched by name, but the center check below uses equals.
            src = get(i);
            if (src.getTargetID().name().equals(target.name()))
                if (src.getFrameID().name().equals(frame.name()))
                    if (src.getCenterID().equals(center) == false)
                    {
                        IntegerVector targetLink = new IntegerVector();
                        targetLink.add(i);
                        // Extends the chain from this record's center through successive centers
                        // in the same frame.
                        targetLink = traceLink(src.getCenterID(), frame, targetLink);
                        IntegerVector centerLink = traceLink(center, frame, new IntegerVector());
                        // Example: with records T from A, A from SSB and C from SSB, center C
                        // gives T from A, A from SSB, then the negated C from SSB.
                        Vector<? extends SimpleBodyStateFunction> segment = joinLink(targetLink, centerLink);
                        MultiSegmentEphemeris mseph = new MultiSegmentEphemeris(center, target, frame, segment.toArray(new SimpleBodyStateFunction[0]));
                        list.add(mseph);
                    }
                    else
                        // If the center body IS the center of the ephemeris, remember this too!
                        list.add(new MultiSegmentEphemeris(center, target, frame, new SimpleBodyStateFunction[] { get(i) }));
        }

        // Where many segments are grouped into the same reference frame, we need to
        // stitch them together as defining a single ephemeris object
        if (list.size() > 0)
            return new MultiIntervalEphemeris(center, target, frame, list.toArray(new BodyStateFunction[0]));
        else
            throw new RuntimeException("Unable to create link between " + center + " and " + target);

    }

    /**
     * Goes through add, so subclass checks and the ID map apply to each record.
     */
    public void addPool(EphemerisPool eph)
    {
        for (int i = 0; i < eph.size(); i++)
            add(eph.get(i));
    }

    @Override
    public boolean add(SimpleBodyStateFunction eph)
    {
        ids.put(eph.getCenterID().name(), eph.getCenterID());
        ids.put(eph.getTargetID().name(), eph.getTargetID());
        return super.add(eph);
    }

    /**
     * A live view of the map values; later adds show up in it.
     */
    public Collection<EphemerisID> getEphemerisIDs()
    {
        return ids.values();
    }

    /**
     * Keeps only IDs whose runtime type is cl or a subtype.
     */
    public <T extends EphemerisID> Vector<T> getEphemerisIDs(Class<T> cl)
    {
        Vector<T> filterIDs = new Vector<T>();
        for (EphemerisID id : ids.values())
        {
            if (cl.isInstance(id))
            {
                filterIDs.add(cl.cast(id));
            }
        }
        return filterIDs;
    }

    public void pack(FrameID frame) throws IOException
    {
        // Every record must be in the given frame; the first one that is not throws, and the pool
        // is left unchanged.
        Vector<SimpleBodyStateFunction> v = new Vector<SimpleBodyStateFunction>();
        for (SimpleBodyStateFunction c : this)
            if (c.getFrameID().equals(frame))
                v.add(c);
            else
                throw new IOException("Invalid ephemeris - " + c);
        int index[] = IndexVSort.sort(v, IndexVSort.createIndex(v.size()), new Comparator<SimpleBodyStateFunction>()
        {
            @Override
            public int compare(SimpleBodyStateFunction a, SimpleBodyStateFunction b)
            {
                if (a.getTargetID().equals(b.getTargetID()))
                {

                    double t0 = a.getTWindow().getStartTime();
                    double t1 = b.getTWindow().getStartTime();

                    if (t0 < t1)
                        return -1;

                    else if (t0 == t1)
                        return 0;

                    else
                        return 1;
                }

                return a.getTargetID().name().compareTo(b.getTargetID().name());
            }
        });

        // The ID map is not cleared here; re-adding records only re-puts the same names.
        removeAllElements();

        for (int i = 0; i < index.length; i++)
            add(v.get(index[i]));

    }

    /**
     * Trace all segments from the target as far as possible, this quantity is defined relative to the requested reference frame.
     * 
     * @param target
     *            Body at which the trace starts
     * @param frame
     *            Reference coordinate frame
     * @param link
     *            Collection of segment indices to which the trace is appended
     * @return Collection of all links ephemeris record in the local collection that can link a central point to a target, if any
     */

    private IntegerVector traceLink(EphemerisID target, FrameID frame, IntegerVector link)
    {
        // Each step looks up the first record whose target is the previous record's center, until
        // none is found.
        for (int j = findSegment(target, frame); j > -1; j = findSegment(get(j).getCenterID(), frame))
            link.add(j);

        return link;
    }

    /**
     * Assemble a vector of ephemeris records that connect two point in space
     * 
     * @param targetLink
     *            Vector of segments that connect toward a target
     * @param centerLink
     *            Vector of segments that connect toward a central body
     * @return Vector of segments joining the target to the central body
     */
    private Vector<SimpleBodyStateFunction> joinLink(IntegerVector targetLink, IntegerVector centerLink) throws RuntimeException
    {
        Vector<SimpleBodyStateFunction> segment = new Vector<SimpleBodyStateFunction>();
        for (int i = 0; i < targetLink.size(); i++)
        {
            int iRef = targetLink.get(i);
            // The body this record is measured from; the chain may switch to the center side here.
            EphemerisID node = getCenterID(iRef);
            segment.add(get(iRef));
            // The first target-side node that is also a center on the center side joins the two
            // chains.
            for (int j = 0; j < centerLink.size(); j++)
                if (node.equals(getCenterID(centerLink.get(j))))
                {
                    // Center-side legs 0 through j are negated so they run back toward the center
                    // body.
                    for (int k = 0; k <= j; k++)
                        segment.add(new NegateEphemeris(get(centerLink.get(k))));
                    return segment;
                }
        }
        // When no common node is found, only the target-side records are returned, with no
        // center-side legs.
        return segment;
    }

    /**
     * Find the first segment match the target and the defined frame of reference
     * 
     * @param target
     * @param frame
     * @return Index defining the segment, or -1 if none matches
     */
    private int findSegment(EphemerisID target, FrameID frame)
    {
        for (int i = 0; i < size(); i++)
        {
            SimpleBodyStateFunction src = get(i);
            // Returns the first match in pool order; later records for the same target and frame
            // are never reached here.
            if (src.getTargetID().name().equals(target.name()))
                if (src.getFrameID().name().equals(frame.name()))
                    return i;
        }
        return -1;
    }

}
