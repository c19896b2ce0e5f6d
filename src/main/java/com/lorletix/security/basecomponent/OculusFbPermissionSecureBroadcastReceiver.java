/*
 * Abstract receiver whose constructor passes null actions, so the base keeps no intent filter and
 * accepts every action.
 */
package com.lorletix.security.basecomponent;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusFbPermissionSecureBroadcastReceiver extends OculusPublicBroadcastReceiver {
    protected OculusFbPermissionSecureBroadcastReceiver() {
        super(null);
    }
}
