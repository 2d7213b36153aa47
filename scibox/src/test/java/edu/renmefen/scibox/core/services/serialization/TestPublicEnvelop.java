/*
 * Runs the parameter serializer's validate on public-field and public-list envelopes and prints
 * the first field of each result. Nothing is asserted, so a test passes whenever validation throws
 * nothing. Each test builds its own factory and reaches the serializer through io().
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

        // A single envelope around a freshly constructed WayPoint is the simplest case.
        System.out.println(factory.io().parameterSerializer().validate(
            new PublicFieldsEnvelop(new WayPoint()) ).first);

        // Nesting one envelope inside another checks that validate accepts an envelope as the
        // wrapped object.
        System.out.println(factory.io().parameterSerializer().validate(
            new PublicFieldsEnvelop(new PublicFieldsEnvelop(new WayPoint()))).first);
    }

    @Test
    public void testListEnvelop() throws IOException, BuildException {
        SciBoxAppFactory factory = new SciBoxAppFactoryInit();

        // The same list envelope is validated three times as it grows: empty, with one WayPoint,
        // then with a VecXYZ added. Each print shows the result for different contents.
        PublicListEnvelop envelope = new PublicListEnvelop();

        System.out.println(factory.io().parameterSerializer().validate(envelope).first);

        envelope.add( new WayPoint(1.0, new SurfacePoint(0,1,2)) );
        System.out.println(factory.io().parameterSerializer().validate(envelope).first);

        // After this add the list holds objects of two unrelated types, a WayPoint and a VecXYZ.
        envelope.add( new VecXYZ(0,1,2) );
        System.out.println(factory.io().parameterSerializer().validate(envelope).first);

    }

}
