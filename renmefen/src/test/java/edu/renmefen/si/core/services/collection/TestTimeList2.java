/*
 * Checks TimeVector's ordered searches against a five-entry schedule rebuilt before each test. The
 * GT, GE, LT and LE searches return an index, or -1 when no entry qualifies. The window searches
 * return an ArrayRange of start index and count, or null when the window holds no entry.
 */
package edu.renmefen.si.core.services.collection;

import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TimeVector;
import edu.renmefen.si.core.services.collection.vector.DoubleVector;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class TestTimeList2 {
	// t0 0,10,25,25,35
	// index 0, 1, 2, 3,4
	TimeVector schedule = new TimeVector();

    @BeforeEach
	protected void setUp() throws Exception {
		schedule.insert(25.0);
		schedule.insert(25.0);
		schedule.insert(10.0);
		schedule.insert(35.0);
		schedule.insert(0.0);
	}

	@Test
	public void testInsert() {		
        Assertions.assertEquals(schedule.getT0(0), 0.0);
        Assertions.assertEquals(schedule.getT0(1), 10.0);
        Assertions.assertEquals(schedule.getT0(2), 25.0);
        Assertions.assertEquals(schedule.getT0(3), 25.0);
        Assertions.assertEquals(schedule.getT0(4), 35.0);
	}

	@Test
	public void testFindGTIndex() {
        Assertions.assertEquals(schedule.findGTIndex(-1), 0);
        Assertions.assertEquals(schedule.findGTIndex(0), 1);
        Assertions.assertEquals(schedule.findGTIndex(10), 2);
        Assertions.assertEquals(4, schedule.findGTIndex(25));
        Assertions.assertEquals(4, schedule.findGTIndex(27));
        Assertions.assertEquals(-1, schedule.findGTIndex(35));
        Assertions.assertEquals(-1, schedule.findGTIndex(230));
	}

	@Test
	public void testFindGEIndex() {
        Assertions.assertEquals( schedule.findGEIndex(-1), 0);
        Assertions.assertEquals(schedule.findGEIndex(0), 0);
        Assertions.assertEquals(schedule.findGEIndex(10), 1);
        Assertions.assertEquals(3, schedule.findGEIndex(25));
        Assertions.assertEquals(4, schedule.findGEIndex(26));
        Assertions.assertEquals(4, schedule.findGEIndex(35));
        Assertions.assertEquals(-1, schedule.findGEIndex(230));
	}

	@Test
	public void testfindLTIndex() {
        Assertions.assertEquals(-1, schedule.findLTIndex(-1));
        Assertions.assertEquals(-1, schedule.findLTIndex(0));
        Assertions.assertEquals(0, schedule.findLTIndex(10));
        Assertions.assertEquals(1, schedule.findLTIndex(15));
        Assertions.assertEquals(1, schedule.findLTIndex(25));
        Assertions.assertEquals(3, schedule.findLTIndex(27));
        Assertions.assertEquals(3, schedule.findLTIndex(35));
        Assertions.assertEquals(4, schedule.findLTIndex(36));
        Assertions.assertEquals(4, schedule.findLTIndex(230));
	}

	@Test
	public void testfindLEIndex() {
        Assertions.assertEquals(-1, schedule.findLEIndex(-1));
        Assertions.assertEquals(0, schedule.findLEIndex(0));
        Assertions.assertEquals(1, schedule.findLEIndex(10));
        Assertions.assertEquals(1, schedule.findLEIndex(15));
        Assertions.assertEquals(2, schedule.findLEIndex(25));
        Assertions.assertEquals(3, schedule.findLEIndex(27));
        Assertions.assertEquals(4, schedule.findLEIndex(35));
        Assertions.assertEquals(4, schedule.findLEIndex(230));
	}

	@Test
	public void testfindContainEQ() {
        Assertions.assertEquals(null, schedule.findContainEQ(new TWindow(-10, -1)));
        Assertions.assertEquals(new ArrayRange(0, 1), schedule.findContainEQ(new TWindow(-10, 0)));
        Assertions.assertEquals(new ArrayRange(0, 1), schedule.findContainEQ(new TWindow(-10, 5)));
        Assertions.assertEquals(new ArrayRange(0, 2), schedule.findContainEQ(new TWindow(-1, 20)));
        Assertions.assertEquals(new ArrayRange(0, 4), schedule.findContainEQ(new TWindow(-1, 25)));        
        Assertions.assertEquals(new ArrayRange(0, 4), schedule.findContainEQ(new TWindow(0, 25)));
        Assertions.assertEquals(new ArrayRange(2, 3), schedule.findContainEQ(new TWindow(25, 40)));
        Assertions.assertEquals( new ArrayRange(4, 1), schedule.findContainEQ(new TWindow(26, 40)));
        Assertions.assertEquals(null, schedule.findContainEQ(new TWindow(26, 34)));
        Assertions.assertEquals(new ArrayRange(4, 1), schedule.findContainEQ (new TWindow(35, 45)));
        Assertions.assertEquals(null, schedule.findContainEQ (new TWindow(36, 45)));
	}

	@Test
	public void testfindContainNE() {
        Assertions.assertEquals(null, schedule.findContainNE(new TWindow(-10,-1)));
        Assertions.assertEquals(null, schedule.findContainNE(new TWindow(-10, 0)));
        Assertions.assertEquals(new ArrayRange(0, 1), schedule.findContainNE(new TWindow(-10, 5)));
        Assertions.assertEquals(new ArrayRange(0, 2), schedule.findContainNE(new TWindow(-1, 20)));
        Assertions.assertEquals(new ArrayRange(0, 2), schedule.findContainNE(new TWindow(-1, 25)));
        Assertions.assertEquals(new ArrayRange(1, 1), schedule.findContainNE(new TWindow(0, 25)));
        Assertions.assertEquals(new ArrayRange(4, 1), schedule.findContainNE(new TWindow(25, 40)));
        Assertions.assertEquals(new ArrayRange(4, 1), schedule.findContainNE(new TWindow(26, 40)));
        Assertions.assertEquals(null, schedule.findContainNE(new TWindow(26, 34)));        
        Assertions.assertEquals( null, schedule.findContainNE(new TWindow(35, 45)));
        Assertions.assertEquals( null, schedule.findContainNE(new TWindow(36, 45)));
	}


	@Test
	public void testSubList() {
		assertEquals(DoubleVector.create(0.0, 10.0, 35.0), schedule.create(IntegerVector.create(0, 1, 4)));
		assertEquals(DoubleVector.create(10.0, 25.0, 25.0), schedule.create(new ArrayRange(1, 3)));
	}

	/**
	 * Compares two Double lists by size, then element by element with boxed equality.
	 */
	private void assertEquals(ListT<Double> actual, ListT<Double> expected) {
        Assertions.assertEquals(actual.size(), expected.size());
		for (int i = 0; i < actual.size(); i++) {
            Assertions.assertEquals(actual.get(i), expected.get(i));
		}
	}
}
