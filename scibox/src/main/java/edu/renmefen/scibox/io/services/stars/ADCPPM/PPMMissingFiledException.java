/*
 * A CheckException subtype that carries a message and, optionally, the exception that caused it.
 */
package edu.renmefen.scibox.io.services.stars.ADCPPM;

import edu.renmefen.si.core.definition.CheckException;

public class PPMMissingFiledException extends CheckException
{
	public PPMMissingFiledException(String msg, Exception e)
	{
		super(msg, e);
	}
	public PPMMissingFiledException(String msg)
	{
		super(msg);
	}
}
