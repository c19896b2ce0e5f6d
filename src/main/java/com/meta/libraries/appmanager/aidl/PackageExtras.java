/*
 * Parcelable bundle of package details: sizes, timestamps, paths, permissions, ids, SDK levels,
 * flags, a string metadata map and a nested extraInfo object. writeToParcel streams them in a
 * fixed order inside a size-prefixed block, and that order, not declaration order, is what CREATOR
 * must mirror. describeContents draws only on extraInfo, because every other field is a primitive,
 * String, int array, string list or string map.
 */
package com.meta.libraries.appmanager.aidl;

import app.parcel.AndroidUtils;
import app.parcel.BooleanUtils;
import app.parcel.PackageExtrasCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public final class PackageExtras implements Parcelable {
    public static final Creator<PackageExtras> CREATOR = new PackageExtrasCreator();
    public String packageName;
    public int installLocation = 0;
    public long codeSize = 0;
    public long externalSize = 0;
    public int userId;
    public long firstInstallTime = 0;
    public long cacheSize = 0;
    public long dataSize = 0;
    public List<String> requestedPermissions;
    public String sourceDir;
    public String dataDir;
    public List<String> declaredPermissions;
    public String primaryCpuAbi;
    public long lastUpdateTime = 0;
    public String resourcePath;
    public String nativeLibDir;
    public int category;
    public int dataFlags;
    public int appFlags;
    public int uid;
    public int privateFlags;
    public int[] gids;
    public int minSdkVersion;
    public int[] runtimeGids;
    public int enabledState;
    public boolean enabled = false;
    public int targetSdkVersion;
    public Q4bInfo extraInfo;
    public String certificateDigest;
    public int versionCode;
    public Map<String, String> metadata;
    public boolean hasSplits = false;
    public List<String> grantedPermissions;
    public String installerPackage;

    public PackageExtras() {
    }

    @Override
    public final int describeContents() {
        return BooleanUtils.contentsOf(extraInfo);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = BooleanUtils.writeSizeHeader(dest);
        dest.writeString(packageName);
        dest.writeInt(installLocation);
        dest.writeLong(codeSize);
        dest.writeLong(externalSize);
        dest.writeInt(userId);
        dest.writeLong(firstInstallTime);
        dest.writeLong(cacheSize);
        dest.writeLong(dataSize);
        dest.writeStringList(requestedPermissions);
        // dataDir goes out before declaredPermissions and sourceDir, even though sourceDir is
        // declared first; reordering these writes would shift every later field for the reader.
        dest.writeString(dataDir);
        dest.writeStringList(declaredPermissions);
        dest.writeString(sourceDir);
        dest.writeString(primaryCpuAbi);
        dest.writeLong(lastUpdateTime);
        dest.writeString(resourcePath);
        dest.writeString(nativeLibDir);
        dest.writeInt(category);
        dest.writeInt(dataFlags);
        dest.writeInt(appFlags);
        dest.writeInt(uid);
        dest.writeInt(privateFlags);
        dest.writeIntArray(gids);
        dest.writeInt(minSdkVersion);
        dest.writeIntArray(runtimeGids);
        dest.writeInt(enabledState);
        // targetSdkVersion is written before enabled, the reverse of their declaration order.
        dest.writeInt(targetSdkVersion);
        dest.writeBoolean(enabled);
        dest.writeString(certificateDigest);
        Map<String, String> map = metadata;
        if (map == null) {
            // -1 marks a null map, keeping it apart from an empty one, which writes 0; a map with
            // two entries writes 2 followed by two key/value entries.
            dest.writeInt(-1);
        } else {
            dest.writeInt(map.size());
            metadata.forEach((key, value) -> AndroidUtils.writeStringEntry(dest, key, value));
        }
        dest.writeInt(versionCode);
        dest.writeString(installerPackage);
        // writeTypedObject records whether extraInfo is null before writing it, so a missing value
        // carries no payload.
        dest.writeTypedObject(extraInfo, flags);
        dest.writeStringList(grantedPermissions);
        dest.writeBoolean(hasSplits);
        BooleanUtils.patchSizeHeader(dest, start);
    }
}
