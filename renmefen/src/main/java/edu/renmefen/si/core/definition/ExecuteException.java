package edu.renmefen.si.core.definition;

/**
 * Thrown when an operation fails at run time, for example a SQL statement, an ephemeris load or setting a public field.
 * It carries a message and an optional cause.
 */
public class ExecuteException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * @param msg the reason
   */
  public ExecuteException(String msg)
  {
    super(msg);
  }

  /**
   * @param msg the reason
   * @param cause the exception that caused this one
   */
  public ExecuteException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
