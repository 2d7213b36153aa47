package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.definition.StringID;

public abstract class TopicListenerBase extends StringID implements TopicListener 
{
	/** Offset of the message content, derived from the topic length */
	protected int contentOffset;
	/**
	 * @param topic Topic expected to be published. (topic is case sensitive)
	 */
	public TopicListenerBase(String topic) 
	{
		super(topic);
		// Example: topic "abc" gives a content offset of 3 + 4 = 7.
		this.contentOffset = topic.length() + 4;
	}
}
