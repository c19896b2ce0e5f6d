/*
 * Rebuilds a PackageInfoLite from a size-prefixed Parcel record. It uses the same guarded sequence
 * as the PackageInfo reader: it reads a declared byte count, then reads each field only while
 * AndroidUtils.bytesReadSince(parcel, start) stays below that count, and then moves the cursor to
 * start plus count. Four nested objects are read through their own CREATORs with readTypedObject,
 * so their layouts are decoded by those classes. newArray supplies the typed array Parcel needs
 * for arrays of these records. The field order here is a contract with the writer, and it is not
 * the same as the PackageInfo order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meta.libraries.appmanager.aidl.AppSetting;
import com.meta.libraries.appmanager.aidl.PackageExtras;
import com.meta.libraries.appmanager.aidl.PackageInfoLite;
import com.meta.libraries.appmanager.aidl.PackageInstallSession;
import com.meta.libraries.appmanager.aidl.Q4bInfo;

public final class PackageInfoLiteCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        PackageInfoLite packageInfoLite = new PackageInfoLite();
        // The position is captured before the size int, so the declared size counts the 4-byte
        // header, and dataPosition + readInt marks the first byte after this record.
        int dataPosition = parcel.dataPosition();
        int readInt = parcel.readInt();
        try {
            // A size below 4 cannot cover its own header, so it is refused before any field read;
            // the catch still moves the cursor to dataPosition + readInt before rethrowing.
            if (readInt < 4) {
                throw AndroidUtils.newInvalidSizeException();
            }
            // Fields missing from a shorter payload keep their defaults.
            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                packageInfoLite.packageName = parcel.readString();
                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                    packageInfoLite.versionName = parcel.readString();
                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                        packageInfoLite.appLabel = parcel.readString();
                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                            packageInfoLite.installerPackageName = parcel.readString();
                            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                packageInfoLite.versionCode = parcel.readLong();
                                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                    packageInfoLite.lastUpdateTime = parcel.readLong();
                                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                        packageInfoLite.isSystemApp = parcel.readBoolean();
                                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                            packageInfoLite.minSdkVersion = parcel.readInt();
                                            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                packageInfoLite.targetSdkVersion = parcel.readInt();
                                                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                    // appSetting is read before installState here;
                                                    // reordering these reads shifts every later field
                                                    // onto the wrong bytes.
                                                    packageInfoLite.appSetting = parcel.readTypedObject(AppSetting.CREATOR);
                                                    if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                        packageInfoLite.installState = parcel.readInt();
                                                        if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                            packageInfoLite.installSession = parcel.readTypedObject(PackageInstallSession.CREATOR);
                                                            if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                                packageInfoLite.q4bInfo = parcel.readTypedObject(Q4bInfo.CREATOR);
                                                                if (AndroidUtils.bytesReadSince(parcel, dataPosition) < readInt) {
                                                                    packageInfoLite.packageExtras = parcel.readTypedObject(PackageExtras.CREATOR);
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
                }
            }
        } catch (Throwable e) {
            // Refuses a target position that would overflow int. For example, a start of
            // 2,147,483,640 plus a size of 20 exceeds Integer.MAX_VALUE, so an overflow exception
            // replaces the caught one.
            if (dataPosition > Integer.MAX_VALUE - readInt) {
                throw CollectionUtils.newOverflowException();
            }
            // Skip past the whole declared payload before rethrowing.
            parcel.setDataPosition(dataPosition + readInt);
            throw e;
        }
        // Same overflow check on the success path before the final jump.
        if (dataPosition > Integer.MAX_VALUE - readInt) {
            throw CollectionUtils.newOverflowException();
        }
        // Moving to the declared end skips any unread trailing bytes, such as fields from a newer
        // writer, so the next read on this parcel begins at the following value.
        parcel.setDataPosition(dataPosition + readInt);
        return packageInfoLite;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // A negative length throws NegativeArraySizeException.
        return new PackageInfoLite[i];
    }
}
