/*
 * Abstract service base whose constructor runs the ServiceBase constructor and then throws from
 * Throwers.createAndThrow, so constructing any subclass never completes normally.
 */
package com.lorletix.security.basecomponent;

import app.parcel.ServiceBase;
import app.parcel.Throwers;

import android.annotation.SuppressLint;

import com.facebook.infer.annotation.Nullsafe;

@SuppressLint("EndpointWithoutSwitchOff")
@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusPublicService extends ServiceBase {
    public OculusPublicService() {
        super();
        throw Throwers.createAndThrow();
    }
}
