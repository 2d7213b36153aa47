package edu.renmefen.si.core.services.collection;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestBitUtilLong {
	@Test
	public void testLongRoundTrip() {
		// A long written big-endian reads back whole and as bit fields counted from the left.
		long v = 0x8123456789ABCDEFL;
		byte[] b = ByteBuffer.allocate(9).putLong(v).array();
		Assertions.assertEquals(v, BitUtil.getLong(b, 0, 64));
		Assertions.assertEquals((v >>> 20) & ((1L << 40) - 1), BitUtil.getLong(b, 4, 40));
		Assertions.assertEquals(v & ((1L << 61) - 1), BitUtil.getLong(b, 3, 61));
		Assertions.assertEquals((v >>> 56) & 3, BitUtil.getLong(b, 6, 2));
	}
}
