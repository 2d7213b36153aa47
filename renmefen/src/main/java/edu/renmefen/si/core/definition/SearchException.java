package edu.renmefen.si.core.definition;

/**
 * Thrown when a root or extremum search cannot be carried out, for example on a function that is not monotonous.
 * It carries a message and an optional cause.
 */
public class SearchException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * @param msg the reason
   */
  public SearchException(String msg)
  {
    super(msg);
  }

  /**
   * @param msg the reason
   * @param cause the exception that caused this one
   */
  public SearchException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
