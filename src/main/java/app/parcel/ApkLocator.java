/*
 * Lists the application's APK files from its ApplicationInfo, and picks out of one APK the native
 * libraries of the highest-ranked ABI that has any.
 */
package app.parcel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Finds the application's APK files and the native libraries packed in them. */
public class ApkLocator {
  public final Context context;

  public ApkLocator(Context context) {
    this.context = context;
  }

  public List<File> apkFiles() {
    return apkFiles(context.getApplicationInfo());
  }

  /** The base APK and the split APKs that exist on disk. */
  public static List<File> apkFiles(ApplicationInfo info) {
    List<File> files = new ArrayList<>();
    List<String> paths = new ArrayList<>();
    // The base APK comes first, then the splits in the order the platform lists them.
    paths.add(info.sourceDir);
    if (info.splitSourceDirs != null) {
      for (String split : info.splitSourceDirs) {
        paths.add(split);
      }
    }
    for (String path : paths) {
      // A null path, or one that is not an existing regular file, is dropped, so the list may be
      // shorter than the paths, or empty.
      if (path != null && new File(path).isFile()) {
        files.add(new File(path));
      }
    }
    return files;
  }

  /**
   * The "lib/ABI/*.so" entries of the apk for the first supported ABI that has any, by file
   * name.
   */
  public static Map<String, ZipEntry> soEntries(ZipFile apk) throws IOException {
    // SUPPORTED_ABIS lists the device's ABIs with the most preferred first, so the first ABI with
    // any library wins, even if a later one has more.
    for (String abi : Build.SUPPORTED_ABIS) {
      String prefix = "lib/" + abi + '/';
      Map<String, ZipEntry> entries = new LinkedHashMap<>();
      Enumeration<? extends ZipEntry> it = apk.entries();
      while (it.hasMoreElements()) {
        ZipEntry entry = it.nextElement();
        String name = entry.getName();
        // Only files directly under the ABI folder count: "lib/arm64-v8a/libfoo.so" gives the key
        // "libfoo.so", while "lib/arm64-v8a/sub/libx.so" is skipped.
        if (name.startsWith(prefix) && name.endsWith(".so") && name.indexOf('/', prefix.length()) < 0) {
          entries.put(name.substring(prefix.length()), entry);
        }
      }
      if (!entries.isEmpty()) {
        return entries;
      }
    }
    return new LinkedHashMap<>();
  }
}
