package edu.renmefen.si.io.services.messaging.net;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.io.services.ascii.AsciiSink;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.messaging.AsciiMessageInterface;
import edu.renmefen.si.io.services.messaging.AsciiMessageListener;
import edu.renmefen.si.io.services.sources.net.DuplexAsciiSocket;

import java.io.IOException;
import java.net.Socket;

public class AsciiMessageSocket {
	private DuplexAsciiSocket socket;
	private AsciiMessageInterface com;
	private SimpleLog log;
	
	public AsciiMessageSocket(AsciiMessageInterface com, Socket socket, SimpleLog log) throws IOException {
		this.socket = new DuplexAsciiSocket(socket);
		this.com = com;
		this.log = log;
		
		new Thread(()->{
			run();
		}).start();
	}
	
	public void write(String type, AsciiSink sink) throws IOException {
		socket.println("<Message>");
		socket.println(type);
		sink.write(socket);
		socket.println("</Message>");		
	}
	public void write(String type, String message) {
		socket.println("<Message>");
		socket.println(type);
		socket.println(message);
		socket.println("</Message>");		
	}
	
	public final void run() {
		try {
			String line = socket.readLine();
			while(line!=null) {
				while(line!=null && line.startsWith("<Message>") == false) {
					line = socket.readLine();
				}
				if(line!=null && line.startsWith("<Message>")) {
					line = socket.readLine();
					if(line!=null) {
						if(line.startsWith("</Message>") == false) {
							String type = line;
							AsciiMessageListener listener = com.getListener(type);
							if(listener!=null) {
								StringBuffer message = new StringBuffer();
								int i = 0;
								line = socket.readLine();
								while(line!=null && line.startsWith("</Message>") == false) {
									if(i>0)
										message.append("\n");
									message.append(line);
									i++;
									line = socket.readLine();
								}
								if(line!=null && line.startsWith("</Message>")) {
									listener.call(message);
								}
							}else {
								log.error("Message type, " + type + " not defined");
							}
						}					
					}else {
						log.error("Message ended prematurely without type and message.");
					}									
				}
			}
			log.info("End of stream read");
		}catch(IOException | ExecuteException er) {
			log.error("End read. ", er);
		}	
		socket.close();
	}
	
	public void close() {
		socket.close();
	}
	
	public void setListener(String type, AsciiMessageListener listener) {
		com.setListener(type, listener);
	}
	
	public boolean isClosed() {
		return socket.isClosed();
	}
}
