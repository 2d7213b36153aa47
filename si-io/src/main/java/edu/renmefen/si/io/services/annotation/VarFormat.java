package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define the actual format for a variable
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface VarFormat {
	String value();
}
