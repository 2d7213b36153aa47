/*
 * Runs the parameter serializer's validate on public-field envelopes and on a list envelope, and
 * prints the first element of each result. The tests make no assertions, so they fail only when a
 * call throws.
 */
package edu.renmefen.scibox.core.services.serialization;

import edu.renmefen.scibox.core.definition.bodyState.SurfacePoint;
import edu.renmefen.scibox.core.definition.bodyState.WayPoint;
import edu.renmefen.scibox.io.builders.init.SciBoxAppFactoryInit;
import edu.renmefen.scibox.io.services.env.SciBoxAppFactory;
import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.geometry.VecXYZ;
import edu.renmefen.si.io.services.pubField.PublicFieldsEnvelop;
import edu.renmefen.si.io.services.pubField.PublicListEnvelop;

import java.io.IOException;

import org.junit.jupiter.api.Test;

public class TestPublicEnvelop {

    @Test
    public void testEnvelop() throws IOException, BuildException {
        SciBoxAppFactory factory = new SciBoxAppFactoryInit();
        
        System.out.println(factory.io().parameterSerializer()
                .validate(new PublicFieldsEnvelop(new WayPoint())).first); 
            
        // An envelope that wraps another envelope, which checks that validate handles nested
        // envelopes.
        System.out.println(factory.io().parameterSerializer()
                .validate(new PublicFieldsEnvelop(new PublicFieldsEnvelop(new WayPoint()))).first);
    }

    @Test
    public void testListEnvelop() throws IOException, BuildException{
        SciBoxAppFactory factory = new SciBoxAppFactoryInit();
        
        PublicListEnvelop envelope = new PublicListEnvelop();
        
        // The same list is validated three times: empty, after a WayPoint is added, and after a
        // VecXYZ is added, so its last state mixes element types.
        System.out.println(factory.io().parameterSerializer().validate(envelope).first);

        envelope.add(new WayPoint(1.0, new SurfacePoint(0.0,1.0,2.0)));
        System.out.println(factory.io().parameterSerializer().validate(envelope).first);
        
        envelope.add(new VecXYZ(0.0,1.0,2.0));
        System.out.println(factory.io().parameterSerializer().validate(envelope).first);
        
    }
    
}
