package common;

import java.io.IOException;

/** Receives bytes. */
public interface Sink {
  /** Takes the first byteCount bytes out of source. */
  void write(DataBuffer source, long byteCount) throws IOException;
}
