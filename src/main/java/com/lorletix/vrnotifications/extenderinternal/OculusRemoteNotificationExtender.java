/*
 * Adds remote-notification data in two steps. It first runs the parent extend, which stores the
 * parent's nested bundle under "vr_notifications.extensions". It then builds a second bundle and
 * stores it under "vr_notifications.network_extensions", so both bundles sit side by side in the
 * same builder extras. Each field is written only when set. Strings are checked for non-empty or
 * non-null, and the fbid for non-zero. The JSON data and the URI are stored in their string form.
 * The requesting app is stored as a small JSON object with package and appid keys. Because extend
 * is final, subclasses cannot change this sequence.
 */
package com.lorletix.vrnotifications.extenderinternal;

import app.parcel.CollectionUtils2;
import app.parcel.Log2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.vrnotifications.extender.VRNotificationExtender;
import com.lorletix.vrnotifications.util.NotificationsDisplayDuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds remote notification properties to a notification, on top of the properties written by
 * {@link VRNotificationExtender}.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
@SuppressLint({"BadMethodUse-android.net.Uri.parse"})
public class OculusRemoteNotificationExtender extends VRNotificationExtender {
  public static final String TAG = OculusRemoteNotificationExtender.class.getSimpleName();

  public @Nullable String mNotifCategory;
  // Not marked Nullable, but extend guards it with TextUtils.isEmpty, so a null value just omits
  // the key.
  public String mNotificationType;
  public @Nullable String mNdid;
  public long mFbid;
  public @Nullable JSONObject mExtraData;
  // Written with toString(), so readers have to parse the string back into a Uri.
  public @Nullable Uri mOculusButtonOverride;
  public @Nullable String mActionDisplayType;
  public @Nullable Pair<String, Long> mRequestingApp;
  public @Nullable NotificationsDisplayDuration mDisplayDuration;

  // Hides the parent's constant with a different key. The parent's extend names
  // VRNotificationExtender.EXTRA_VR_BUNDLE_EXTENSION explicitly, so the two bundles never
  // overwrite each other.
  public static final String EXTRA_VR_BUNDLE_EXTENSION = "vr_notifications.network_extensions";
  public static final String EXTRA_NOTIFICATION_TYPE_KEY = "remote_notification_type";
  public static final String EXTRA_NOTIFICATION_CATEGORY_KEY = "remote_notification_category";
  public static final String EXTRA_NOTIFICATION_NDID_KEY = "remote_notification_ndid";
  public static final String EXTRA_NOTIFICATION_FBID_KEY = "remote_notification_fbid";
  public static final String EXTRA_NOTIFICATION_EXTRA_DATA_KEY = "remote_extra_data";
  public static final String EXTRA_OCULUS_BUTTON_OVERRIDE = "remote_oculus_button_override_uri";
  public static final String REMOTE_REQUEST_ON_BEHALF = "remote_request_on_behalf";
  public static final String PACKAGE_SUB_KEY = "package";
  public static final String APP_ID_SUB_KEY = "appid";
  // Same string as NotifAttributeChecker.KEY_AUI_NOTIF_DURATION, but written inside this nested
  // bundle.
  public static final String EXTRA_DISPLAY_DURATION_KEY = "aui_notif_duration";

  public OculusRemoteNotificationExtender() {}

  public OculusRemoteNotificationExtender(int unused) {}

  @Override
  public final Notification.Builder extend(final Notification.Builder builder) {
    // Call the original extend function.
    super.extend(builder);
    // This is a separate bundle from the one the parent just stored; fields here are not added to
    // the parent's bundle.
    final Bundle bundle = CollectionUtils2.createBundle();
    if (!TextUtils.isEmpty(this.mNotificationType)) {
      bundle.putString(EXTRA_NOTIFICATION_TYPE_KEY, this.mNotificationType);
    }

    if (!TextUtils.isEmpty(this.mNotifCategory)) {
      bundle.putString(EXTRA_NOTIFICATION_CATEGORY_KEY, this.mNotifCategory);
    }

    // Zero is the unset marker, so an fbid of 0 is never written.
    if (this.mFbid != 0) {
      bundle.putLong(EXTRA_NOTIFICATION_FBID_KEY, this.mFbid);
    }

    if (!TextUtils.isEmpty(this.mNdid)) {
      bundle.putString(EXTRA_NOTIFICATION_NDID_KEY, this.mNdid);
    }

    if (this.mExtraData != null) {
      // Stored as JSON text rather than a Bundle, so readers must parse it with JSONObject.
      bundle.putString(EXTRA_NOTIFICATION_EXTRA_DATA_KEY, this.mExtraData.toString());
    }
    if (this.mOculusButtonOverride != null) {
      bundle.putString(EXTRA_OCULUS_BUTTON_OVERRIDE, this.mOculusButtonOverride.toString());
    }

    // Checked only for null, so an empty string is still written, unlike the type, category and
    // ndid.
    if (this.mActionDisplayType != null) {
      bundle.putString("oculus_notification_action_display_type", this.mActionDisplayType);
    }

    // Requesting on behalf of
    if (this.mRequestingApp != null) {
      // Bundle the app info
      final JSONObject json = CollectionUtils2.createJsonObject();
      // If a put fails, the error is only logged, and whatever the object holds so far is still
      // serialized and written below.
      try {
        json.put(PACKAGE_SUB_KEY, this.mRequestingApp.first);
        json.put(APP_ID_SUB_KEY, this.mRequestingApp.second);
      } catch (final JSONException exception) {
        Log2.error(TAG, "Unable to place requesting package data into json bundle", exception);
      }

      // For example, package "com.example.app" with id 42 yields a string such as
      // {"package":"com.example.app","appid":42}.
      bundle.putString(REMOTE_REQUEST_ON_BEHALF, json.toString());
    }

    if (this.mDisplayDuration != null) {
      // The enum name is stored, so readers restore it with valueOf.
      bundle.putString(EXTRA_DISPLAY_DURATION_KEY, this.mDisplayDuration.name());
    }

    // putBundle replaces any earlier remote bundle, so repeated extend calls keep only the latest
    // values.
    builder.getExtras().putBundle(EXTRA_VR_BUNDLE_EXTENSION, bundle);
    return builder;
  }
}
