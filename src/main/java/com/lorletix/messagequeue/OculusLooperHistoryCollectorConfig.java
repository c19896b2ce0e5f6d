/*
 * Declares an empty locally null-checked subclass of LooperHistoryCollectorBase that adds no
 * behavior.
 */
package com.lorletix.messagequeue;

import shared.LooperHistoryCollectorBase;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class OculusLooperHistoryCollectorConfig extends LooperHistoryCollectorBase {
}
