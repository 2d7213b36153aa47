package edu.renmefen.si.io.services.socket;

import edu.renmefen.si.core.services.thread.ThreadUtil;
import edu.renmefen.si.io.services.logging.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.function.Consumer;

/**
 * Calls listener when connection to host is established. If connection is lost, will attempt to reconnect. 
 * To stop, call stop();
 * 
 * Example:
 * <pre>
 * AutoConnectSocketClient cli = AutoConnectSocketClient("localhost",5555, (con)->{
 * 		// do stuff with socket and return when done!
 * }
 * 
 * </pre>
 */
public class AutoConnectSocketClient implements Runnable {

	protected String address;
	protected int port;
	private volatile boolean stop;
	protected volatile Socket con;
	Consumer<Socket> socketListener;

	public AutoConnectSocketClient(String address, int port, Consumer<Socket> socketListener) {
		this.address = address;
		this.port = port;
		this.socketListener = socketListener;
	}

	@Override
	public void run() {
		// Reset on each run, so a stopped client can be run again. stop() closes the live socket,
		// which ends blocking I/O in the listener, and the loop exits at the check below.
		stop = false;
		boolean keep_running = true;
		while (keep_running) {
			try (Socket socket = new Socket(address, port)) {
				con = socket;
				socketListener.accept(socket);
				socket.close();
			} catch (IOException	er) {
				Log.error("Unable to create socket",er);
			}
			if(stop) keep_running = false;
			// Waits one second between attempts, including after a failed connect, so a missing
			// host is not retried in a tight loop.
			ThreadUtil.sleep(1000);
		}
		con = null;
	}

	/**
	 * Closes client socket and exits out of the listen loop.
	 */
	public void stop() {
		stop = true;
		// Copied to a local so run() setting con to null cannot happen between the null check and
		// close().
		Socket current = con;
		if (current == null) {
			return;
		}
		try {
			current.close();
		} catch (IOException e) {
			Log.error("Unable to close socket",e);
		}
	}
}
