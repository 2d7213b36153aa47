package edu.renmefen.si.io.services.messageBoard.amq;

import edu.renmefen.si.io.services.messageBoard.pub.NetworkConfig;

/**Utility class for AMQ services*/
public final class AMQ 
{
    /**
     * Constructs an ActiveMQ TCP Connection URL
     * @param protocol The connection config from which the TCP ATTRIBUTES will be read
     * @return A string containing the TCP URL for ActiveMQ connections
     */
    public static String getTCPURL(NetworkConfig protocol)
    {
        return String.format("tcp://%s:%d", protocol.getAddress(), protocol.getPort());
    }
}
