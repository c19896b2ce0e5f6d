/*
 * Reads a string config value from the config service, with the params-map string as fallback.
 * apply gets that default, starts a performance marker, then rejects an empty name, sends a
 * force-logged copy of the request to the service, or handles an exception. Each path logs a
 * result event and records a value source, and each failure path returns the default unchanged.
 * The cursor is closed in finally whichever way the method leaves.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.Log2;
import app.parcel.ConfigEventLogger;
import app.parcel.MobileConfigClient;
import app.parcel.ConfigRequest;
import app.parcel.ValueMetadata;

import android.database.Cursor;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.facebook.quicklog.LightweightQuickPerformanceLogger;

import java.util.Map;

public final class MobileConfigStringGetter implements java.util.function.BiFunction {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public MobileConfigStringGetter(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg1, java.lang.Object arg2) {
        com.lorletix.deviceconfigclient.DeviceConfigClient client = this.client;
        String paramName = (String) arg1;
        ConfigRequest request = (ConfigRequest) arg2;
        // Unlike the boolean and long getters, this default goes to the service as is, with no
        // string conversion.
        String defaultValue = client.mParamsMap.getStringParam(client.mAppContext, paramName);

        MobileConfigClient mobileConfigClient = client.mMobileConfigClient;
        Map<String, String> sessionInfo = client.mSessionInfo;
        Cursor cursor = null;
        // Errors are recorded on the caller's request until the logged copy exists.
        ConfigRequest loggedRequest = request;

        try {
            // The marker id returned here is used for every later point, annotation and end call
            // of this read.
            int configSource = MobileConfigClient.startMarker(mobileConfigClient, "getString");

            // An empty name never reaches the service; the caller's request is marked
            // DEFAULT__INVALID_CONFIG_PARAM_NAME.
            if (paramName.isEmpty()) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__INVALID_CONFIG_PARAM_NAME;
                ConfigEventLogger.logResult("getString", paramName, source.toString(), false);

                request.setSource(source);

                LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultValue;
            }

            // Only the copy is force-logged and sent; it shares the caller's result, so results and
            // errors are recorded for the caller too.
            ConfigRequest copy = ConfigRequest.copy(request);
            copy.forceLog = true;
            loggedRequest = copy;

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "BEFORE_SERVICE_REQUEST_SENT");
            }

            // The call carries the name, the default, the "string" type tag, the force-logged copy
            // and the session info.
            cursor = MobileConfigClient.queryService(mobileConfigClient, paramName, defaultValue, "string", copy, sessionInfo);

            // A null cursor marks the copy with DEFAULT__SERVICE_NOT_FOUND and returns the
            // default.
            if (cursor == null) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND;
                app.parcel.ConfigEventLogger.logResult("getString", paramName, source.toString(), false);

                copy.setSource(source);

                com.facebook.quicklog.LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE",
                            MobileConfigValueSource.DEFAULT__INVALID_CONFIG_PARAM_NAME.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }

                qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultValue;
            }

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "SERVICE_RESPONSE_RECEIVED");
            }

            // The value comes from column 0 as text and the source code from column 1; a third
            // column, if any, holds the experiment id, otherwise -1 is used.
            String value = cursor.getString(0);
            MobileConfigValueSource source = MobileConfigValueSource.fromInt(cursor.getInt(1));

            long experimentId = cursor.getColumnCount() > 2 ? cursor.getLong(2) : -1L;

            // One ValueMetadata is stored on both the copy and the caller's request, so each
            // reports the same source and experiment id.
            request.result = copy.result = new ValueMetadata(source, experimentId);

            String resultStr = copy.result.source.toString();
            app.parcel.ConfigEventLogger.logResult("getString", paramName, resultStr, true);

            app.parcel.MobileConfigClient.handleSource(source, mobileConfigClient);
            return value;
        } catch (Exception e) {
            mobileConfigClient.reportError(e, "getString");
            Log2.error("MobileConfigBaseClient", "Cannot retrieve MC value", e);

            MobileConfigValueSource errorSource = MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND;
            loggedRequest.setSource(errorSource);

            return defaultValue;
        } finally {
            // Close errors are swallowed so cleanup cannot replace the value already chosen.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {}
            }
        }
    }
}
