package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.io.services.messageBoard.pub.PubSubBroker;

import org.apache.activemq.broker.BrokerService;

/**
 * Interface for an ActiveMQ broker service
 */
public interface AMQBroker extends PubSubBroker
{
    /**
     * Retrieves the underlying AMQ Broker Service
     * @return the Embedded Broker Service
     */
    BrokerService getBrokerService();
}
