/*
 * Talks to a separate config service app through that app's content provider. getParamsMapContent
 * loads the params map from this app's assets. queryService reads one value per provider query,
 * with the session info added as URI parameters. subscribe sends the params maps and a binder
 * through the provider's call(), so the service can answer later. startMarker and handleSource
 * keep per-client side state: the performance marker of a call and the source of the last value.
 * The same-signature wrappers only forward to these methods.
 */
package app.parcel;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.facebook.mobileconfigservice.service.ParamsMapWrapper;
import com.facebook.quicklog.LightweightQuickPerformanceLogger;
import com.lorletix.deviceconfigclient.APIPicker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client side of the mobileconfig service app: reads the params map asset, queries single values
 * from the service's provider and subscribes with a binder callback through the provider's call().
 */
public abstract class MobileConfigClient {
  public static final String TAG = "MobileConfigBaseClient";
  public static final String PARAMS_MAP_FILE = "params_map.txt";

  public final Context mContext;
  public final String mServicePackage;
  @Nullable public LightweightQuickPerformanceLogger mQpl;
  @Nullable public APIPicker mServiceAPIPicker;
  public final Map<String, List<ConfigContentObserver>> mMobileConfigContentObservers = new HashMap<>();
  public final Handler mChangeListenerHandler = new Handler(Looper.getMainLooper());
  @Nullable public MobileConfigCallback subscribeCallback;
  /**
   * Written only through handleSource; null until a source has been recorded.
   */
  @Nullable public MobileConfigValueSource mLastValueSource;

  public MobileConfigClient(Context context, String servicePackage) {
    mContext = context;
    mServicePackage = servicePackage;
  }

  /** Reads the asset {@code <dir>params_map.txt}; null when it is missing (logged unless quiet). */
  @Nullable
  public String getParamsMapContent(String assetDir, boolean quietIfMissing) {
    try (InputStream in = mContext.getAssets().open(assetDir + PARAMS_MAP_FILE)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // With a non-empty buffer, InputStream.read returns a positive count or -1 at the end, so
      // the loop copies the whole asset in 8 KB chunks. The bytes are decoded as UTF-8 once at the
      // end, so a multi-byte character split across two chunks stays intact.
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toString(StandardCharsets.UTF_8.name());
    } catch (IOException e) {
      if (!quietIfMissing) {
        Log2.w(TAG, "Params map asset %s%s not readable: %s", assetDir, PARAMS_MAP_FILE, e);
      }
      return null;
    }
  }

  @Nullable
  public String getParamsMapText(String assetDir, boolean quietIfMissing) {
    return getParamsMapContent(assetDir, quietIfMissing);
  }

  public void logMissingProvider(String message) {
    ConfigEventLogger.log("provider", mServicePackage, message, false);
  }

  public void reportError(Exception e, String api) {
    Log2.e(TAG, e, api + " failed");
  }

  public void reportError(String message) {
    Log2.e(TAG, message);
  }

  public void reportException(Exception e, String api) {
    reportError(e, api);
  }

  public void logRequestFailure(Exception e, String api) {
    reportError(e, api);
  }

  /** Starts a performance marker for one service call and returns its id. */
  public static int startMarker(MobileConfigClient client, String api) {
    // The id is the API name's hash, so the same name always yields the same id. It is returned
    // even with no logger, so callers can use it without checking mQpl.
    int marker = api.hashCode();
    if (client.mQpl != null) {
      client.mQpl.markerStart(marker);
    }
    return marker;
  }

  public static int startQplMarker(MobileConfigClient client, String api) {
    return startMarker(client, api);
  }

