/*
 * A NamedIDDictionary of TopicBoardEntry values that adds no members of its own.
 */
package edu.renmefen.si.io.services.messageBoard;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class TopicBoard extends NamedIDDictionary<TopicBoardEntry> {
}
