package edu.renmefen.si.io.services.messageBoard.amq;

/**
 * Represents the type of destination in ActiveMQ, either a Queue or a Topic.
 */
public enum AMQDestinationType
{
    /** Represents a queue destination, where messages are delivered to a single consumer. */
    QUEUE,

    /** Represents a topic destination, where messages are delivered to multiple subscribers. */
    TOPIC
}
