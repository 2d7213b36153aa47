/*
 * Publishes and subscribes to topics whose payloads are PublicFields objects, serialized through a
 * ByteBufSerializer, over a socket that AutoConnectSocketClient opens. The socket callback
 * installs the socket in a TopicConnectionMap, reports to the connection listener, and then blocks
 * reading messages in con.run. Publishing is queued on a single-thread executor, so messages are
 * written in submission order off the caller's thread. Subscriptions are stored in the map, so
 * they can be made before start. start runs the auto-connect client on a second single-thread
 * executor.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.thread.ThreadUtil;
import edu.renmefen.si.io.services.byteBuf.ByteBufEnumerator;
import edu.renmefen.si.io.services.env.ByteBufSerializer;
import edu.renmefen.si.io.services.messageBoard.ByteBufTopicPubSubInterface;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionConfig;
import edu.renmefen.si.io.services.messageBoard.TopicConnectionMap;
import edu.renmefen.si.io.services.messageBoard.TopicListener;
import edu.renmefen.si.io.services.socket.AutoConnectSocketClient;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class PublicTopicSocketClient  implements PublicFieldTopicPubSubInterface {
	
    private TopicConnectionMap con;
    private AutoConnectSocketClient client;
    private BiConsumer<ByteBufTopicPubSubInterface, IOException> connectionListener;
    private ByteBufSerializer ioDict;
    private ExecutorService writeThread;
    /**
     * The one reusable serialization buffer. It is only used inside tasks on writeThread, whose
     * single thread runs them one at a time, so a task never overwrites bytes another is still
     * sending.
     */
    private ByteBufEnumerator writeBuf;
    private TopicConnectionConfig protocol;

    public PublicTopicSocketClient(ByteBufSerializer byteIODict, TopicConnectionConfig protocol) {
    	this.protocol = protocol;
        ioDict = byteIODict;
        con = new TopicConnectionMap();
        writeBuf = new ByteBufEnumerator(protocol.maxSize);
        // The connection listener gets a null exception once the socket is installed, or the
        // IOException if installing or running fails. con.run blocks the thread running this
        // callback while the connection reads.
        client = new AutoConnectSocketClient(protocol.getAddress(), protocol.getPort(), socket->{
        	try {
				con.setConnection(socket, protocol.getHeader(), protocol.getMaxSize());
				if (connectionListener != null) connectionListener.accept(this, null);
				con.run();
			} catch (IOException e) {
				if (connectionListener != null) connectionListener.accept(this, e);
			}
        });
        writeThread = Executors.newSingleThreadExecutor();
    }
    
    @Override
	public void setConnectionListener(BiConsumer<ByteBufTopicPubSubInterface, IOException> connectionListener) {
    	this.connectionListener = connectionListener;
    }

    @Override
    public <T extends PublicFields>  void subscribe(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener) {
        con.subscribe(new PubTopicBase<T>(topic, cls, ioDict, pub->listener.accept(topic, pub)));    	
    }
    @Override
    public void publish(String topic, PublicFields data) throws IOException {
    	publishToThread(topic, data);
    }
    
    private void publishToThread(String topic, PublicFields data) {
    	writeThread.execute(()->{
    		try {
        		// Setting the length to zero discards the previous message. When data is null, an
        		// empty payload is published on the topic.
        		writeBuf.setLength(0);
        		if (data != null)
        			ioDict.writeObject(data, writeBuf);
            	con.publish(topic, writeBuf);
    		} catch (IOException er) {
    			throw new RuntimeException("Unable to serialize public fields "+data.getClass().getName(),er);
    		}
    	});
    }
    
    
    @Override
    public void publish(Enum<?> topic, PublicFields data) throws IOException {
    	publishToThread(topic.name(), data);
    }
    
    @Override
    public void publishString(String topic, String value) throws IOException {
    	byte[] bytes = value.getBytes();
    	// The check is strict. With maxSize 1024, a string of 1024 bytes throws IOException on the
    	// caller's thread and nothing is queued. getBytes uses the platform default charset.
    	if (bytes.length < protocol.getMaxSize())
    		writeThread.execute(()->con.publish(topic, new ByteBuf(bytes)));
    	else 
    		throw new IOException("String length of "+bytes.length+" is too long for max message size of "+protocol.getMaxSize());    	
    }
    
    @Override
    public void publish(String topic, ByteBuf data) throws IOException {
    	// The same ByteBuf object is handed to the queued task, which publishes it later on the
    	// write thread.
    	writeThread.execute(()->con.publish(topic, data));
    }
    
    @Override
    public void subscribe(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
    	con.subscribe(topic, listener);
    }
    
    public void subcribe(TopicListener listener) {
    	con.subscribe(listener);
    }
    
    @Override
	public void query(String topic, BiConsumer<String, ByteBufEnumerator> listener) {
		con.query(topic, listener);
	}
	
	@Override
	public <T extends PublicFields> void query(String topic, Class<T> cls, Consumer<T> listener) {
		// The raw query callback ignores the topic it is given and passes the buffer to the
		// decoder. The decoder turns it into a T for the listener.
		PubTopicBase<T> decoder = new PubTopicBase<T>(topic, cls, ioDict, listener);
		con.query(topic,(sub, buf)->decoder.callback( buf));
	}
	
	public <T extends PublicFields> void query(String topic, Class<T> cls, PublicFieldsTopicListener<T> listener) {
		// Same as the query above, but the listener also gets the topic name from this call's
		// argument.
		PubTopicBase<T> decoder = new PubTopicBase<T>(topic, cls, ioDict, data->listener.accept(topic, data));
		con.query(topic,(sub, buf)->decoder.callback( buf));
	}
    
	@Override
	public void unsubscribe(String topic) { con.unsubscribe(topic); }
	
	private final ExecutorService clientExecutor = Executors.newSingleThreadExecutor();
	@Override
	public void start() { start("PubTopicClient");}
	
	@Override
	public void start(String threadName) {
		// The name is set on the executor's worker thread. start returns at once. A second start
		// queues another client.run behind the first on the same single thread.
		clientExecutor.submit(()->{
			Thread.currentThread().setName(threadName);
			client.run();
		});
	}

	@Override
	public void close() throws IOException {    
		// Shutdown order: stop the auto-connect client and its executor, close the connection, and
		// shut the write executor last.
		client.stop();
		ThreadUtil.shutdownExecutorGracefully(clientExecutor, 0);
	    con.close();
	    ThreadUtil.shutdownExecutorGracefully(writeThread, 0);
	  }

	@Override
	public NetworkConfig getNetworkConfig() {
		return protocol;
	}

}
