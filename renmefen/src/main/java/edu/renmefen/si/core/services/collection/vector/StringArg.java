/*
 * Holds a string as its StringID name and parses it on demand, trimming whitespace first, so " 42
 * " reads as 42. The numeric getters throw NumberFormatException on text they cannot parse, while
 * getBooolean returns false for anything other than "true" in any letter case.
 */
package edu.renmefen.si.core.services.collection.vector;

import edu.renmefen.si.core.definition.StringID;

@SuppressWarnings("serial")
public class StringArg extends StringID{

	public StringArg(String value) {
		super(value);
	}
	
	public StringBuffer writeFlat(StringBuffer sb){return sb.append(name());}
	
	@Override
	public String toString(){return name();}
	
	public String getValue(){return name();}
	

	public int getInt() {
		return Integer.parseInt(name().trim());
	}

	public double getDouble(){
		return Double.parseDouble(name().trim());
	}
	public boolean getBooolean(){
		return Boolean.parseBoolean(name().trim());
	}
	
	public short getShort(){
		return Short.parseShort(name().trim());
	}
	
	public byte getByte(){
		return Byte.parseByte(name().trim());
	}
	
}
