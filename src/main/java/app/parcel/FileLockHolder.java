/*
 * Serializes unpacking into a directory through a lock file inside it, so holders of the lock take
 * turns filling it.
 */
package app.parcel;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileLock;

/** The file lock the loader uses while it writes libraries to disk. */
public class FileLockHolder {
  public final DefaultFileLock fileLock;

  public FileLockHolder(DefaultFileLock fileLock) {
    this.fileLock = fileLock;
  }

  /** Holds the lock file "dir/.lock" while unpacker fills dir. */
  public void unpackLocked(File dir, SoFileUnpacker unpacker) throws IOException {
    // The directory must exist before its .lock file can be created in it.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    FileLock lock = fileLock.lock(new File(dir, ".lock"));
    try {
      unpacker.unpack(dir);
    } finally {
      // Released in finally, so a failing unpack still frees the lock and its channel.
      lock.release();
      lock.channel().close();
    }
  }
}
