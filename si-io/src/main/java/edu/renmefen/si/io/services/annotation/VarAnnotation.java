package edu.renmefen.si.io.services.annotation;

import edu.renmefen.si.io.services.textIO.Unit;
import edu.renmefen.si.io.services.textIO.VarUnit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class VarAnnotation {
	
	public static VarFormatter getVarFormatter(Annotation[] annotations ) {
		return getAnnotation(annotations, VarFormatter.class);
	}
	public static VarTitle getVarTitle(Annotation[] annotations ) {
		return getAnnotation(annotations, VarTitle.class);
	}
	
	/*
	 * Find @VarTitle annotation and return annotation value
	 * If Class does not have a title return the class name.
	 */
	public static  String getTitle(Class<?> cls) {
		VarTitle varTitle = getVarTitle(cls.getAnnotations());
		return (varTitle != null) ? varTitle.value() : cls.getSimpleName();
	}
	
	public static  String getTitle(Field field) {
		VarTitle varTitle = getVarTitle(field.getAnnotations());
		return (varTitle != null) ? varTitle.value() : field.getName();
	}
	/**
	 * @param field
	 * @return the unit for this field. Or null if the field does not have a unit annotation 
	 */
	public static Unit getUnit(Field field) {
		VarUnit unit = getAnnotation(field.getAnnotations(), VarUnit.class);
		return unit != null ? unit.value() : null;
	}
	
	public static VarComment  getVarComment(Annotation[] annotations ) {
		return getAnnotation(annotations, VarComment.class);
	}
	
	public static VarFormat  getVarFormat(Annotation[] annotations ) {
		return getAnnotation(annotations, VarFormat.class);
	}
	
	
	/**
	 * Search the annotations for one that is an instance of cls.
	 *  
	 * @param annotations
	 * @param cls
	 * @return The first annotation that is an instance of cls or null if not found
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation( Annotation[] annotations, Class<T> cls) {
		for (Annotation a : annotations)
			if (cls.isInstance(a))
				return cls.cast(a);
		return null;
	}

	public static VarRange getVarRange(Annotation[] annotations) {
		for (Annotation a : annotations)
			if (a instanceof VarRange)
				return (VarRange) a;
		return null;
	}

}
