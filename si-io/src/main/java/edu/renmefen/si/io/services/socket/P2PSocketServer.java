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
	volatile boolean stop = false;
	Consumer<Socket> connectedListener;
    private Socket con;
    private volatile ServerSocket server;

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
			server = svr;
			// The stop flag is only read between connections, while accept() is not blocking.
			while(!stop) {
				Socket socket = svr.accept();
				log.info("Connected : "+socket);

				try {
					con = socket;
					connectedListener.accept(socket);
				} finally {
					socket.close();
				}
			}
			if(stop) svr.close();
		} catch (IOException	er) {
			if(!stop) log.error("Error starting server on port "+port, er);
		}
	}
	
	public void stop() {
		stop = true;

		// Closing the active socket ends blocking I/O in the listener, so run() can reach the stop
		// check. Closing the server socket ends a blocking accept().
		if(con != null) {
			try {
				con.close();
			} catch (IOException e) {
			}	
		}
		ServerSocket svr = server;
		if(svr != null) {
			try {
				svr.close();
			} catch (IOException e) {
			}
		}
	}
}
