/*
 * Final class that declares no members and cannot be subclassed.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class NotificationActionFactory {
}
