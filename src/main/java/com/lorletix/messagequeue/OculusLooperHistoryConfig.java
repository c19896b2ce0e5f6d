/*
 * Declares an abstract config base over LooperHistoryBase with two empty constructors; the int
 * argument is ignored.
 */
package com.lorletix.messagequeue;

import shared.LooperHistoryBase;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class OculusLooperHistoryConfig extends LooperHistoryBase {
    public OculusLooperHistoryConfig() {
    }

    public OculusLooperHistoryConfig(int i) {
    }
}
