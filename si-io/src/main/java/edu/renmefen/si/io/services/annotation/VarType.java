package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define the actual type of a variable
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface VarType {
	public Class<?> type();
}
