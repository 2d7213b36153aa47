/*
 * Callback that receives a topic name together with the typed object delivered on it.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;

public interface PublicFieldsTopicListener<T extends PublicFields> {
    void accept(String topic, T data);
}
