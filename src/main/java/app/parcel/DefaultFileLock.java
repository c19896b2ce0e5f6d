/*
 * Opens a file read-write and blocks until it holds an exclusive lock on the file's channel.
 */
package app.parcel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/** Locks a file across processes. */
public class DefaultFileLock {
  public DefaultFileLock(int unused) {}

  /** Blocks until the lock on file is held; releasing the lock closes the file. */
  public FileLock lock(File file) throws IOException {
    RandomAccessFile raf = new RandomAccessFile(file, "rw");
    try {
      return raf.getChannel().lock();
    } catch (IOException | RuntimeException e) {
      raf.close();
      throw e;
    }
  }
}
