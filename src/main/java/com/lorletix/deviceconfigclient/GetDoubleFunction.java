/*
 * Reads one double config value from the mobile config service for a parameter name, and records
 * the value's source and logging id on the request object passed in. The default comes from the
 * params map. That same default is sent with the query and returned on each failure path: an empty
 * name, no cursor, or any exception. A performance marker brackets the call when a logger is
 * present.
 */
package com.lorletix.deviceconfigclient;

import android.database.Cursor;

import app.parcel.ConfigEventLogger;
import app.parcel.ConfigRequest;
import app.parcel.ValueMetadata;
import app.parcel.Log2;
import app.parcel.MobileConfigClient;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.facebook.quicklog.LightweightQuickPerformanceLogger;

import java.util.Map;
import java.util.function.BiFunction;

public final class GetDoubleFunction implements BiFunction {
    public final DeviceConfigClient client;

    public GetDoubleFunction(DeviceConfigClient deviceConfigClient) {
        this.client = deviceConfigClient;
    }

    // Reads a double through the mobile config service; every failure falls back to the params map default.
    @Override
    public final Object apply(Object configParamName, Object onValueFetchedCallback) {
        DeviceConfigClient deviceConfigClient = this.client;
        String paramName = (String) configParamName;
        ConfigRequest callback = (ConfigRequest) onValueFetchedCallback;
        Object defaultObject = ParamsMap.resolveParamDefault(deviceConfigClient.mAppContext, deviceConfigClient.mParamsMap, paramName);
        // A params-map default that is not a Double, such as a Long or null, is replaced by
        // ParamsMap.DEFAULT_DOUBLE rather than converted.
        Double defaultDouble = defaultObject instanceof Double ? (Double) defaultObject : ParamsMap.DEFAULT_DOUBLE;
        MobileConfigClient mobileConfigClient = deviceConfigClient.mMobileConfigClient;
        double defaultValue = defaultDouble;
        Map<String, String> sessionInfo = deviceConfigClient.mSessionInfo;
        // activeCallback starts as the caller's request, so an exception thrown before the copy
        // below still records the failure source on the caller's object.
        ConfigRequest activeCallback = callback;
        Cursor cursor = null;
        try {
            // The marker starts before the name check so the empty-name case is also timed and
            // ended.
            int markerId = MobileConfigClient.startMarker(mobileConfigClient, "getDouble");
            // An empty name is rejected locally with no service query; the source goes on the
            // caller's request, and the marker is ended with action 3 only when a logger exists.
            if (paramName.isEmpty()) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__INVALID_CONFIG_PARAM_NAME;
                ConfigEventLogger.logFetch("getDouble", paramName, source.toString(), false);
                callback.setSource(source);
                LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(markerId, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(markerId, (short) 3);
                }
                return defaultValue;
            }
            // From here on, the copy marked as requested is sent; it shares the caller's result, so
            // results are recorded for the caller too.
            ConfigRequest copiedCallback = ConfigRequest.copy(callback);
            copiedCallback.forceLog = true;
            activeCallback = copiedCallback;
            LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
            if (qpl != null) {
                qpl.markerPoint(markerId, "BEFORE_SERVICE_REQUEST_SENT");
            }
            // The default is sent as its Double.toString text, so 0.5 becomes "0.5", together with
            // the type name "double" and the session info map.
            cursor = MobileConfigClient.queryValue(mobileConfigClient, paramName, Double.toString(defaultValue), "double",
                    activeCallback, sessionInfo);
            // A null cursor means no service answered; unlike the empty-name path, this path sets
            // the failure source on the copy, then returns the default.
            if (cursor == null) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND;
                ConfigEventLogger.logFetch("getDouble", paramName, source.toString(), false);
                activeCallback.setSource(source);
                LightweightQuickPerformanceLogger failureQpl = mobileConfigClient.mQpl;
                if (failureQpl != null) {
                    failureQpl.markerAnnotate(markerId, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(markerId, (short) 3);
                }
                return defaultValue;
            }
            LightweightQuickPerformanceLogger responseQpl = mobileConfigClient.mQpl;
            if (responseQpl != null) {
                responseQpl.markerPoint(markerId, "SERVICE_RESPONSE_RECEIVED");
            }
            // Column 0 holds the value and column 1 the source code; column 2 is optional, so a
            // two-column cursor yields a logging id of -1.
            double value = cursor.getDouble(0);
            MobileConfigValueSource source = MobileConfigValueSource.fromInt(cursor.getInt(1));
            long loggingId = cursor.getColumnCount() > 2 ? cursor.getLong(2) : -1L;
            // The same ValueMetadata is stored on both the caller's request and the copy, so the
            // caller sees the source and logging id even though the copy was the one sent.
            callback.result = activeCallback.result = new ValueMetadata(source, loggingId);
            ConfigEventLogger.logFetch("getDouble", paramName, activeCallback.result.source.toString(), true);
            MobileConfigClient.recordValueSource(source, mobileConfigClient);
            return value;
        } catch (Exception e) {
            mobileConfigClient.reportException(e, "getDouble");
            Log2.logException("MobileConfigBaseClient", "Cannot retrieve MC value", e);
            activeCallback.setSource(MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND);
            return defaultValue;
        } finally {
            // The cursor is closed on every path that opened one, and an exception from close is
            // swallowed so it cannot replace the value already chosen for return.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
