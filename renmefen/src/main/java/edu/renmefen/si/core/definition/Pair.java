package edu.renmefen.si.core.definition;

import java.io.Serializable;

/**
 * A plain mutable tuple of two values.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public class Pair<A, B> implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** the first value */
  public A first;
  /** the second value */
  public B second;

  /**
   * An empty pair; both values are null.
   */
  public Pair()
  {
  }

  /**
   * @param first the first value
   * @param second the second value
   */
  public Pair(A first, B second)
  {
    this.first = first;
    this.second = second;
  }

  /**
   * Copy constructor; the values themselves are shared.
   * @param p the pair to copy
   */
  public Pair(Pair<A, B> p)
  {
    this(p.first, p.second);
  }

  @Override
  public String toString() {return "(" + first + "," + second + ")";}
}
