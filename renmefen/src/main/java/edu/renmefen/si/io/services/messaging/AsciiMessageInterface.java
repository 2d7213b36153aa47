/*
 * Reads and writes a line-framed text protocol: a BEGIN line, a type line, body lines and an END
 * line. Listeners are held per type in BufferedVar holders, so a type can be registered before its
 * listener is set. runTillClose reads until the stream ends and hands each complete body to its
 * type's listener. It then closes both streams and fires the end-of-stream listener. The write
 * methods produce the same framing on the output stream.
 */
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
 * Simple line-based text interface exchanging typed messages framed by <Message> and </Message> lines.
 * Message bodies are collected in a string buffer before being passed to the listener of their type.
 */
public class AsciiMessageInterface {
	//<Message>
	//messageType
	//messageBody
	//</Message>
	public static final String BEGIN = "<Message>";
	public static final String END = "</Message>";
	
	private StringKeyDictionary<BufferedVar<AsciiMessageListener>> listeners = new StringKeyDictionary<BufferedVar<AsciiMessageListener>>();
	private AsciiReader in;
	private SimpleLog log;
	private AsciiStream out;
	private ConsumerWithExceptionT<AsciiMessageInterface, ? extends Exception> endOfStreamListener;

	public AsciiMessageInterface(SimpleLog log) {
		this.log = log;
	}
	
	public AsciiMessageInterface(AsciiReader in, AsciiStream out, SimpleLog log) {
		this.log = log;
		set(in ,out);
	}

	public final void set(AsciiReader in, AsciiStream out) {
		this.in = in;
		this.out = out;
	}


	public void addListener(String type) {
		listeners.put(type, new BufferedVar<AsciiMessageListener>());
	}

	public StringKeyDictionary<BufferedVar<AsciiMessageListener>> getMessageListeners() {
		return listeners;
	}
	
	

	public void setEndOfStreamListener(ConsumerWithExceptionT<AsciiMessageInterface, ? extends Exception> listener) {
		endOfStreamListener = listener;
	}

	public void setListener(String type, AsciiMessageListener listener) {
		BufferedVar<AsciiMessageListener> obj = listeners.get(type);
		if (obj == null) {
			obj = new BufferedVar<AsciiMessageListener>();
			obj.setValue(listener);
			listeners.put(type, obj);
		} else obj.setValue(listener);
	}

	public boolean hasMessage(String type) {
		// True for any registered type, even one whose holder has no listener set yet.
		return listeners.get(type) != null;
	}

	public AsciiMessageListener getListener(String type) {
		BufferedVar<AsciiMessageListener> obj = listeners.get(type);
		if (obj != null)
			return obj.getValue();
		else
			return null;
	}

	/**
	 * Stream reader blocks on process until the end of the stream, then closes
	 * and notifies the end of stream listener.
	 */
	public final void runTillClose() {
		try {
			String s = in.readLine();
			while (s != null) {
				// Lines outside a frame are skipped. Matching uses startsWith, so a line such as
				// "<Message>x" also opens a frame.
				while ((s != null) && (!s.startsWith(BEGIN)))
					s = in.readLine();
				if ((s != null) && (s.startsWith(BEGIN))) {
					s = in.readLine();
					if (s != null) {
						// A BEGIN followed directly by END is an empty frame and is ignored.
						if (!s.startsWith(END)) {
							String type = s;
							AsciiMessageListener listener = getListener(type);
							// For a type with no listener, the body is not read here. The outer
							// loop then skips its lines, because none of them start with BEGIN.
							// For example, "Unknown", "x", "</Message>" are passed over until the
							// next frame.
							if (listener != null) {
								StringBuffer message = new StringBuffer();
								for (s = in.readLine(); (s != null)&&(!s.startsWith(END)); s = in.readLine()) {
									message.append(s).append("\n");
								}
								// Drops the newline appended after the last line, so body lines
								// "a" and "b" give "a\nb".
								if (message.length() > 0)
									message.setLength(message.length() - 1);
								// If the stream ends before END, the partial body is discarded and
								// the listener is not called.
								if ((s != null) && (s.startsWith(END)))
									log.warn(()->listener.call(message),"Message Interface Listener call error");
							}
						}
					} else {
						log.warn("Message ended prematurely without type and message.");
					}
				}
			}
			log.info("End of stream read");
		} catch (IOException er) {
			// close sets out to null, so a read failure caused by an earlier close is not logged.
			if (isConnected())//don't be fooled by read failure when what caused it was proper closure
				log.warn("End read. ",er);
		}
		// Reached after a normal end of stream and after an IOException alike.
		this.close();
		if (endOfStreamListener != null)
			log.error(()->endOfStreamListener.tryToAccept(this), "Error in end of stream execution");
	}

	public void write(String type, AsciiSink sink) throws IOException {
		out.println(BEGIN);
		out.println(type);
		sink.write(out);
		out.println(END);
	}

	public void write(String type, String message) throws IOException {
		out.println(BEGIN);
		out.println(type);
		out.println(message);
		out.println(END);
	}

	/**
	 * Only the output stream is checked. It is null before set and after close.
	 */
	public boolean isConnected() { return out != null; }

	public void close() {
		if (out != null) {
			Log.doNothing(()->out.close());
			out = null;
		}
		if (in != null)
			Log.doNothing(()->in.close());
	}

}
