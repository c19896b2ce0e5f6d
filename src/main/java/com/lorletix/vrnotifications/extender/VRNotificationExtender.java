/*
 * Copies the public fields of this object into a nested Bundle and stores that bundle in the
 * builder's extras under EXTRA_VR_BUNDLE_EXTENSION when Notification.Builder.extend calls extend.
 * Callers set the fields first and then pass the extender to the builder, because values are read
 * only at that moment. The three boolean flags are always written. Every other field is written
 * only when it differs from its unset value: 0, -1, null, or for the app name, null or empty. A
 * subclass runs this method and then adds a second bundle of its own.
 */
package com.lorletix.vrnotifications.extender;

import app.parcel.CollectionUtils2;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.vrnotifications.util.NotificationsSoundLoop;

/**
 * Class for adding VR-specific properties to a notification. The properties are written into a
 * nested bundle of the notification extras.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class VRNotificationExtender implements Notification.Extender {
  public static final String TAG = "VRNotificationExtender";
  public static final String EXTRA_MEDIA_ATTACHMENT_KEY = "media_attachment";
  public static final String EXTRA_MEDIA_ATTACHMENT_URI_KEY = "media_attachment_uri";
  public static final String EXTRA_AVATAR_URI_KEY = "user_avatar_uri";
  public static final String EXTRA_APP_ICON_URI_KEY = "app_icon_uri";
  public static final String EXTRA_SOUND_REQUEST_KEY = "has_sound";
  public static final String EXTRA_TOAST_REQUEST_KEY = "is_toast";
  public static final String EXTRA_FEED_REQUEST_KEY = "is_feed";
  public static final String EXTRA_REQUEST_ID_KEY = "request_id";
  public static final String EXTRA_SOUND_RESOURCE_KEY = "sound_resource_id";
  public static final String EXTRA_SOUND_LOOP_KEY = "sound_loop";

  /**
   * Key of the nested bundle inside the notification extras; readers must fetch this bundle first,
   * since none of the keys above sit at the top level.
   */
  public static final String EXTRA_VR_BUNDLE_EXTENSION = "vr_notifications.extensions";
  /**
   * Same string as NotifAttributeChecker.CUSTOM_APP_ATTRIBUTION_NAME_EXTRA, but here it is written
   * inside the nested bundle rather than the top-level extras.
   */
  public static final String EXTRA_APP_NAME_OVERRIDE = "custom_app_attribution_name";

  // Only written when set to something other than -1
  public static final String EXTRA_SYSTEM_ICON_COLOR_OVERRIDE_KEY =
      "system_icon_color_override";

  /**
   * Stored with putParcelable, so the bitmap itself travels with the notification, while the URI
   * fields below carry only strings.
   */
  @Nullable public Bitmap mMediaAttachment;
  @Nullable public String mMediaAttachmentUri;
  @Nullable public String mAvatarUri;
  @Nullable public String mAppIconUri;
  /**
   * These three flags default to false and are always written, so a reader finds an explicit false
   * rather than a missing key.
   */
  public boolean mWantsSound = false;
  public boolean mWantsToast = false;
  public boolean mWantsFeed = false;
  /**
   * Zero is the unset marker: extend skips the key, so a request id of 0 can never be sent.
   */
  public long mRequestId;
  /**
   * A resource id of 0 means no custom sound, and the key is then omitted.
   */
  public int mCustomSoundResource;
  @Nullable public NotificationsSoundLoop mSoundLoop;
  @Nullable public String mAppNameOverride;
  /**
   * -1 is the unset marker, so a color whose int value is -1 can never be written.
   */
  public int mSystemIconColorOverride = -1;

  @Override
  public Notification.Builder extend(final Notification.Builder builder) {
    // Values go into a separate bundle so these keys cannot collide with the builder's ordinary
    // extras.
    final Bundle bundle = CollectionUtils2.createBundle();
    bundle.putBoolean(VRNotificationExtender.EXTRA_SOUND_REQUEST_KEY, mWantsSound);
    bundle.putBoolean(VRNotificationExtender.EXTRA_TOAST_REQUEST_KEY, mWantsToast);
    bundle.putBoolean(VRNotificationExtender.EXTRA_FEED_REQUEST_KEY, mWantsFeed);

    // Custom sound resource
    if (mCustomSoundResource != 0) {
      bundle.putInt(VRNotificationExtender.EXTRA_SOUND_RESOURCE_KEY, mCustomSoundResource);
    }

    if (this.mRequestId != 0) {
      bundle.putLong(VRNotificationExtender.EXTRA_REQUEST_ID_KEY, this.mRequestId);
    }

    // TextUtils.isEmpty is true for both null and "", so an empty override is treated as absent.
    if (!TextUtils.isEmpty(mAppNameOverride)) {
      bundle.putString(VRNotificationExtender.EXTRA_APP_NAME_OVERRIDE, mAppNameOverride);
    }

    if (mSoundLoop != null) {
      // The enum's name(), not its ordinal, is stored, so a reader restores it with valueOf, and
      // renaming a constant changes the written value.
      bundle.putString(VRNotificationExtender.EXTRA_SOUND_LOOP_KEY, mSoundLoop.name());
    }

    if (mMediaAttachment != null) {
      bundle.putParcelable(VRNotificationExtender.EXTRA_MEDIA_ATTACHMENT_KEY, mMediaAttachment);
    }

    // URIs are checked only for null, so an empty string is still written, unlike the app name
    // override.
    if (mMediaAttachmentUri != null) {
      bundle.putString(VRNotificationExtender.EXTRA_MEDIA_ATTACHMENT_URI_KEY, mMediaAttachmentUri);
    }

    if (mAppIconUri != null) {
      bundle.putString(VRNotificationExtender.EXTRA_APP_ICON_URI_KEY, mAppIconUri);
    }

    if (mAvatarUri != null) {
      bundle.putString(VRNotificationExtender.EXTRA_AVATAR_URI_KEY, mAvatarUri);
    }

    if (mSystemIconColorOverride != -1) {
      bundle.putInt(VRNotificationExtender.EXTRA_SYSTEM_ICON_COLOR_OVERRIDE_KEY,
        mSystemIconColorOverride);
    }

    // putBundle replaces any earlier bundle under this key, so calling extend twice keeps only the
    // latest values.
    builder.getExtras().putBundle(VRNotificationExtender.EXTRA_VR_BUNDLE_EXTENSION, bundle);
    return builder;
  }
}
