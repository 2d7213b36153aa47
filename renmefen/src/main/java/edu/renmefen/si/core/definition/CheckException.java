package edu.renmefen.si.core.definition;

/**
 * Thrown when a check of data or settings fails.
 * It carries a message and an optional cause.
 */
public class CheckException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * @param msg the reason
   */
  public CheckException(String msg)
  {
    super(msg);
  }

  /**
   * @param msg the reason
   * @param cause the exception that caused this one
   */
  public CheckException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
