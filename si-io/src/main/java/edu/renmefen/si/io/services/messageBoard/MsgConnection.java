/*
 * Contract for a two-way message link. It runs as a task that delivers incoming messages to a
 * listener, and it writes outgoing data either framed as messages or raw. Writes happen either
 * immediately, throwing IOException, or through send methods that declare none.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.ByteBuf;

import java.io.Closeable;
import java.io.IOException;
import java.util.function.Consumer;

public interface MsgConnection extends NamedID, Runnable, Closeable {

	void setMessageListener(Consumer<ByteBuf> messageListener);

	void setConnectionClosedListener(Consumer<MsgConnection> closedListener);
	
	void writeMsg(byte[] buf, int index, int n) throws IOException;

	/**
	 * Passes the backing array from index 0 for getLength() bytes.
	 */
	default void writeMsg(ByteBuf buf) throws IOException {
		writeMsg(buf.getByteArray(), 0, buf.getLength());
	}

	void sendMsg(ByteBuf buf);

	void writeRaw(byte[] buf, int index, int n) throws IOException;
	
	void sendRaw(byte[] buf, int index, int n);

	int getMaxSize();

	void interrupt();
}
