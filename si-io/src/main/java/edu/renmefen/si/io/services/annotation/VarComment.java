package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Define a comment for a variable
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface VarComment {
	String value();
}