  /** Appends the session info as query parameters. */
  public static Uri buildUri(MobileConfigClient client, Uri uri, Map<String, String> sessionInfo) {
    // buildUpon keeps any query the base URI already has. Entries are appended in the map's
    // iteration order and encoded by the builder; an empty map leaves the URI as it was.
    Uri.Builder builder = uri.buildUpon();
    for (Map.Entry<String, String> entry : sessionInfo.entrySet()) {
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
    return builder.build();
  }

  /**
   * Single-value query: projection {name}, selection = type name, selection args {default,
   * forceLog}. Returns the cursor on its first row (0 value, 1 source, optional 2 long), or null.
   */
  @Nullable
  public static Cursor queryService(MobileConfigClient client, String name, String defaultValue,
      String typeName, ConfigRequest request, Map<String, String> sessionInfo) {
    Cursor cursor = client.mContext.getContentResolver().query(
        buildUri(client, MobileConfigUris.CONFIG_URI, sessionInfo), new String[] {name}, typeName,
        new String[] {defaultValue, String.valueOf(request.forceLog)}, null);
    // An empty cursor is closed here and reported as null, so a non-null result always sits on its
    // first row. The caller owns that cursor and must close it.
    if (cursor != null && !cursor.moveToFirst()) {
      cursor.close();
      return null;
    }
    return cursor;
  }

  @Nullable
  public static Cursor queryValue(MobileConfigClient client, String name, String defaultValue,
      String typeName, ConfigRequest request, Map<String, String> sessionInfo) {
    return queryService(client, name, defaultValue, typeName, request, sessionInfo);
  }

  /** Records the source of the last value the service returned. */
  public static void handleSource(MobileConfigValueSource source, MobileConfigClient client) {
    client.mLastValueSource = source;
  }

  public static void recordValueSource(MobileConfigValueSource source, MobileConfigClient client) {
    handleSource(source, client);
  }

  /**
   * Subscribes this process: calls the provider's "subscribe" method with the params maps
   * (left out when the picker chose the no-params-map API), the session info and the callback
   * binder. The service answers through the binder (1 success, 2 one changed config, 3 changed configs).
   */
  public static void subscribe(MobileConfigClient client, MobileConfigCallback callback,
      @Nullable byte[] baseParamsMap, @Nullable Object unused1, @Nullable Object unused2,
      @Nullable byte[] addedParamsMap, Map<String, String> sessionInfo) {
    // Stored before the provider lookup, so it stays set even when subscribing fails below.
    client.subscribeCallback = callback;
    // try-with-resources closes the unstable client on every exit and skips close when acquire
    // returned null, which is why the null check can sit inside the block.
    try (ContentProviderClient provider = client.mContext.getContentResolver()
        .acquireUnstableContentProviderClient(MobileConfigUris.BASE_URI)) {
      if (provider == null) {
        client.logMissingProvider("subscribe: ContentProviderClient == null");
        callback.onSubscribeError("Service not found");
        return;
      }
      // Signalled before the call, so a failing call() reaches the callback as onServiceConnected
      // followed by onSubscribeError.
      callback.onServiceConnected();
      Bundle extras = new Bundle();
      APIPicker picker = client.mServiceAPIPicker;
      Integer apiType = picker == null ? ApiType.UNKNOWN : picker.pickApiType(client.mServicePackage);
      extras.putInt("api_type", apiType);
      if (!ApiType.NO_PARAMS_MAP_SUBSCRIBE.equals(apiType)) {
        // A null array is sent as a null entry, not left out; see wrap.
        extras.putParcelable("params_map", wrap(baseParamsMap));
        extras.putParcelable("added_params_map", wrap(addedParamsMap));
      }
      // Session entries go in after the others. A session key named api_type, params_map or
      // added_params_map replaces that entry, while one named callback is itself replaced by the
      // binder below.
      for (Map.Entry<String, String> entry : sessionInfo.entrySet()) {
        extras.putString(entry.getKey(), entry.getValue());
      }
      extras.putBinder("callback", new SubscribeCallbackImpl(client));
      provider.call("subscribe", Application.getProcessName(), extras);
    } catch (Exception e) {
      client.reportException(e, "subscribe");
      callback.onSubscribeError(e.toString());
    }
  }

  @Nullable
  private static ParamsMapWrapper wrap(@Nullable byte[] paramsMap) {
    // Only paramsMap is filled; the wrapper's hash and signature fields are not set here.
    if (paramsMap == null) {
      return null;
    }
    ParamsMapWrapper wrapper = new ParamsMapWrapper();
    wrapper.paramsMap = paramsMap;
    return wrapper;
  }
}
