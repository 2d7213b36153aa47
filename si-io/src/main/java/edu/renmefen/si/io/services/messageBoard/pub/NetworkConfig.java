package edu.renmefen.si.io.services.messageBoard.pub;

/**
 * Address and port of a server connection.
 */
public interface NetworkConfig {

    /**
     * Gets the address of the server connection.
     *
     * @return the address of this server
     */
    public String getAddress();

    /**
     * Gets the port of the server connection.
     *
     * @return the port of this server
     */
    public int getPort();
}
