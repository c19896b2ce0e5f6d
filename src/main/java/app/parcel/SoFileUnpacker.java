/*
 * Extracts the native libraries of every APK that apkLocator lists into one directory.
 * ApkLocator.soEntries picks the library entries in each zip. Each name is written at most once
 * per run: first to a .tmp file, then renamed into place. Any I/O failure ends the run with an
 * IOException, and libraries already written are kept.
 */
package app.parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Copies the APKs' native libraries into a directory. */
public class SoFileUnpacker {
  public final ApkLocator apkLocator;

  public SoFileUnpacker(ApkLocator apkLocator) {
    this.apkLocator = apkLocator;
  }

  /** Writes every library that is missing in dir or differs in size; the first APK wins. */
  public void unpack(File dir) throws IOException {
    // Accepts an existing directory or one that mkdirs can create. If the path is a file, both
    // checks fail.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    Set<String> seen = new HashSet<>();
    for (File apk : apkLocator.apkFiles()) {
      try (ZipFile zip = new ZipFile(apk)) {
        for (Map.Entry<String, ZipEntry> e : ApkLocator.soEntries(zip).entrySet()) {
          // seen lasts one run, so a name already taken from an earlier APK is skipped.
          if (!seen.add(e.getKey())) {
            continue;
          }
          File out = new File(dir, e.getKey());
          // Only the size is compared. ZipEntry.getSize returns -1 when the zip does not record
          // it, which never equals a file length, so such an entry is copied every run.
          if (out.isFile() && out.length() == e.getValue().getSize()) {
            continue;
          }
          // The rename happens only after both streams close, so the final name never holds a
          // half-written file.
          File tmp = new File(dir, e.getKey() + ".tmp");
          try (InputStream in = zip.getInputStream(e.getValue());
              OutputStream os = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
              os.write(buf, 0, n);
            }
          }
          // renameTo returns false instead of throwing, so its result must be checked.
          if (!tmp.renameTo(out)) {
            throw new IOException("Cannot write " + out);
          }
        }
      }
    }
  }
}
