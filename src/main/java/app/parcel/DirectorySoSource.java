/*
 * Resolves a library name to a file of that name in dir; within this class, flags appear only in
 * toString.
 */
package app.parcel;

import java.io.File;

import javax.annotation.Nullable;

/** Libraries that lie as files in one directory. */
public class DirectorySoSource extends SoSource {
  public final File dir;
  public final int flags;

  public DirectorySoSource(File dir, int flags) {
    this.dir = dir;
    this.flags = flags;
  }

  @Nullable
  @Override
  public File findLibrary(String soName) {
    File file = new File(dir, soName);
    // A missing file or a missing directory both give null.
    return file.isFile() ? file : null;
  }

  @Override
  public String toString() {
    return getClass().getName() + "[root = " + dir + " flags = " + flags + ']';
  }
}
