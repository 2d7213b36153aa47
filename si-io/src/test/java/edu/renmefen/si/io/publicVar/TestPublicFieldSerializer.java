/*
 * Checks that PublicFieldSerializer round-trips objects: each value is written to text, read back
 * as a new instance of the same class, and written again, and the two texts must match. The cases
 * cover a class with public fields, and PublicList values of enums, of doubles and of instances of
 * this test class.
 */
package edu.renmefen.si.io.publicVar;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializer;
import edu.renmefen.si.io.services.pubField.PublicList;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestPublicFieldSerializer {
    @Test
    public void testPublicField() throws Exception {
        validate(new SampleConcreteClass1());

        // Test list and enums
        validate( PublicList.create(SampleConcreteClass1.TestEnum.class,
            SampleConcreteClass1.TestEnum.TestA,
            SampleConcreteClass1.TestEnum.TestB,
            SampleConcreteClass1.TestEnum.TestA) );

        // Test list of regular values
        validate( PublicList.create(double.class, 5.0, 1.0, 0.0 ) );

        // Test list of PublicClass
        validate( PublicList.create(TestPublicFieldSerializer.class, new TestPublicFieldSerializer(), new TestPublicFieldSerializer()) );
    }

    public void validate( Object obj ) {
        PublicFieldSerializer ioDict = new PublicFieldSerializer();

        // Write into string buffer
        StringBuffer sb = ioDict.writeObject( obj, new StringBuffer() );

        // Read into another instance
        StringBuffer sb2 = null;
        try {
            // Reading uses obj.getClass(), so the rebuilt object has the same runtime class; on a
            // BuildException the first text is printed before the error is wrapped in a
            // RuntimeException.
            Object obj2 = ioDict.readObjectT( sb, obj.getClass() );

            sb2 = ioDict.writeObject( obj2, new StringBuffer() );
        } catch( BuildException er ) {
            System.out.print( sb );
            throw new RuntimeException( "Error validating "+obj.getClass().getName(), er );
        }

        System.out.println( sb.toString().length() );

        Assertions.assertEquals( sb.toString(), sb2.toString() );
    }
}
