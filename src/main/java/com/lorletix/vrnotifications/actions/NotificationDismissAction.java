/*
 * Abstract NotificationAction subclass that adds no fields of its own.
 */
package com.lorletix.vrnotifications.actions;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class NotificationDismissAction extends NotificationAction {}
