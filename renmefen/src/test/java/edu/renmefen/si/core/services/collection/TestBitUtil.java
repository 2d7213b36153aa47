/*
 * Checks BitUtil's bit reads and writes on bytes, ints and byte arrays against hand-worked
 * patterns. The expectations show that a bit index counts from the most significant bit, so index
 * 0 is the top bit and index 7 of a byte or 31 of an int is the lowest. Multi-bit reads return the
 * selected bits as an unsigned number in that same order.
 */
package edu.renmefen.si.core.services.collection;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestBitUtil {
	
	@Test
	public void testGetBit(){
		for (int i=0; i<8; i++){
			// 0xAA alternates bits starting with 1 at the top, so index i holds (i+1)%2.
			int v = BitUtil.get((byte)0xAA, i, 1);
			Assertions.assertEquals(v, (i+1)%2);
		}
		
		for (int i=0; i<8; i++){
			// The two-argument form is expected to return i+1 ones from 0xFF, for example 3 when i
			// is 1.
			int v = BitUtil.get((byte)0xFF, i+1);
			Assertions.assertEquals(v, (1<<(i+1))-1);
		}

	}
	
	@Test
	public void testGetBitFromInt(){
		int bit = 0xAAAAAAAA;
		for (int i=1; i<32; i++){
			int v = BitUtil.get(bit, i, 1);
			Assertions.assertEquals(v, (i+1)%2);
		}
		
		for (int i=1; i<32; i++){
			// Reading i bits that start at 32-i takes the lowest i bits; for i=4 this gives 0xA.
			int v = BitUtil.get(bit, 32-i, i);
			int e= (1<<i)-1;
			int v2 = bit & e;
			Assertions.assertEquals(v, bit & v2);
		}
		
		Assertions.assertEquals(BitUtil.get(bit, 0, 32),bit);
	}
	
	@Test
	public void testGetByte(){
		byte[] b = {(byte)0xF1, (byte)0xA1};
		// Bits 4 to 11 span both bytes: 0001 from 0xF1 and 1010 from 0xA1 give 0x1A.
		int v = BitUtil.getByte(b, 4, 8);
		Assertions.assertEquals(v, 0x1A);
		
		// Seven bits from index 4, 0001101, give 0x0D.
		v = BitUtil.getByte(b, 4, 7);
		Assertions.assertEquals(v, 0x0D);
		
		v = BitUtil.getByte(b, 5, 7);
		Assertions.assertEquals(v, 0x1A);
		
		v = BitUtil.getByte(b, 5, 8);
		Assertions.assertEquals(v, 0x34);

		// The last four bits of the last byte, 0001.
		Assertions.assertEquals(0x1, BitUtil.getByte(b, 12, 4));
	}

	@Test
	public void testGetInt(){
		byte[] b = {(byte)0xF1, 0x55, 0x00, (byte)0xA1};
		Assertions.assertEquals(BitUtil.getInt(b, 0, 1),1);
		Assertions.assertEquals(BitUtil.getInt(b, 1, 1),1);
		Assertions.assertEquals(BitUtil.getInt(b, 2, 1),1);
		Assertions.assertEquals(BitUtil.getInt(b, 3, 1),1);
		Assertions.assertEquals(BitUtil.getInt(b, 4, 1),0);
		Assertions.assertEquals(BitUtil.getInt(b, 5, 1),0);
		Assertions.assertEquals(BitUtil.getInt(b, 6, 1),0);
		Assertions.assertEquals(BitUtil.getInt(b, 7, 1),1);
		Assertions.assertEquals(BitUtil.getInt(b, 8, 1),0);
		Assertions.assertEquals(BitUtil.getInt(b, 9, 1),1);
		
		Assertions.assertEquals(BitUtil.getInt(b, 0, 2),3);
		Assertions.assertEquals(BitUtil.getInt(b, 1, 2),3);
		Assertions.assertEquals(BitUtil.getInt(b, 2, 2),3);
		// Bits 3 and 4 of 0xF1 are 1 and 0, read as binary 10, which is 2.
		Assertions.assertEquals(BitUtil.getInt(b, 3, 2),2);
		Assertions.assertEquals(BitUtil.getInt(b, 4, 2),0);
		Assertions.assertEquals(BitUtil.getInt(b, 5, 2),0);
		Assertions.assertEquals(BitUtil.getInt(b, 6, 2),1);
		Assertions.assertEquals(BitUtil.getInt(b, 7, 2),2);
		Assertions.assertEquals(BitUtil.getInt(b, 8, 2),1);
		Assertions.assertEquals(BitUtil.getInt(b, 9, 2),2);
		
		
		b = new byte[] {(byte)0xF1, 0x00, 0x00, (byte)0xA1};
		
		int v = BitUtil.getInt(b, 3, 2);
		Assertions.assertEquals(v, 2);
		
		// Twenty-four bits from index 4 run across the two zero bytes: 0001, sixteen zeros, then
		// 1010, giving 0x10000A.
		v = BitUtil.getInt(b, 4, 24);
		Assertions.assertEquals(v, 0x10000A);
		
		v = BitUtil.getInt(b, 4, 23);
		Assertions.assertEquals(v, 0x80005);
		
		v = BitUtil.getInt(b, 5, 23);
		Assertions.assertEquals(v, 0x10000A);
		
		v = BitUtil.getInt(b, 5, 24);
		Assertions.assertEquals(v, 0x200014);
	}
	
	@Test
	public void testNSet(){
		for (int i=0; i<8; i++){
			byte b = (byte)((1<<i)-1);
			// A byte with its i lowest bits set is expected to give i.
			Assertions.assertEquals(BitUtil.NSet(b), i);
		}
		
		for (int i=0; i<32; i++){
			int b = (int)((1L<<i)-1L);
			Assertions.assertEquals(BitUtil.NSet(b), i);
		}
	}
	
	@Test
	public void testbitSet(){
		byte b=0;
		for (int i=0; i<8; i++){
			byte expected = (byte)((1<<(i+1))-1);
			// Index 7-i is the bit of weight 2^i, so setting indexes 7, 6 and so on fills ones
			// from the bottom up.
			b = BitUtil.set(b,7-i);
			Assertions.assertEquals(b, expected);
			Assertions.assertEquals(BitUtil.isSet(b, 7-i), true);
		}
		
		int v=0;
		for (int i=0; i<32; i++){
			int expected = (int)((1L<<(i+1))-1);
			v = BitUtil.set(v,31-i);
			Assertions.assertEquals(v, expected);
			Assertions.assertEquals(BitUtil.isSet(v, 31-i), true);
		}		
	}
	
	@Test
	public void testBitSetTo(){
		byte b = (byte)0xFF;
		byte bv=(byte)0xFF;
		for (int i=0; i<8; i++){
			b = BitUtil.setTo(b, i, 0);
			// Masking with 0xFF makes the shift logical, so a zero enters at the top as setTo
			// clears index i from the top.
			bv = (byte)((bv&0xFF)>>1);
			Assertions.assertEquals(b, bv);

		}
		
		int v = 0xFFFFFFFF;
		// A long holds the unsigned 32-bit pattern so that >> shifts in zeros; an int shift would
		// copy the sign bit.
		long iv = 0xFFFFFFFFL;
		for (int i=0; i<32; i++){
			v = BitUtil.setTo(v, i, 0);
			iv = iv>>1;
			Assertions.assertEquals(v, (int)iv);
		}

	}

}
