/*
 * AsyncWorker bound to a Context that holds a shared ConfigMemoryState; MEASUREMENT_DELAY_MS is
 * thirty seconds expressed in milliseconds.
 */
package com.lorletix.deviceconfigclient;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;

/**
 * Observes the memory state of the process.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MemoryObserver extends AsyncWorker {

    public static final int MEASUREMENT_DELAY_MS = 30_000;

    public final ConfigMemoryState mMemoryState;

    public MemoryObserver(final Context context, final ConfigMemoryState memoryState) {
        super(context);
        mMemoryState = memoryState;
    }
}
