/*
 * Rebuilds a PackageExtras from a parcel that stores it as a length-prefixed block of fields.
 * createFromParcel reads the block size, then reads each field in a fixed order while
 * AndroidUtils.dataAvail(in, start) stays below that size. At the end it moves the parcel position
 * to the end of the block, whatever was read. readStringMap handles the one map field, and
 * newArray serves the array half of the Parcelable.Creator contract.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.PackageExtras;
import com.meta.libraries.appmanager.aidl.Q4bInfo;

import java.util.HashMap;
import java.util.Map;

/** Reads a PackageExtras from its size-prefixed block, in the order writeToParcel writes it. */
public final class PackageExtrasCreator implements Parcelable.Creator<PackageExtras> {
  @Override
  public PackageExtras createFromParcel(Parcel in) {
    PackageExtras result = new PackageExtras();
    // start is taken before the size int, so size counts its own 4 bytes and start + size is the
    // first byte after the block.
    int start = in.dataPosition();
    int size = in.readInt();
    // Four bytes is the prefix alone, so a smaller size cannot describe a block.
    if (size < 4) {
      throw AndroidUtils.parcelTooSmall();
    }
    try {
      // Every field is guarded the same way, and a field whose check fails is not read, so it
      // keeps the value new PackageExtras() gave it. The read order must match the writer's,
      // because each read takes the next bytes whatever they hold.
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.packageName = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.installLocation = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.codeSize = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.externalSize = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.userId = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.firstInstallTime = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.cacheSize = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.dataSize = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.requestedPermissions = in.createStringArrayList();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.dataDir = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.declaredPermissions = in.createStringArrayList();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.sourceDir = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.primaryCpuAbi = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.lastUpdateTime = in.readLong();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.resourcePath = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.nativeLibDir = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.category = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.dataFlags = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.appFlags = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.uid = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.privateFlags = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.gids = in.createIntArray();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.minSdkVersion = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.runtimeGids = in.createIntArray();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.enabledState = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.targetSdkVersion = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        // Parcel.readBoolean needs API level 29 or later.
        result.enabled = in.readBoolean();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.certificateDigest = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.metadata = readStringMap(in);
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.versionCode = in.readInt();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.installerPackage = in.readString();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        // readTypedObject reads a presence marker first and returns null when the writer recorded
        // a null object.
        result.extraInfo = in.readTypedObject(Q4bInfo.CREATOR);
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.grantedPermissions = in.createStringArrayList();
      }
      if (AndroidUtils.dataAvail(in, start) < size) {
        result.hasSplits = in.readBoolean();
      }
    } finally {
      // This runs even when a read throws, and a throw from here replaces that exception. start +
      // size must fit in an int: start 100 with size Integer.MAX_VALUE - 50 fails the check.
      // Otherwise the position jumps to the block's end, so fields this reader does not know are
      // skipped and the next object starts in the right place.
      if (start > Integer.MAX_VALUE - size) {
        throw CollectionUtils.parcelError();
      }
      in.setDataPosition(start + size);
    }
    return result;
  }

  /** A count (-1 for null) followed by key and value strings. */
  private static Map<String, String> readStringMap(Parcel in) {
    // A negative count gives null and zero gives an empty map; a repeated key keeps its last
    // value.
    int count = in.readInt();
    if (count < 0) {
      return null;
    }
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < count; i++) {
      // Java evaluates arguments left to right, so the key is read before the value, matching
      // their order in the stream.
      map.put(in.readString(), in.readString());
    }
    return map;
  }

  @Override
  public PackageExtras[] newArray(int size) {
    return new PackageExtras[size];
  }
}
