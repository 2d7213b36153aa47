package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.io.services.ascii.AsciiStreamReader;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.function.Consumer;

public class PublicFieldMessageSocket extends PublicFieldMessageInterface{
    private Socket socket;

    public PublicFieldMessageSocket(PublicFieldSerializer ioDict, Socket socket, SimpleLog log) throws IOException{
    	// The reader gets 512*1024 = 524288 as its size argument.
    	super(ioDict, new AsciiStreamReader(socket.getInputStream(), 512*1024), createOutput(socket), log);
        this.socket = socket;
    }

    /**
     * generate an output stream for the message board
     * @param socket where the output stream will be created from
     * @return an PrintAsciiStream
     * @throws IOException
     */
    private static PrintAsciiStream createOutput(Socket socket) throws IOException {
    	OutputStream out = socket.getOutputStream();
    	out.flush();
    	return new PrintAsciiStream(out, true);
	}

	protected PublicFieldMessageSocket(){}

    /**
     * Listener to use when the socket drops
     * @param listener to be executed
     */
    public void setConnectLostListener(Consumer<PublicFieldMessageSocket> listener) {
    	// This runs after the read loop has closed the streams.
    	super.setEndOfStreamListener(s->listener.accept(this));
    }

    @Override
    public void close(){
    	// Streams close before the socket. An error closing the socket is ignored.
    	super.close();
        try {
            socket.close();
        } catch (IOException e) {
            Log.doNothing();
        }
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public Socket getSocket(){
        return socket;
    }

    public String getBoundAddress() {
    	// Combines the local address from getLocalAddress with this side's local port.
    	return socket.getLocalAddress() + ":" + socket.getLocalPort();
    }
}
