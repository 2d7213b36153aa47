/*
 * Lifecycle and inspection operations of a broker server: starting, closing, running state, a
 * destination listing and a connection callback.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import java.util.function.Consumer;

/**
 * Interface giving server specific instructions
 */
public interface PubSubBroker {
    public void start();

    public void close();

    public boolean isRunning();

    public String listDestinations();

    public void setServerConnectionListener(Consumer<PubSubBroker> connectionListener);
}
