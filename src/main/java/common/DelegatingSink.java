/*
 * A Sink that wraps delegate. Unless a subclass overrides write, each write passes straight
 * through with the same buffer and count.
 */
package common;

import java.io.IOException;

/** A Sink that hands every write to another. */
public abstract class DelegatingSink implements Sink {
  public final Sink delegate;

  public DelegatingSink(Sink delegate) {
    this.delegate = delegate;
  }

  @Override
  public void write(DataBuffer source, long byteCount) throws IOException {
    delegate.write(source, byteCount);
  }
}
