/*
 * Serves native libraries from an app-data directory that prepare fills from the APKs.
 */
package app.parcel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

/** Libraries unpacked from the APKs into the app's data directory "name". */
public class ZipSoSource extends SoSource {
  public final DirectorySoSource unpacked;

  public ZipSoSource(Context context, ApplicationInfo info, String name) {
    // The directory is dataDir plus name.
    unpacked = new DirectorySoSource(new File(info.dataDir, name), 0);
  }

  @Override
  public void prepare(int flags) throws IOException {
    // Unpacks into that directory through NativeLibLoader's shared file lock and unpacker.
    NativeLibLoader.fileLock.unpackLocked(unpacked.dir, NativeLibLoader.unpacker);
  }

  @Nullable
  @Override
  public File findLibrary(String soName) {
    // Finds only files already unpacked, so a library not yet unpacked returns null until prepare
    // runs.
    return unpacked.findLibrary(soName);
  }

  @Override
  public String toString() {
    return "ZipSoSource[" + unpacked.dir + ']';
  }
}
