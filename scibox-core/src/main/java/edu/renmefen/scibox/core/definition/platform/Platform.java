package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.models.route.Route;
import edu.renmefen.scibox.core.definition.payload.Payload;
import edu.renmefen.si.core.definition.LabeledID;
import edu.renmefen.si.core.services.collection.ListUtil;

import java.util.List;

/** Common platform interface */
public interface Platform extends LabeledID {
    /** Return the name of this platform */
    String name();
    
    /** Return the label of this platform */
    String label();
    
    /** Return the payloads for this platform */
    List<Payload> payloads();
    
    /** Return the route type of this platform */
    RouteType routeType();
    
    /** Return the route for this platform */
    Route route();
    
    /** Return the two letter country code of country the platform is registered with */
    default String country() { return "US"; }

    /**
     * Matches on the payload model's name, not on platformID(), among payloads of payloadType; the
     * cast to P is unchecked.
     */
    default <P extends Payload> P getPayload(String payloadID, Class<P> payloadType) {
        return ListUtil.findFirst(payloads(), payloadType, p -> p.payloadModel().name().equals(payloadID));
    }

    /**
     * Returns only the payloads that are instances of payloadType.
     */
    default <P extends Payload> List<P> getPaylaods(Class<P> payloadType) {
        return ListUtil.filter(payloads(), payloadType);
    }
}
