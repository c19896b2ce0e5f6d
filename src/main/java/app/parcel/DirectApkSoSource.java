/*
 * Indexes the native libraries in an app's APKs at construction and resolves library names to
 * apk!/entry paths.
 */
package app.parcel;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.Nullable;

/** Libraries stored uncompressed in the APKs, loaded straight from there ("apk!/lib/..."). */
public class DirectApkSoSource extends SoSource {
  /** Library file name to its "apk!/entry" path. */
  public final Map<String, String> soFiles = new LinkedHashMap<>();

  public DirectApkSoSource(ApplicationInfo info) {
    for (File apk : ApkLocator.apkFiles(info)) {
      try (ZipFile zip = new ZipFile(apk)) {
        for (Map.Entry<String, ZipEntry> e : ApkLocator.soEntries(zip).entrySet()) {
          // Only uncompressed entries are kept, and the first APK that holds a name wins over
          // later ones.
          if (e.getValue().getMethod() == ZipEntry.STORED && !soFiles.containsKey(e.getKey())) {
            soFiles.put(e.getKey(), apk.getPath() + "!/" + e.getValue().getName());
          }
        }
      } catch (IOException e) {
        // An unreadable APK is logged and skipped; the other APKs are still indexed.
        Log.w("SoLoader", "Cannot read " + apk, e);
      }
    }
  }

  @Nullable
  @Override
  public File findLibrary(String soName) {
    String path = soFiles.get(soName);
    // The returned File names an entry inside an APK, not a file on disk; an unknown name gives
    // null.
    return path == null ? null : new File(path);
  }

  @Override
  public String toString() {
    return "DirectApkSoSource" + soFiles.keySet();
  }
}
