/*
 * Runtime-retained annotation that attaches a free-form style string to a member.
 */
package edu.renmefen.si.io.services.textIO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VarStyle {
	String value();
}
