package edu.renmefen.si.io.services.csv;

public class ConstantCSVSerializer<T> extends CSVIoBase<T>{
	
	private T obj;

	public ConstantCSVSerializer(T obj){
		super((Class<T>)obj.getClass());
		this.obj = obj;
	}
	
	protected ConstantCSVSerializer(String name, T obj){
		super(name,(Class<T>)obj.getClass());
		this.obj = obj;
	}
	
	@Override
	public <C extends CSVLine> void encode(T func, CSVLine csv) {
		// no fields: the name written by appendObj is all CSVReadDict.create reads
	}

	@Override
	public T create(CSVLine csv) {
		return obj;
	}	
	
}
