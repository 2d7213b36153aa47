/*
 * Combines broker lifecycle control with publishing and subscribing typed public-field topics.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

public interface IntegratedPublicFieldsPubSubBroker extends PubSubBroker, PublicFieldTopicPubSubInterface {

}
