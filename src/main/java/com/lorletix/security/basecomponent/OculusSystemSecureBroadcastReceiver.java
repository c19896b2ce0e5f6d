/*
 * Abstract receiver with two constructors: one forwards an action list so the base builds a
 * filter, and the other passes null so no filter is kept.
 */
package com.lorletix.security.basecomponent;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusSystemSecureBroadcastReceiver extends OculusPublicBroadcastReceiver {
    public OculusSystemSecureBroadcastReceiver(String[] actions) {
        super(actions);
    }

    /** Accepts every action. */
    public OculusSystemSecureBroadcastReceiver() {
        super(null);
    }
}
