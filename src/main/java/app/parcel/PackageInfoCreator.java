/*
 * Rebuilds a PackageInfo from a size-prefixed Parcel record. createFromParcel notes the start
 * position and reads a declared byte count, then reads fields in a fixed order only while
 * AndroidUtils.bytesReadSince stays below that count. Whether reading finishes or throws, it then
 * moves the cursor to start plus count. newArray supplies the typed array Parcel needs for arrays
 * of these records. The read order must match the writer's order exactly, because each read takes
 * the bytes the previous one left.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.AppSetting;
import com.meta.libraries.appmanager.aidl.PackageExtras;
import com.meta.libraries.appmanager.aidl.PackageInfo;

public final class PackageInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PackageInfo packageInfo = new PackageInfo();
        // The start is taken before the size int, so the declared size includes the 4-byte header,
        // and the record ends at dataPosition + readInt.
        int dataPosition = parcel.dataPosition();
        int readInt = parcel.readInt();
        try {
            // A size under 4 cannot cover its own header int, so it is rejected before any field
            // is read; the catch below still repositions the parcel before the exception leaves.
            if (readInt < 4) {
                throw AndroidUtils.newInvalidSizeException();
            }
            // Fields missing from a shorter payload keep their defaults.
            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                packageInfo.packageName = parcel.readString();
                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                    packageInfo.label = parcel.readString();
                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                        packageInfo.versionName = parcel.readString();
                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                            packageInfo.installerName = parcel.readString();
                            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                packageInfo.installTime = parcel.readLong();
                                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                    packageInfo.updateTime = parcel.readLong();
                                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                        packageInfo.isInstalled = parcel.readBoolean();
                                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                            packageInfo.minSdk = parcel.readInt();
                                            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                packageInfo.targetSdk = parcel.readInt();
                                                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                    // flags precedes appSetting here, which
                                                    // differs from where PackageInfoLite has it.
                                                    packageInfo.flags = parcel.readInt();
                                                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                        packageInfo.appSetting = parcel.readTypedObject(AppSetting.CREATOR);
                                                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                            packageInfo.extras = parcel.readTypedObject(PackageExtras.CREATOR);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Guards dataPosition + readInt against int overflow: a start of 2,147,483,600 with a
            // size of 100 would pass Integer.MAX_VALUE, so an overflow exception is thrown instead
            // of the original one.
            if (dataPosition > Integer.MAX_VALUE - readInt) {
                throw CollectionUtils.newOverflowException();
            }
            // Skip past the whole declared payload before rethrowing.
            parcel.setDataPosition(dataPosition + readInt);
            throw e;
        }
        if (dataPosition > Integer.MAX_VALUE - readInt) {
            throw CollectionUtils.newOverflowException();
        }
        // Jumping to the declared end, rather than staying where reading stopped, skips trailing
        // bytes from a writer that appended fields this reader does not know, so the next value is
        // read from the right offset.
        parcel.setDataPosition(dataPosition + readInt);
        return packageInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // A negative length throws NegativeArraySizeException.
        return new PackageInfo[i];
    }
}
