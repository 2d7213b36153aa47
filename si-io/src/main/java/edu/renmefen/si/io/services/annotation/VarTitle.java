package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define the title of a variable or class
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface VarTitle {
	String value();
}
