/*
 * Base for per-class CSV encoders: it holds the encoded class and takes its id from that class's
 * simple name or from a given alias. appendObj writes that id first, casts the object, then hands
 * it to the subclass's encode.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.StringID;

/**
 * 
 *         Base class for encoding an Object to a CSV line.
 * 
 * @param <T>
 */
public abstract class CSVIoBase<T> extends StringID implements CSVIo<T>{
	
	Class<T> cl;
	
	protected CSVIoBase(Class<T> cl){
		super(cl.getSimpleName());
		this.cl = cl;
	}

	protected CSVIoBase(String alias,Class<T> cl){
		super(alias);
		this.cl = cl;
	}

	protected CSVIoBase(NamedID alias,Class<T> cl){
		super(alias.name());
		this.cl = cl;
	}
	
	/**
	 * Throws ClassCastException when obj is not an instance of cl.
	 */
	protected T cast(NamedID obj){
		return cl.cast(obj);		
	}
	
	public  <C extends CSVLine> C appendObj(NamedID obj,C csv){
		csv.append(name());
		return append(cast(obj), csv);
	}
	
	@Override
	public  <C extends CSVLine> C append(T obj,C csv){
		encode(obj,csv);		
		return csv;
	}
	
	public abstract <C extends CSVLine> void  encode(T obj,CSVLine csv);
	
	
	public Class<T> getSerializedClass(){
		return cl;
	}

	
	
	
}
