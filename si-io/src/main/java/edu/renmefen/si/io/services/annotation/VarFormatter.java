package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define the formatter type of a variable
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface VarFormatter {
	/** @return The type name */
	String type();
	
	/** @return The attribute for this type */
	String attribute() default "";
}
