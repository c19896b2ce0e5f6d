/*
 * Reads a boolean config value from the config service, falling back to the params-map default.
 * apply fetches the default, starts a performance marker, then rejects an empty name, queries the
 * service with a force-logged copy of the request, or handles an exception. Each path logs a
 * result event and records a value source on a request. Every failure path returns the default,
 * and any open cursor is closed in finally.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.Log2;
import app.parcel.ConfigEventLogger;
import app.parcel.DebugLog;
import app.parcel.MobileConfigClient;
import app.parcel.ConfigRequest;
import app.parcel.ValueMetadata;

import android.database.Cursor;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.facebook.quicklog.LightweightQuickPerformanceLogger;

import java.util.Map;

public final class MobileConfigBooleanGetter implements java.util.function.BiFunction {
    public final com.lorletix.deviceconfigclient.DeviceConfigClient client;

    public MobileConfigBooleanGetter(com.lorletix.deviceconfigclient.DeviceConfigClient client) {
        this.client = client;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object arg1, java.lang.Object arg2) {
        com.lorletix.deviceconfigclient.DeviceConfigClient client = this.client;
        String name = (String) arg1;
        ConfigRequest request = (ConfigRequest) arg2;

        Boolean defaultValue = client.mParamsMap.getBooleanParam(client.mAppContext, name);

        MobileConfigClient mobileConfigClient = client.mMobileConfigClient;
        boolean defaultBoolean = defaultValue;
        Map<String, String> contextMap = client.mSessionInfo;

        DebugLog.log("getBooleanWithOptions [%s], valueSource: %s", "MobileConfigBaseClient", name, request.result.source);

        Cursor cursor = null;
        // Errors are recorded on the caller's request until the logged copy exists.
        ConfigRequest loggedRequest = request;

        try {
            // The marker id returned here is used for every later point, annotation and end call
            // of this read.
            int configSource = MobileConfigClient.startMarker(mobileConfigClient, "getBoolean");
            boolean bool = false;

            // An empty name never reaches the service: the caller's own request gets
            // DEFAULT__INVALID_CONFIG_PARAM_NAME and the default is returned.
            if (name.isEmpty()) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__INVALID_CONFIG_PARAM_NAME;
                ConfigEventLogger.logResult("getBoolean", name, source.toString(), false);

                request.setSource(source);

                LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultBoolean;
            }

            // The service sees a force-logged copy; the copy shares the caller's result, so the
            // outcome is recorded for the caller too.
            ConfigRequest copyRequest = ConfigRequest.copy(request);
            copyRequest.forceLog = true;
            loggedRequest = copyRequest;

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "BEFORE_SERVICE_REQUEST_SENT");
            }

            // The default travels as text, e.g. false becomes "false", with "bool" as the type tag
            // and the session map as context.
            cursor = MobileConfigClient.queryService(mobileConfigClient, name, java.lang.Boolean.toString(defaultBoolean), "bool", copyRequest, contextMap);

            // A null cursor means the service query gave nothing back; the copy is marked
            // DEFAULT__SERVICE_NOT_FOUND and the local default is returned.
            if (cursor == null) {
                MobileConfigValueSource source = MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND;
                app.parcel.ConfigEventLogger.logResult("getBoolean", name, source.toString(), false);

                copyRequest.setSource(source);

                com.facebook.quicklog.LightweightQuickPerformanceLogger qpl = mobileConfigClient.mQpl;
                if (qpl != null) {
                    qpl.markerAnnotate(configSource, "FAILURE_CAUSE", source.toString());
                    mobileConfigClient.mQpl.markerEnd(configSource, (short) 3);
                }
                return defaultBoolean;
            }

            if (mobileConfigClient.mQpl != null) {
                mobileConfigClient.mQpl.markerPoint(configSource, "SERVICE_RESPONSE_RECEIVED");
            }

            // Column 0 holds the value as an int; any positive number reads as true, zero or
            // negative as false.
            if (cursor.getInt(0) > 0) {
                bool = true;
            }

            // Column 1 holds the value source code and the optional column 2 an experiment id;
            // with only two columns the id is -1.
            MobileConfigValueSource source = MobileConfigValueSource.fromInt(cursor.getInt(1));

            long experimentId = cursor.getColumnCount() > 2 ? cursor.getLong(2) : -1L;

            // One ValueMetadata is stored on both the copy and the caller's request, so each
            // reports the same source and experiment id.
            request.result = copyRequest.result = new ValueMetadata(source, experimentId);
            cursor.close();

            app.parcel.ConfigEventLogger.logResult("getBoolean", name, copyRequest.result.source.toString(), true);

            app.parcel.MobileConfigClient.handleSource(source, mobileConfigClient);

            return bool;
        } catch (Exception exception) {
            mobileConfigClient.reportError(exception, "getBoolean");
            app.parcel.Log2.error("MobileConfigBaseClient", "Cannot retrieve MC value", exception);

            loggedRequest.setSource(MobileConfigValueSource.DEFAULT__SERVICE_NOT_FOUND);

            return defaultBoolean;
        } finally {
            // Close errors are swallowed so cleanup cannot override the value already chosen by
            // the try or catch.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
