/*
 * Runtime-visible numeric bounds for a variable, looked up through VarAnnotation.getVarRange.
 */
package edu.renmefen.si.io.services.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VarRange {
	double min() default Double.NEGATIVE_INFINITY;
	double max() default Double.MAX_VALUE;
}
