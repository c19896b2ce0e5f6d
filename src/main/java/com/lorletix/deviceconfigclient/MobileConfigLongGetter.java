/*
 * Reads a long config value from the config service, falling back to a locally resolved default.
 * apply resolves that default, starts a performance marker, then either rejects an empty name,
 * sends a force-logged copy of the request to the service, or handles an exception. Every path
 * logs a result event and sets a value source on a request, and every failure path returns the
 * default. Any cursor opened is closed in finally.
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

public final class MobileConfigLongGetter implements java.util.function.BiFunction {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public MobileConfigLongGetter(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg1, java.lang.Object arg2) {
        com.lorletix.deviceconfigclient.DeviceConfigClient client = this.client;
        java.lang.String name = (java.lang.String) arg1;
        ConfigRequest request = (ConfigRequest) arg2;

        // DEFAULT_LONG is the fallback unless the params map resolves the name to a Long, matching
        // LongParamLookup.
        java.lang.Long defaultValue = com.lorletix.deviceconfigclient.ParamsMap.DEFAULT_LONG;
        java.lang.Object object = com.lorletix.deviceconfigclient.ParamsMap.resolveParamDefault(client.mAppContext, client.mParamsMap, name);
        if (object instanceof java.lang.Long) {
            defaultValue = (java.lang.Long) object;
        }

        MobileConfigClient mobileConfigClient = client.mMobileConfigClient;

        long defaultLong = defaultValue;
        java.util.Map<java.lang.String, java.lang.String> sessionInfo = client.mSessionInfo;
        android.database.Cursor cursor = null;
        // Errors are recorded on the caller's request until the logged copy exists.
        ConfigRequest loggedRequest = request;

        try {
            // The marker id returned here ties together every later point, annotation and end call
            // for this read.
            int configSource = MobileConfigClient.startMarker(mobileConfigClient, "getLong");

            // An empty name skips the service entirely and marks the caller's own request with
            // DEFAULT__INVALID_CONFIG_PARAM_NAME.
            if (name.isEmpty()) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__INVALID_CONFIG_PARAM_NAME;
                ConfigEventLogger.logResult("getLong", name, source.toString(), false);

                request.setSource(source);
                LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;

                // Marker annotation and end happen only when a performance logger is present; the
                // return value does not depend on it.
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultLong;
            }

            // The service gets a force-logged copy; the copy shares the caller's result, so the
            // outcome is recorded for the caller too.
            ConfigRequest copy = ConfigRequest.copy(request);
            copy.forceLog = true;
            loggedRequest = copy;

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "BEFORE_SERVICE_REQUEST_SENT");
            }

            // The default is sent as decimal text, e.g. 42 becomes "42", with "long" as the type
            // tag and the session info as context.
            cursor = MobileConfigClient.queryService(
                    mobileConfigClient,
                    name,
                    java.lang.Long.toString(defaultLong),
                    "long",
                    copy,
                    sessionInfo
            );

            // No cursor means the service could not be reached; the copy is marked
            // DEFAULT__SERVICE_NOT_FOUND and the default returned.
            if (cursor == null) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND;
                app.parcel.ConfigEventLogger.logResult("getLong", name, source.toString(), false);

                copy.setSource(source);
                String sourceString = source.toString();
                com.facebook.quicklog.LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;

                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", sourceString);
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultLong;
            }

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "SERVICE_RESPONSE_RECEIVED");
            }

            // Column 0 is the value and column 1 the source code; column 2, when present, is the
            // experiment id, else -1.
            long value = cursor.getLong(0);
            MobileConfigValueSource source = MobileConfigValueSource.fromInt(cursor.getInt(1));

            long experimentId = cursor.getColumnCount() > 2 ? cursor.getLong(2) : -1L;

            // The same ValueMetadata instance goes on the copy and the caller's request, so both
            // report one source and experiment id.
            request.result = copy.result = new ValueMetadata(source, experimentId);
            String sourceString = copy.result.source.toString();

            app.parcel.ConfigEventLogger.logResult("getLong", name, sourceString, true);

            app.parcel.MobileConfigClient.handleSource(source, mobileConfigClient);
            return value;
        } catch (Exception e) {
            mobileConfigClient.reportError(e, "getLong");
            app.parcel.Log2.error("MobileConfigBaseClient", "Cannot retrieve MC value", e);
            loggedRequest.setSource(MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND);

            return defaultLong;
        } finally {
            // Exceptions from close are swallowed so cleanup never replaces the chosen return
            // value.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
