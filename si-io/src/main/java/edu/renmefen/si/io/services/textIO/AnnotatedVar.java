package edu.renmefen.si.io.services.textIO;

import edu.renmefen.si.core.definition.BuildException;

import java.lang.annotation.Annotation;

/**
 * @name Special Text Parsers (for GUI use)
 * @category GUI support
 */
public interface AnnotatedVar
{
	/**
	 * Turns text into a value, guided by the annotations on the target variable.
	 */
	public Object parse(Annotation annotations[], String x) throws BuildException;
	public String format(Annotation annotations[], Object x);
}
