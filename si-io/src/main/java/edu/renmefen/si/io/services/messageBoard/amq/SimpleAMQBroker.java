package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.pub.IntegratedPublicFieldsPubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.NetworkConfig;
import edu.renmefen.si.io.services.messageBoard.pub.PubSubBroker;
import edu.renmefen.si.io.services.messageBoard.pub.PublicFieldsTopicListener;

import java.io.IOException;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.RegionBroker;
import org.apache.activemq.command.ActiveMQDestination;

/**
 * A simple ActiveMQ broker class that starts an embedded ActiveMQ broker.
 * 
 */
public class SimpleAMQBroker implements IntegratedPublicFieldsPubSubBroker, AMQBroker
{
	private final BrokerService broker; // the ActiveMQ broker
	private final String address; // the TCP address
	private final SimpleLog log; // the log
	/**
	 * The same constant serves as the broker name, the key looked up in BrokerRegistry by start,
	 * and the connection name used by the no-argument start.
	 */
	private static final String NAME = "Scibox AMQ Broker"; // the server name
	private final AMQMessagingService amqService; // the internal client for broker operations
	private ByteBufSerializer serializer; // the serializer for Public Fields
	/**
	 * This is copied from protocol.maxSize, e.g. 1048576 with the default config.
	 */
	private final int maxSize; // Max size of a buffer
	private TopicConnectionConfig protocol;	

	/**
	 * Constructs a new SimpleAMQBroker instance.
	 * 
	 * @param protocol  the protocol configuration
	 * @param log       the logger instance
	 * @param serializer the serializer to use for Public Field operations
	 * @throws Exception if an error occurs
	 */
	public SimpleAMQBroker(TopicConnectionConfig protocol, SimpleLog log, ByteBufSerializer serializer) throws Exception
	{
		this.protocol = protocol;
		this.address = AMQ.getTCPURL(protocol);
		this.broker = new BrokerService();
		this.log = log;
		this.maxSize = protocol.maxSize;
		this.serializer = serializer;

		this.broker.setBrokerName(NAME);
		// With JMX off and persistence off, the broker registers no management beans and keeps
		// messages only in memory.
		this.broker.setUseJmx(false);
		this.broker.setPersistent(false);
		// The TCP connector serves outside clients, and the vm connector is the transport the
		// internal service below connects through.
		this.broker.addConnector(address);
		this.broker.addConnector("vm://localhost");

		// Internal client connected over the in-VM transport
		amqService = new SimpleAMQMessagingService(new ActiveMQConnectionFactory("vm://localhost"));
	}

	@Override
	public void start()
	{
		start(NAME);
	}

	@Override
	public void close()
	{
		try
		{
			// When the broker is not started, close only logs a warning, so a second close does
			// nothing harmful.
			if (this.isRunning())
			{
				// The internal client closes first, while its vm connector still exists, and the
				// broker stops after it.
				amqService.close();
				log.info("Internal AMQ client closed");
				this.broker.stop();
				// The call blocks until shutdown completes, so isRunning reports false once close
				// returns.
				this.broker.waitUntilStopped();
				log.info("Embedded ActiveMQ broker stopped.");

			}
			else
			{
				log.warn("Broker is not running.");
			}
		}
		catch (Exception e)
		{
			// Failures are only logged, so close never throws.
			log.error("Failed to stop broker: " + e.getMessage(), e);
		}
	}
	
	@Override
	public boolean isRunning()
	{
		return this.broker.isStarted();
	}
	
	@Override
	public void publish(String topic, PublicFields data) throws IOException
	{
		// The same serialization path as the client is used, with the buffer capacity taken from
		// maxSize.
		ByteBuf binary = this.serializer.writeObject(data, new ByteBufEnumerator(this.maxSize));
		this.publish(topic, binary);
	}
	
