package com.lorletix.messagequeue;

import android.content.Context;

/**
 * Config that carries the Context, letting run read the per-app manifest enable flag.
 */
public class MessageQueueDoctorInitializer$2 extends OculusLooperHistoryConfig {
    public final Context context;

    public MessageQueueDoctorInitializer$2(Context context) {
        super(0);
        this.context = context;
    }
}
