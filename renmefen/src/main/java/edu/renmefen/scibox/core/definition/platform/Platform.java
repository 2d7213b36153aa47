/*
 * Describes a platform by name, label, payload list, route type and route, with a default country
 * and typed lookups over the payload list.
 */
package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.services.collection.ListUtil;

import java.util.List;

public interface Platform extends LabeledID
{
    /**
     * Human readable platform name
     */
    @Override
    String name();
    
    @Override
    String label();

    /**
     * The payloads of this platform
     */
     List<Payload> payloads();

     RouteType routeType();
     Route route();

     default String country()
     {
         // default to US
         return "US";
     }
     
    /**
     * Returns the first payload of the given type whose model name equals payloadName. The result
     * is cast to T without a check.
     */
    default <T extends Payload> T getPayload(String payloadName, Class<T> payloadType)
    {
        return (T) ListUtil.findFirst(payloads(), payloadType, p -> p.payloadModel().name().equals(payloadName));
    }
     
    /**
     * Selects, through ListUtil.filter, the payloads matching the given type from the current
     * payloads() list.
     */
    default <T extends Payload> List<T> getPaylaods(Class<T> payloadType)
    {
        return ListUtil.filter(payloads(), payloadType);
    }
}