	@Override
	public <T extends PublicFields> void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener)
	{
		subscribe(topic, (t,byteBuf)-> 
		{
			try
			{
				T obj = this.serializer.parseObject(byteBuf, cls);
				listener.accept(t, obj);
			}
			catch (BuildException e)
			{
				// A malformed payload surfaces inside the delivery callback, not to the caller of
				// subscribe.
				throw new RuntimeException("Failed to parse object on topic: " + topic, e);
			}
		});
	}
	
	@Override
	public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener)
	{
		query(topic, (t,buf)-> 
		{
			try
			{
				T obj = this.serializer.parseObject(buf, cls);
				listener.accept(obj);
			}
			catch (BuildException e)
			{
				throw new RuntimeException("Failed to parse query result on topic: " + topic, e);
			}
		});
	}
	
	@Override
	public void publish(String topic, ByteBuf binaryMessage) throws IOException
	{
		// The broker publishes through its own in-VM client rather than injecting into the broker
		// directly.
		amqService.publish(new AMQDestination(AMQDestinationType.TOPIC, topic), binaryMessage);
	}

	@Override
	public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		try
		{
			amqService.subscribe(new AMQDestination(AMQDestinationType.TOPIC, topic), listener);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Failed to subscribe to topic: " + topic, e);
		}
	}
	
	@Override
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener)
	{
		this.amqService.query(topic, listener);
	}

	@Override
	public void unsubscribe(String topic)
	{
		amqService.unsubscribe(new AMQDestination(AMQDestinationType.TOPIC, topic));
	}

	@Override
	public void start(String name)
	{
		try
		{
			if (!this.isRunning())
			{
				// If any broker is already registered under NAME, start returns after a warning.
				// The caller cannot tell this case from success except through isRunning.
				if (BrokerRegistry.getInstance().lookup(NAME) != null)
				{
					log.warn("Broker already registered.");
					return;
				}
				System.out.println(BrokerRegistry.getInstance());
				// The broker must be started before the internal client starts, because that
				// client connects over this broker's vm connector.
				this.broker.start();
				log.info("Embedded " + name + " started at " + address);

				amqService.start(name);
				log.info("Internal AMQ client started");
			}
			else
			{
				log.warn("Broker is already running.");
			}
		}
		catch (Exception e)
		{
			// Startup exceptions are logged, not rethrown, so a failed start leaves isRunning as
			// the only signal.
			log.error("Failed to start broker: " + e.getMessage(), e);
		}
	}
	
	@Override
	public BrokerService getBrokerService()
	{
		return this.broker;
	}
	
    /**
     * Helper method to return all topics and queues as a single string for the listDestinations call.
     * @return A newline-separated string of all active topics and queues.
     */
    public String getAllDestinationsAsString()
    {
        StringBuilder sb = new StringBuilder();
        
        try
        {
            // If the region broker is not a RegionBroker, the ClassCastException is caught below
            // and reported as text.
            RegionBroker regionBroker = (RegionBroker) this.broker.getRegionBroker();
            Map<ActiveMQDestination, Destination> destinationMap = regionBroker.getDestinationMap();
            
            for (ActiveMQDestination dest : destinationMap.keySet())
            {
                // Each destination adds a line such as "Topic: sensors\n", so a non-empty result
                // ends with a newline.
                String type = dest.isQueue() ? "Queue" : dest.isTopic() ? "Topic" : "Unknown";
                sb.append(type).append(": ").append(dest.getPhysicalName()).append("\n");
            }
        }
        catch (Exception e)
        {
            // The error text is appended after any lines already written, so the result can be a
            // partial list followed by the message.
            sb.append("Error retrieving destinations: ").append(e.getMessage());
        }

        return sb.toString();
    }

    /**
     * Lists the destinations known to the broker.
     * @return A string containing the list of destinations.
     */
    @Override
    public String listDestinations()
    {
        return getAllDestinationsAsString();
    }

	/** Not currently supported */
	@Override
	public void setServerConnectionListener(Consumer<PubSubBroker> connectionListener)
	{}
	
	@Override
	public void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface,IOException> connectionListener)
	{ 
		// The service argument is ignored; the listener gets this broker and a null exception.
		amqService.setConnectionListener(con -> connectionListener.accept(this,null));
	}

	@Override
	public NetworkConfig getNetworkConfig()
	{
		// This is the config given to the constructor, the same one that built the TCP address.
		return this.protocol;
	}
}
