/*
 * Sample object whose public fields hold a string, int, double, byte, enum, and PublicList values
 * of doubles and of enums, so the public-field serializer has one value of each kind to
 * round-trip.
 */
package edu.renmefen.si.io.publicVar;

import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.pubField.PublicList;

public class SampleConcreteClass1 implements PublicFields {
    public enum TestEnum { 
        TestA,
        TestB,
        TestC
    }

    public String stringValue = "ABC";
    public int ivalue = 5;
    public double dvalue = 10;
    public PublicList<Double> dList = PublicList.create(Double.class, 5.0, 1.0, 0.0 );

    public byte bvalue = 25;
    public TestEnum evalue = TestEnum.TestA;
    public PublicList<TestEnum> listValue = PublicList.create(TestEnum.class, TestEnum.TestA, TestEnum.TestB, TestEnum.TestA );
}
