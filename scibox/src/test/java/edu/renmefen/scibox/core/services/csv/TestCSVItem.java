/*
 * Checks how CSVItem joins its fields into one comma-separated line. Empty fields stay empty,
 * plain text with spaces stays bare, a field with a double quote is wrapped in quotes with each
 * inner quote doubled, and the chained appends print numbers in Java's own string form.
 */
package edu.renmefen.scibox.core.services.csv;

import edu.renmefen.scibox.io.services.csv.CSVItem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class TestCSVItem
{
    @Test
    public void testFormat()
    {
        CSVItem item = new CSVItem();

        item.add("");
        item.add("");
        item.add ("\"");
        // The single quote field becomes four characters: an opening quote, the doubled inner
        // quote and a closing quote.
        String expected = ",,\"\"\"\"";

        assertEquals(item.toString(), expected);

        String s = "A B C";
        expected += "," + s;
        item.add(s);

        s = "\"A B C\"";
        item.add(s);
        expected += ",\"\"\"A B C\"\"\"";

        assertEquals(item.toString(), expected);
    }

    @Test
    public void testAppend()
    {
        CSVItem item = new CSVItem();

        item.append("A").append(1).append(2.f).append(3.);
        System.out.println(item);

        assertEquals(item.toString(), "A,1,2.0,3.0");
    }
}
