/*
 * Thin subclass of MobileConfigClient that passes the Context and compatibility id unchanged to
 * its superclass constructor.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.MobileConfigClient;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class MrMobileConfigClient extends MobileConfigClient {
    public MrMobileConfigClient(final Context context, final String compatibilityId) {
        super(context, compatibilityId);
    }
}
