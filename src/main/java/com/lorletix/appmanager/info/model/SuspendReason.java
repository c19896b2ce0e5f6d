/*
 * Lists suspend reasons, each tied to a fixed int code used when an event is written to a Parcel.
 * fromInt maps a code back to its constant.
 */
package com.lorletix.appmanager.info.model;

import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum SuspendReason {
    UNKNOWN(0x01),
    DELAYED_INSTALL(0x02),
    LOW_STORAGE(0x03),
    BACKUP_PIN_VERIFICATION(0x04),
    PENDING_LIBRARY_SYNC(0x05);

    public final int code;

    SuspendReason(int code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order; a code with no match, such as 0, logs a warning and
     * yields UNKNOWN rather than null.
     */
    public static SuspendReason fromInt(int code) {
        for (SuspendReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        Log.w("SuspendReason", "Unable to parse suspend reason from code: " + code);
        return UNKNOWN;
    }
}
