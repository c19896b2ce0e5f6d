/*
 * Keeps a delegate timeout in a public field that callers can replace.
 */
package common;

/** A timeout that defers to another, once one is set. */
public abstract class DelegatingTimeout {
  public DelegatingTimeout delegate;

  protected DelegatingTimeout(DelegatingTimeout delegate) {
    this.delegate = delegate;
  }
}
