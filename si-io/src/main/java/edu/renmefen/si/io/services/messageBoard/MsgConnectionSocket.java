package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.core.services.thread.ThreadUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Uses header information in order to filter streams to make sure all messages
 * are in sync.
 * 
 *
 */
public class MsgConnectionSocket extends StringID implements MsgConnection {
	/**
	 * Wire format per message: the header characters, a 4-byte size, then the payload. For
	 * example, a 2-char header and a 10-byte payload make 2 + 4 + 10 = 16 bytes.
	 */
	Socket socket;
	OutputStream out;
	ByteBuf envelope;
	private StreamReader in;
	private Consumer<ByteBuf> messageListener;
	private Consumer<MsgConnection> closedListener;
	private BiConsumer<ByteBuf,IOException> writeErrorListener;

	private String header;
	private ThreadPoolExecutor outThread;
	private int maxSize;
	private boolean closed = false;
	
	/**
	 * Width of the size field that follows the header.
	 */
	private static final int SIZE_LENGTH = 4;

	/**
	 * Wrap the given socket in a message connection.
	 * 
	 * @param socket
	 * @param header
	 * @param maxSize
	 * @throws IOException 
	 */
	public MsgConnectionSocket(Socket socket, String header, int maxSize) throws IOException {
		super(socket.toString());
		
		this.socket = socket;
		this.out = socket.getOutputStream();
		this.in = new StreamReader(socket.getInputStream());
		this.header = header;
		this.maxSize = maxSize;
		
		// Envelope holds the header followed by the message size.
		envelope = new ByteBuf(header.length()+SIZE_LENGTH);
		// The header fills the first header.length() bytes; the size goes in the last 4.
		envelope.putString(header, 0);
		// The whole array is written per message, so its length must cover header plus size.
		envelope.setLength(envelope.size());
		
		// Set up output thread.
		outThread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
				r -> {
					Thread t = new Thread(r);
					t.setDaemon(true);
					t.setName("msg-out-thread");
					return t;
				});
	}

	public Socket getSocket() {
		return socket;
	}

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * When a complete message is received the given listener is called with the
	 * message contents.
	 * 
	 * @param messageListener
	 */
	public void setMessageListener(Consumer<ByteBuf> messageListener) {
		this.messageListener = messageListener;
	}

	public void setConnectionClosedListener(Consumer<MsgConnection> closedListener) {
		this.closedListener = closedListener;
	}

	/**
	 * The main incoming message loop. This will only return if there was an error.
	 * Call setMessageListener() before running to be notified of incoming
	 * messages.
	 */
	@Override
	public void run() {
		// Reused for every message's size field.
		ByteBuf sizeBuf = new ByteBuf(SIZE_LENGTH);

		// Each frame starts by scanning for the header, so bytes between frames are skipped.
		while (!closed && foundHeader()) {
			// Get size.
			int n = in.read(sizeBuf.getByteArray(), 0, SIZE_LENGTH);
			if (n <= 0) {
				break;
			}

			int nRead = sizeBuf.getInt(0);
			// A size equal to maxSize is also rejected; with maxSize 1,048,576 the largest payload
			// is 1,048,575. The rejected payload is then scanned past as ordinary bytes.
			if (nRead < 0 || nRead >= maxSize) {
				// Negative or too large: skip ahead to the next header.
				continue;
			}

			// Read entire message.
			ByteBuf dataBuf = new ByteBuf(nRead);
			n = in.read(dataBuf.getByteArray(), 0, nRead);
			if (n < 0) {
				break;
			}
			dataBuf.setLength(n);

			// Only complete payloads are delivered. messageListener must be set before run(), or
			// this throws NullPointerException.
			if (n == nRead) {
				messageListener.accept(dataBuf);
			}
		}

		// Nothing more can be exchanged, so the output thread is let go.
		outThread.shutdown();

		// Notify of closed connection.
		if (closedListener != null) {
			// The listener receives null, not this connection.
			closedListener.accept(null);
		}
	}

	/**
	 * Reads byte by byte until the full header is matched. After a mismatch, the mismatching byte
	 * is checked again as a possible header start. Returns false at end of stream or on any
	 * exception.
	 */
	private boolean foundHeader() {
		int b = 0;
		try {
			// Read bytes until header.
			b = in.read();
			while (b >= 0) {
				if (b == header.charAt(0)) {
					boolean found = true;
					for (int i = 1; i < header.length(); i++) {
						b = in.read();
						if (b != header.charAt(i)) {
							found = false;
							break;
						}
					}

					if (found) {
						return true;
					}
				} else {
					b = in.read();
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Closes only the streams; interrupt() also closes the socket and stops the output thread.
	 * Errors are ignored.
	 */
	@Override
	public void close() {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
		try {
			out.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Writes out the given bytes preceded by the header and size.
	 * 
	 * @param data
	 * @param offset
	 * @param length
	 * @throws IOException
	 */
	@Override
	public void writeMsg(byte[] data, int offset, int length) throws IOException {
		// The size goes right after the header in the shared envelope.
		envelope.putInt(length, header.length());
		
		// This needs to be executed by the same thread as sendMsg().
		out.write(envelope.getByteArray());
		out.write(data, offset, length);
		out.flush();
	}

	@Override
	public void sendMsg(ByteBuf buf) {
		// Once the output thread is shut down, messages are dropped silently.
		if (outThread.isShutdown()) return;
		
		// Write failures surface only through writeErrorListener, if one is set.
		outThread.submit(()->{
			try {
				writeMsg(buf);
			} catch (IOException e) {
				if (writeErrorListener != null) {
					writeErrorListener.accept(buf, e);
				}
			}
		});
	}
	
	@Override
	public void writeRaw(byte[] byteArray, int offset, int length) throws IOException {
		// This needs to be executed by the same thread as sendMsg().
		out.write(byteArray,offset,length);
		out.flush();
	}

	@Override
	public void sendRaw(byte[] byteArray, int offset, int length) {
		if (outThread.isShutdown()) return;
		
		outThread.submit(()->{
			try {
				writeRaw(byteArray,offset,length);
			} catch (IOException e) {
				if (writeErrorListener != null) {
					// The whole array is reported, not just the offset and length slice.
					writeErrorListener.accept(new ByteBuf(byteArray), e);
				}
			}
		});
	}
	
	@Override
	public void interrupt() {
		// Close the socket and shut down the out thread.
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		close();
		ThreadUtil.shutdownExecutorGracefully(outThread, 0);
	}
}
