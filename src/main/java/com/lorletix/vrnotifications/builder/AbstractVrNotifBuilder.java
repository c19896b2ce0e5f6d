/*
 * Turns the public fields into a notification and posts it. send creates the channel, copies the
 * toast and feed flags into a VRNotificationExtender, and sets the title, text and icon, then
 * notifies under mId. Subclasses set the fields before calling send. Nothing is reset afterwards,
 * so a second send reposts the same content.
 */
package com.lorletix.vrnotifications.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.annotation.Nullable;

import com.lorletix.vrnotifications.extender.VRNotificationExtender;

/**
 * Builds a VR notification from the public fields and posts it under {@link #mId}. The toast and
 * feed requests travel in the VR extras; the icon is the app icon when set, else the system icon.
 */
public abstract class AbstractVrNotifBuilder<T extends AbstractVrNotifBuilder<T>> {
  /**
   * Serves as both the channel id and the channel's user-visible name.
   */
  public static final String CHANNEL_ID = "vr_notifications";

  public final @Nullable Context mContext;
  public int mId;
  public @Nullable CharSequence mTitle;
  public @Nullable CharSequence mMessage;
  public boolean mWantsToast;
  public boolean mWantsFeed;
  public @Nullable Icon mAppIcon;
  public int mSystemIconId;

  protected AbstractVrNotifBuilder(@Nullable Context context) {
    mContext = context;
  }

  /**
   * Throws IllegalStateException when the builder has no context. A later send with the same mId
   * replaces the notification already shown.
   */
  public void send() {
    if (mContext == null) {
      throw new IllegalStateException("No context to send the notification from");
    }
    NotificationManager manager = mContext.getSystemService(NotificationManager.class);
    // Creating a channel that already exists keeps it, so repeating this on every send does not
    // reset the user's settings for it.
    manager.createNotificationChannel(
        new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
    VRNotificationExtender extender = new VRNotificationExtender();
    extender.mWantsToast = mWantsToast;
    extender.mWantsFeed = mWantsFeed;
    Notification.Builder builder =
        new Notification.Builder(mContext, CHANNEL_ID)
            .setContentTitle(mTitle)
            .setContentText(mMessage)
            .extend(extender);
    // An Icon in mAppIcon takes precedence over the resource id in mSystemIconId.
    if (mAppIcon != null) {
      builder.setSmallIcon(mAppIcon);
    } else {
      builder.setSmallIcon(mSystemIconId);
    }
    manager.notify(mId, builder.build());
  }
}
