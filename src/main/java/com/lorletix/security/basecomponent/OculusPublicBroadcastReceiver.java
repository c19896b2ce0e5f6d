/*
 * Abstract receiver that forwards its action list unchanged to the secure base, which builds the
 * filter.
 */
package com.lorletix.security.basecomponent;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusPublicBroadcastReceiver extends OculusSecureBroadcastReceiverBase {
    public OculusPublicBroadcastReceiver(String[] actions) {
        super(actions);
    }
}
