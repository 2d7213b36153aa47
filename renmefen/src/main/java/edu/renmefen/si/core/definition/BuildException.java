package edu.renmefen.si.core.definition;

/**
 * Thrown when parsing or building an object fails.
 * It carries a message and an optional cause.
 */
public class BuildException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * @param msg the reason
   */
  public BuildException(String msg)
  {
    super(msg);
  }

  /**
   * @param msg the reason
   * @param cause the exception that caused this one
   */
  public BuildException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
