/*
 * A topic listener that also reports which PublicFields class its messages deserialize to.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.messageBoard.TopicListener;

public interface PubTopicListener extends TopicListener {
    Class<? extends PublicFields> getTopicClass();
}
