/*
 * Wraps one TCP socket as a two-way, line-oriented text channel. Reads go through an
 * AsciiStreamReader on the socket's input, and writes go through a PrintAsciiStream on its output.
 * The constructor creates both streams once, and they share the socket, so close releases all
 * three.
 */
package edu.renmefen.si.io.services.sources.net;

import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStreamBase;
import edu.renmefen.si.io.services.ascii.AsciiStreamReader;
import edu.renmefen.si.io.services.ascii.PrintAsciiStream;
import edu.renmefen.si.io.services.logging.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class DuplexAsciiSocket extends AsciiStreamBase implements AsciiReader
{
  private Socket socket;
  private PrintAsciiStream out;
  private AsciiStreamReader in;

  public DuplexAsciiSocket( Socket socket ) throws IOException
  {
    this.socket = socket;
    out = new PrintAsciiStream( socket.getOutputStream(), true );
    in = new AsciiStreamReader( socket.getInputStream() );
  }

  public DuplexAsciiSocket( String address, int port ) throws IOException
  {
    // new Socket(address, port) resolves the host and connects at once, so a failed lookup or
    // connect surfaces here as an IOException.
    this( new Socket( address, port ) );
  }

  private String inetName( InetAddress addr )
  {
    return addr.getCanonicalHostName();
  }

  @Override
  public String toString()
  {
    // getCanonicalHostName may do a reverse name lookup, so toString can block on the network.
    InetAddress addr = socket.getInetAddress();
    int port = socket.getPort();
    return inetName( addr ) + ":" + port;
  }

  @Override
  public String readLine() throws IOException
  {
    return in.readLine();
  }

  @Override
  public void println( String s )
  {
    out.println( s );
  }

  @Override
  public void print( String v )
  {
    out.print( v );
  }

  /** Closes the reader, the writer and the underlying socket. */
  @Override
  public void close()
  {
    // Each close step is guarded on its own and its IOException is dropped, so a failing reader
    // close still lets the writer and the socket close.
    try
    {
      in.close();
    } catch( IOException e )
    {
      Log.doNothing();
    }
    out.close();
    try
    {
      socket.close();
    } catch( IOException e )
    {
      Log.doNothing();
    }
  }

  public Socket getSocket()
  {
    return socket;
  }

  public boolean isClosed()
  {
    // Reports only the socket's state, not the state of the wrapped streams.
    return socket.isClosed();
  }
}
