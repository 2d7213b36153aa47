package edu.renmefen.si.io.services.messageBoard.amq;

import java.util.Objects;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

/**
 * Represents an ActiveMQ destination (topic or queue).
 * This class provides a unified way to handle both topics and queues.
 */
public class AMQDestination
{
    private final AMQDestinationType type; // the type (TOPIC or QUEUE)
    private final String name; // the name of the destination
    /**
     * Null by default. Two destinations with the same type and name are equal unless their keys
     * differ.
     */
    private String uniqueKey = null; // unique key for handling duplicates

    /**
     * Constructs a new AMQDestination.
     * @param type the type of destination (TOPIC or QUEUE)
     * @param name the name of the destination
     */
    public AMQDestination(AMQDestinationType type, String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * Converts this AMQDestination to a JMS Destination.
     * @param session the JMS session to use for creating the destination
     * @return the converted JMS Destination
     * @throws JMSException if an error occurs during conversion
     */
    public Destination toJMSDestination(Session session) throws JMSException
    {
        // Any type other than QUEUE, including null, creates a topic.
        return type == AMQDestinationType.QUEUE ? session.createQueue(name) : session.createTopic(name);
    }

    /**
     * Gets the type of this destination.
     * @return the destination type (TOPIC or QUEUE)
     */
    public AMQDestinationType getDestinationType()
    {
        return type;
    }

    /**
     * Gets the name of this destination.
     * @return the destination name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets a unique key to differentiate identical destinations.
     * @param uniqueKey the unique key
     */
    public void setUniqueKey(String uniqueKey)
    {
        // Do not change the key while this object is held in a hash-based collection, because it
        // changes both hashCode and equals.
        this.uniqueKey = uniqueKey;
    }

    /**
     * Checks if this destination equals another object.
     * @param o object to compare
     * @return true if equal, false otherwise
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof AMQDestination)) return false;
        AMQDestination that = (AMQDestination) o;
        // name must be non-null or this throws. uniqueKey is compared null-safely, so two null
        // keys match.
        return type == that.type && name.equals(that.name) && Objects.equals(uniqueKey, that.uniqueKey);
    }

    /**
     * Computes the hash code for this destination.
     * @return hash code value
     */
    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals; keep the two in step.
        return Objects.hash(type, name, uniqueKey);
    }

    /**
     * Returns a string representation of this destination.
     * @return string representation
     */
    @Override
    public String toString()
    {
        // uniqueKey is left out, so keyed duplicates print alike, e.g. "topic:foo".
        return type.name().toLowerCase() + ":" + name;
    }
}
