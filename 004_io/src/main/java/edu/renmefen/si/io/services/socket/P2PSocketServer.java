package edu.renmefen.si.io.services.socket;

import edu.renmefen.si.io.services.logging.SimpleLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

/**
 * Serves one peer at a time. The next accept only happens after connectedListener returns, and
 * each socket is closed after its call.
 */
public class P2PSocketServer implements Runnable {

	SimpleLog log;
	private int port;
	boolean stop = false;
	Consumer<Socket> connectedListener;
    private Socket con;

	public P2PSocketServer(int port,SimpleLog log,Consumer<Socket> connectedListener) {
		this.port = port;
		this.log = log;
		this.connectedListener = connectedListener;
	}

	/**
	 * starts socket server
	 * 
	 * calls connectedListener when a client has connect
	 * 
	 * finished processing of the socket must a return from the 
	 * connectedListener call back for additional connects to be made.
	 * 
	 */
	@Override
	public final void run() {
		log.info("Starting");
		//** using try with resources so socket will be closed when done.
		try (ServerSocket svr = new ServerSocket(port)) {
			// The stop flag is only read between connections, while accept() is not blocking.
			while(!stop) {
				Socket socket = svr.accept();
				log.info("Connected : "+socket);

				con = socket;
				connectedListener.accept(socket);

				socket.close();
			}
			if(stop) svr.close();
		} catch (IOException	er) {
			log.error("Error starting server on port "+port, er);
		}
	}
	
	public void stop() {
		stop = true;

		// Closing the active socket ends blocking I/O in the listener, so run() can reach the stop
		// check.
		if(con != null) {
			try {
				con.close();
			} catch (IOException e) {
			}	
		}
	}
}
