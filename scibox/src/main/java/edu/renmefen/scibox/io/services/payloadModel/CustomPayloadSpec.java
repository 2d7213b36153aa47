package edu.renmefen.scibox.io.services.payloadModel;

import edu.renmefen.scibox.core.definition.payload.PayloadModel;

/**
 * Marks a payload spec that builds its own PayloadModel instead of naming a catalog entry.
 */
public interface CustomPayloadSpec extends PayloadSpec
{
    PayloadModel createModel();
}
