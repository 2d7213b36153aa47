package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.si.core.definition.NamedID;

import java.util.List;

public interface PlatformModel extends NamedID
{
    /**
     * Human readable type
     */
    default String modelType()
    {
        // Uses the runtime class, so an anonymous implementation reports an empty string.
        return getClass().getSimpleName();
    }

    /**
     * Internal name used by system
     */
    default String modelName()
    {
        // By default the internal model name is the same as name().
        return name();
    }

    /**
     * Return the route type used by payloads for this platform
     */
    RouteType routeType();

    /**
     * Defines the expected payloads supported by this platform model. These should be unique by name within a platform.
     */
    List<PayloadModel> payloadModels();
}
