/*
 * Maps topic and queue names onto an AMQMessagingService whose ActiveMQ connection factory points
 * at the TCP address in the given config. Each topic call wraps its name in a TOPIC
 * AMQDestination, and each queue call wraps its name in a QUEUE one. The typed overloads write
 * PublicFields into a ByteBuf through the ByteBufSerializer before the raw publish. They also
 * parse each received buffer into the requested class before handing it to the caller's listener.
 * Start, close and connection events pass straight to the service.
 */
package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.pub.NetworkConfig;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldQueueInterface;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldsTopicListener;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Represents a client for the AMQ protocol, providing methods to publish and subscribe to data.
 * 
 */
public class PublicFieldsAMQClient implements PublicFieldTopicPubSubInterface, PublicFieldQueueInterface
{
	private final ByteBufSerializer byteIODict;
	private final TopicConnectionConfig protocol;
	private final AMQMessagingService amqService;

	/** Constructs an AMQ client from the given serializer and protocol */
	public PublicFieldsAMQClient(ByteBufSerializer byteIODict, TopicConnectionConfig protocol)
	{
		this.byteIODict = byteIODict;
		this.protocol = protocol;
		this.amqService = new SimpleAMQMessagingService( new ActiveMQConnectionFactory( AMQ.getTCPURL(protocol)));
	}

	@Override
	public void start()
	{
		this.amqService.start();
	}

	@Override
	public void start(String name)
	{
		this.amqService.start(name);
	}

	@Override
	public void publish(String topic, ByteBuf binaryMessage) throws IOException
	{
		this.amqService.publish( new AMQDestination( AMQDestinationType.TOPIC, topic), binaryMessage);
	}
	
	@Override
	public void publish(String topic, PublicFields data) throws IOException
	{
		// The write buffer's capacity comes from protocol.maxSize, which is 1048576 with the
		// default config.
		ByteBuf binary = this.byteIODict.writeObject(data, new ByteBufEnumerator(this.protocol.maxSize));
		// Going through the raw overload keeps typed and binary publishes on the same TOPIC path.
		this.publish(topic, binary);
	}
	
	@Override
	public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		try
		{
			// The two-argument subscribe is the interface default, which forwards with isQueue
			// false.
			this.amqService.subscribe( new AMQDestination( AMQDestinationType.TOPIC, topic), listener);
		}
		catch (IOException e)
		{
			// The IOException is rethrown unchecked because this override declares no checked
			// exception.
			throw new RuntimeException("Failed to subscribe to topic: " + topic, e);
		}
	}

	@Override
	public <T extends PublicFields> void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener)
	{
		subscribe(topic, (t,byteBuf)-> 
		{
			try
			{
				// Parsing runs inside the delivery callback, so a BuildException surfaces there as
				// a RuntimeException, not to the caller of subscribe.
				T obj = this.byteIODict.parseObject(byteBuf, cls);
				listener.accept(t, obj);
			}
			catch (BuildException e)
			{
				throw new RuntimeException("Failed to parse object on topic: " + topic, e);
			}
		});
	}
	
	@Override
	public void unsubscribe(String topic)
	{
		// This new destination equals the one built in subscribe, since equals compares type, name
		// and uniqueKey, and uniqueKey is null in both.
		this.amqService.unsubscribe( new AMQDestination( AMQDestinationType.TOPIC, topic));
	}

	@Override
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		// No destination type is chosen here; the plain topic string goes straight to the service.
		this.amqService.query(topic, listener);
	}

	@Override
	public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener)
	{
		query(topic, (t,buf)-> 
		{
			try
			{
				T obj = this.byteIODict.parseObject(buf, cls);
				// The topic name passed to the callback is dropped; only the parsed object reaches
				// the Consumer.
				listener.accept(obj);
			}
			catch (BuildException e)
			{
				throw new RuntimeException("Failed to parse query result on topic: " + topic, e);
			}
		});
	}
	
	@Override
	public void close() throws IOException
	{
		this.amqService.close();
	}

	@Override
	public void subscribeQueue(String queue, BiConsumer<String, ByteBufEnumerator> listener)
	{
		try
		{
			// The QUEUE type and the explicit isQueue true are both passed, so the service gets
			// queue semantics either way.
			this.amqService.subscribe(new AMQDestination( AMQDestinationType.QUEUE, queue), listener, true);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Failed to subscribe to queue: " + queue, e);
		}
	}

	@Override
	public void publishQueue(String queue, ByteBuf binaryMessage) throws IOException
	{
		this.amqService.publish( new AMQDestination( AMQDestinationType.QUEUE, queue), binaryMessage);
	}

	@Override
	public void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface,IOException> connectionListener)
	{ 
		// The service argument is ignored; the listener always receives this client and a null
		// exception.
		this.amqService.setConnectionListener(con -> connectionListener.accept(this,null));
	}

	@Override
	public NetworkConfig getNetworkConfig()
	{ 
		// The same config that produced the TCP URL is returned as the NetworkConfig.
		return protocol; 
	}

}
