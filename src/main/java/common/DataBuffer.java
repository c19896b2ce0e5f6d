/*
 * A byte buffer that can hand its oldest bytes to a stream and keep the rest.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bytes on their way to a Sink. */
public final class DataBuffer extends ByteArrayOutputStream {
  /** Moves the first byteCount bytes to out. */
  public synchronized void moveTo(OutputStream out, long byteCount) throws IOException {
    int length = (int) byteCount;
    out.write(buf, 0, length);
    // Shifts the unsent tail to the front. With 10 bytes buffered and byteCount 4, six bytes move
    // down and count becomes 6.
    System.arraycopy(buf, length, buf, 0, count - length);
    count -= length;
  }
}
