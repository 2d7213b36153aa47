/*
 * Lists eight topic-board operations as enum constants, with ordinals 0 to 7.
 */
package edu.renmefen.si.io.services.messageBoard;

public enum TopicAction {
	Register,
	CreateTopic,
	RemoveTopic,
	Inquire,
	Publish,
	Subscribe,
	Query,
	Unsubscribe;
}
