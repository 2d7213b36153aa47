/*
 * Checks that CSVItem joins fields with commas, wrapping a field in quotes and doubling its inner
 * quotes when it holds a quote, and that chained append renders numbers as text.
 */
package edu.renmefen.scibox.core.services.csv;

import edu.renmefen.scibox.io.services.csv.CSVItem;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestCSVItem
{
	@Test
	public void testFormat()
	{
		CSVItem item = new CSVItem();
		item.add("");
		item.add("");
		item.add("\"");
		// Two empty fields leave bare commas, and the lone quote field becomes four quote
		// characters.
		String expected = ",,\"\"\"\"";
		Assertions.assertEquals(item.toString(), expected);

		String s = "A B C";
		expected = expected + "," + s;
		item.add(s);
		s = "\"A B C\"";
		item.add(s);
		expected = expected + ",\"\"\"A B C\"\"\"";
		Assertions.assertEquals(item.toString(), expected);
	}
	
	@Test
	public void testAppend()
	{
		CSVItem item = new CSVItem();
		item.append("A").append(1).append(2.0f).append(3.0);
		System.out.println(item);
		Assertions.assertEquals(item.toString(), "A,1,2.0,3.0");
	}
	
}
