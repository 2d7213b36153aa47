package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.core.definition.ConsumerWithExceptionT;

/**
 * A listener for {@link PublicFieldMessageInterface}
 * @param <T>
 */
public interface PublicFieldMessageListener<T> extends ConsumerWithExceptionT<T,Exception>{

}
