package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.io.services.env.IOFactory;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.PubSubMessagingFactory;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;

/**
 * Factory class for creating instances of AMQ clients, brokers, and the default protocol.
 * These objects have no state, but are used to discern which interface drivers to instantiate.
 * 
 */
public class AMQMessagingFactory implements PubSubMessagingFactory
{
	private final IOFactory io;

	/**
	 * Class for creating amq messaging. 
	 *
	 */
	public AMQMessagingFactory(IOFactory io)
	{
		this.io = io;
	}
	
	@Override
	public PublicFieldTopicPubSubInterface publicFieldsPubSubClient(TopicConnectionConfig protocol)
	{
		// A new client is created on every call, each sharing the serializer obtained from io.
		return new PublicFieldsAMQClient(io.byteSerializer(), protocol);
	}
	
	@Override
	public IntegratedPublicFieldsPubSubBroker pubSubBroker(SimpleLog log, TopicConnectionConfig protocol)
	{
		try
		{
			return new SimpleAMQBroker(protocol,log,io.byteSerializer());
		}
		catch (Exception e)
		{
			// The broker constructor declares a checked Exception. Wrapping it keeps this
			// interface method free of checked exceptions.
			throw new RuntimeException("Failed to construct AMQ broker",e);
		}
	}
	
	@Override
	public TopicConnectionConfig defaultPubSubProtocol()
	{
		// Default: local host on port 6140. 1048576 is 1024 * 1024.
		return new TopicConnectionConfig("localhost",6140,"AMQ",1048576);
	}
}
