package edu.renmefen.scibox.core.definition.platform;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;
import edu.renmefen.si.core.definition.NamedID;

import java.util.List;

/** Common paltform model */
public interface PlatformModel extends NamedID {
	/** Return route type for this platform model */
	RouteType routeType();
	
	/** Return the payload models */
	List<PayloadModel> payloadModels();

	/**
	 * Uses the runtime class, so an implementation reports its own simple name, not PlatformModel.
	 */
	default String modelType() {
		Class<? extends PlatformModel> modelType = this.getClass();
    	return modelType.getSimpleName();
	}
	
	/**
	 * Alias of name(), kept alongside modelType() for display.
	 */
	default String modelName() {
		return name();
	}
}
