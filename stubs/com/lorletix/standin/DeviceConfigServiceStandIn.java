// Stand-in for the device-config (mobileconfig) service app's ContentProvider: another app on the
// device (package from the system property persist.ovr.deviceconfig.svc, authority
// "<package>.mobileconfig"). It answers the client's value queries, subscribe and exposure calls
// from a values file a run passes in (path in the Java system property VALUES_FILE_PROPERTY) and
// notifies the subscribed processes of changes.
package com.lorletix.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values file: one value a line, {@code config:param,type,value} with type bool, long, string or
 * double (the type names the client sends). A value the file holds is answered with source SERVER;
 * a single read of a name it lacks gets the client's default back with DEFAULT__PARAM_NOT_FOUND,
 * or DEFAULT__TYPE_MISMATCH when the type differs; a batch fetch leaves such names out.
 */
public class DeviceConfigServiceStandIn extends ContentProvider {
  public static final String TAG = "DeviceConfigServiceStandIn";
  public static final String VALUES_FILE_PROPERTY = "debug.q4b.deviceconfig_values";
  private static final String CALLBACK_DESCRIPTOR =
      "com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback";
  // MobileConfigValueSource codes (ordinals).
  private static final int SOURCE_SERVER = 1;
  private static final int SOURCE_PARAM_NOT_FOUND = 6;
  private static final int SOURCE_TYPE_MISMATCH = 7;

  /** One process that subscribed: its callback binder and the configs it observes. */
  public static final class Subscriber {
    public final String process;
    public final IBinder callback;
    public final boolean aidlChanges;
    public final Set<String> observedConfigs = new LinkedHashSet<>();

    Subscriber(String process, IBinder callback, boolean aidlChanges) {
      this.process = process;
      this.callback = callback;
      this.aidlChanges = aidlChanges;
    }
  }

  public final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
  /** "name:loggingId" of every exposure the client logged. */
  public final List<String> exposures = new CopyOnWriteArrayList<>();
  private String authority = "";

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
    authority = info.authority;
  }

  /** name -> {type, value}, read from the values file on each request. */
  private static Map<String, String[]> readValues() {
    Map<String, String[]> values = new HashMap<>();
    String path = System.getProperty(VALUES_FILE_PROPERTY);
    if (path == null || !new File(path).exists()) {
      return values;
    }
    try {
      for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
        String[] parts = line.split(",", 3);
        if (parts.length == 3) {
          values.put(parts[0], new String[] {parts[1], parts[2]});
        }
      }
    } catch (IOException e) {
      Log.w(TAG, "values file not readable", e);
    }
    return values;
  }

  private static int typeCode(String type) {
    switch (type) {
      case "bool": return 1;
      case "long": return 2;
      case "string": return 3;
      case "double": return 4;
      default: return 0;
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    List<String> path = uri.getPathSegments();
    if (path.isEmpty()) {
      // A process registers its observer of config <selection>; <sortOrder> is the process.
      for (Subscriber subscriber : subscribers) {
        if (subscriber.process.equals(sortOrder)) {
          subscriber.observedConfigs.add(selection);
        }
      }
      return null;
    }
    if (!"config".equals(path.get(0)) || projection == null) {
      return null;
    }
    Map<String, String[]> values = readValues();
    if (selection != null && !selection.isEmpty()) {
      return querySingle(values, projection[0], selection, selectionArgs[0]);
    }
    MatrixCursor cursor = new MatrixCursor(new String[] {
        "name", "type", "value", "logging_id", "sessionless", "request_key", "source"});
    for (String requestKey : projection) {
      int first = requestKey.indexOf(':');
      int second = first < 0 ? -1 : requestKey.indexOf(':', first + 1);
      String name = second < 0 ? requestKey : requestKey.substring(0, second);
      String[] value = values.get(name);
      if (value != null) {
        cursor.addRow(new Object[] {name, String.valueOf(typeCode(value[0])), value[1], null, null,
            requestKey, String.valueOf(SOURCE_SERVER)});
      }
    }
    return cursor;
  }

  private static Cursor querySingle(
      Map<String, String[]> values, String name, String type, String defaultValue) {
    String[] value = values.get(name);
    String text = defaultValue;
    int source = SOURCE_PARAM_NOT_FOUND;
    if (value != null) {
      if (value[0].equals(type)) {
        text = value[1];
        source = SOURCE_SERVER;
      } else {
        source = SOURCE_TYPE_MISMATCH;
      }
    }
    Object column = "bool".equals(type) ? (Boolean.parseBoolean(text) ? 1 : 0) : text;
    MatrixCursor cursor = new MatrixCursor(new String[] {"value", "source"});
    cursor.addRow(new Object[] {column, source});
    return cursor;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    if ("subscribe".equals(method) && extras != null) {
      IBinder callback = extras.getBinder("callback");
      if (callback == null) {
        return null;
      }
      for (Subscriber old : subscribers) {
        if (old.process.equals(arg)) {
          subscribers.remove(old);
        }
      }
      subscribers.add(new Subscriber(arg, callback,
          "true".equals(extras.getString("session_info_use_aidl_for_config_change_notification"))));
      transact(callback, 1, null);
      return new Bundle();
    }
    if ("log_exposures".equals(method) && extras != null) {
      ArrayList<String> names = extras.getStringArrayList("names");
      ArrayList<String> loggingIds = extras.getStringArrayList("logging_ids");
      for (int i = 0; names != null && loggingIds != null && i < names.size(); i++) {
        exposures.add(names.get(i) + ":" + loggingIds.get(i));
      }
      return new Bundle();
    }
    return null;
  }

  /** Tells every subscribed process that these params changed, the way it asked to be told. */
  public void notifyChanged(Collection<String> names) {
    Set<String> configs = new LinkedHashSet<>();
    for (String name : names) {
      int colon = name.indexOf(':');
      configs.add(colon < 0 ? name : name.substring(0, colon));
    }
    Uri base = Uri.parse("content://" + authority);
    for (Subscriber subscriber : subscribers) {
      if (subscriber.aidlChanges) {
        transact(subscriber.callback, 3, new ArrayList<>(configs));
        continue;
      }
      for (String config : configs) {
        if (subscriber.observedConfigs.contains(config)) {
          getContext().getContentResolver().notifyChange(
              base.buildUpon().appendPath(config).appendPath(subscriber.process).build(), null);
        }
      }
    }
  }

  private static void transact(IBinder binder, int code, List<String> configs) {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
      if (configs != null) {
        data.writeStringList(configs);
      }
      binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } catch (Exception e) {
      Log.w(TAG, "subscribe callback failed", e);
    } finally {
      data.recycle();
    }
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
