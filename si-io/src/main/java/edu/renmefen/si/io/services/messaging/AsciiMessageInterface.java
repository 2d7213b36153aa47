package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.core.definition.ConsumerWithExceptionT;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiSink;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.varState.BufferedVar;

import java.io.IOException;

/**
 * An {@link AsciiReader} and {@link AsciiStream} stream listener are added.
 * The objects called use the server name expected on the stream
 * and the called objects align with it of simple format of:
 * <code>
 * {@value #BEGIN}
 * Name of the object registered
 * Each line of the message
 * {@value #END}
 * <\code>
 */
public class AsciiMessageInterface {

	public static final String BEGIN = "<Message>";
	public static final String END = "</Message>";
	private StringKeyDictionary<BufferedVar<AsciiMessageListener>> listeners = new StringKeyDictionary<>();
	private AsciiReader in;
	private SimpleLog log;
	private AsciiStream out;
	private ConsumerWithExceptionT<AsciiMessageInterface, ? extends Exception> endOfStreamListener;

	public AsciiMessageInterface(SimpleLog log){
		this.log = log;
	}

	public AsciiMessageInterface(AsciiReader in, AsciiStream out, SimpleLog log) {
		this.log = log;
		set(in,out);
	}

	public final void set(AsciiReader in, AsciiStream out) {
		this.in = in;
		this.out = out;
	}

	public void addListener(String type){
		listeners.put(type, new BufferedVar<>());
	}

	public StringKeyDictionary<BufferedVar<AsciiMessageListener>> getMessageListeners() {
		return listeners;
	}

	/**
	 * a listener for end of stream read
	 * @param listener
	 */
	public void setEndOfStreamListener(ConsumerWithExceptionT<AsciiMessageInterface, ? extends Exception> listener) {
		endOfStreamListener = listener;
	}

	/**
	 *
	 * @param type tag name that will be used before message
	 * @param listener to be called when the tag name is found
	 */
	public void setListener(String type, AsciiMessageListener listener){
		// An existing holder is updated in place, so anything holding it from getMessageListeners
		// sees the new listener.
		BufferedVar<AsciiMessageListener> obj = listeners.get(type);
		if(obj == null){
			obj = new BufferedVar<>();
			obj.setValue(listener);
			listeners.put(type, obj);
		} else
			obj.setValue(listener);
	}

	public boolean hasMessage(String type) {
		return listeners.get(type) != null;
	}

	public AsciiMessageListener getListener(String type) {
		BufferedVar<AsciiMessageListener> obj = listeners.get(type);
		if(obj != null) {
			return obj.getValue();
		}
		return null;
	}

	/**
	 * Lines before BEGIN are skipped. The next line is the type, and the body runs up to END. Body
	 * lines "a", "b" reach the listener as "a\nb".
	 */
	public final void runTillClose(){
		try {
			String s = in.readLine();

			while(s != null){
				// After a dispatch, s holds the END line. This loop then reads on to the next
				// BEGIN, and it also skips the body of a message with no listener.
				while(s != null && !s.startsWith(BEGIN))
					s = in.readLine();

				if(s != null && s.startsWith(BEGIN)) {
					s = in.readLine();
					if(s != null) {
						if(!s.startsWith(END)) {
							String type = s;
							AsciiMessageListener listener = getListener(type);
							if(listener != null) {
								StringBuffer message = new StringBuffer();
								s = in.readLine();
								while(s != null && !s.startsWith(END)) {
									message.append(s).append("\n");
									s = in.readLine();
								}
								// Drops the trailing "\n" that the last appended line added.
								if(message.length() > 0)
									message.setLength(message.length()-1);
								// A stream that ends before END drops the partial message without
								// calling the listener.
								if(s != null && s.startsWith(END)) {
									// Listener errors go to log.warn, so one failing listener does
									// not end the read loop.
									log.warn(()->listener.call(message),"Message Interface Listener call error");
								}
							}
						}
					}
					else
						log.warn("Message ended prematurely without type and message.");
				}
			}
			log.info("End of stream read");
		} catch (IOException er) {
			// After close() has nulled out, a read failure is expected and is not logged.
			if(isConnected())
				log.warn("End read. ", er);
		}
		// Runs on both a normal end of stream and a read failure, so the end listener always
		// follows close.
		close();
		if(endOfStreamListener != null)
			log.error(()->endOfStreamListener.tryToAccept(this), "Error in end of stream execution");
	}

	/**
	 * A body line starting with END would cut the message short on the reading side.
	 */
	public void write(String type, AsciiSink sink) throws IOException{
		out.println(BEGIN);
		out.println(type);
		sink.write(out);
		out.println(END);
	}

	public void write(String type, String message) throws IOException{
		out.println(BEGIN);
		out.println(type);
		out.println(message);
		out.println(END);
	}

	public boolean isConnected() {
		// Connection state is tracked by out alone. close nulls out but leaves in set.
		return out != null;
	}

	/**
	 * stop reading from and writing to the stream
	 */
	public void close(){
		if(out != null) {
			Log.doNothing(out::close);
			out = null;
		}
		if(in != null)
			Log.doNothing(in::close);
	}
}
