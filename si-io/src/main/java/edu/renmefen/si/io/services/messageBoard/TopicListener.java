package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.services.collection.ByteBuf;

/**
 * 
 * Receives the messages of a named topic
 * 
 */
public interface TopicListener extends NamedID {

	final int MEGA = 1048576;

	public void callback(ByteBuf data);

}
