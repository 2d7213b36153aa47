/*
 * Builds a named dictionary of time formatters, preloaded with the calendar, day-of-year and
 * month/day formatters, JETFormat, and an inline one that prints raw seconds.
 */
package edu.renmefen.si.io.services.textIO.time;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

public class ETFormatterDict extends NamedIDDictionary<ETFormatter> {

	public ETFormatterDict(String name) {
		super(name);
	}
	
	protected void initStdDict() {
		addItem(new UTCDoyFormater());
		addItem(new UTCCalFormater());
		addItem(new UTCYYYYMMDDFormater());
		addItem(new JETFormat());
		addItem(new ETFormatter(){
			@Override
			public String format(double et) {
				// Pads to 14 characters with three decimals, e.g. 12.5 becomes "        12.500".
				return String.format("%14.3f", et);
			}
			@Override
			public String name() {
				return "ET-Seconds";
			}
		});
	}
	
	public static ETFormatterDict getSTDDict() {
		// The constructor alone leaves the dictionary empty of these entries, so initStdDict must
		// run before it is returned.
		ETFormatterDict dict = new ETFormatterDict("Standard Time Formatter");
		dict.initStdDict();
		return dict;
	}

}
