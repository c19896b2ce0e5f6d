/*
 * Writes debug export text to a named file in a debug subdirectory of the app's files directory,
 * and keeps one update listener per value type (Boolean, Double, Long, String) that logs each
 * update at debug level. The context supplies the files directory and is the target for telemetry
 * on write failures; the memory state is kept in a field.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.FileUtils;
import app.parcel.Log2;

import android.content.Context;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigClientDebugHelper {
    public static final String CONFIG_PARAM_INNER_SEPARATOR = ":";
    public static final String DEVICE_CONFIG_DEBUG_DIRECTORY = "device_config_debug";
    public static final String DUMP_FILE_NAME = "device_config_debug_values.txt";
    public static final String DUMP_FILE_VERSION_1 = "dc_dump:v1";
    public static final String EMPTY_CONFIG_PARAM = "__DEVICE_CONFIG_EMPTY_VALUE__";
    public static final int MAX_MESSAGE_LENGTH = 3900;
    public static final String NOT_AVAILABLE = "N/A";
    public static final String TAG = "DeviceConfigClientDebugHelper";
    public final Context mContext;
    public final ConfigMemoryState mMemoryState;

    public final UpdateListener<Boolean> mBooleansUpdateListener = new UpdateListener<>();
    public final UpdateListener<Double> mDoublesUpdateListener = new UpdateListener<>();
    public final UpdateListener<Long> mLongsUpdateListener = new UpdateListener<>();
    public final UpdateListener<String> mStringsUpdateListener = new UpdateListener<>();

    public DeviceConfigClientDebugHelper(Context context, ConfigMemoryState configMemoryState) {
        this.mContext = context;
        this.mMemoryState = configMemoryState;
    }

    /** Logs each value update of one type at debug level. */
    public static class UpdateListener<T> {
        /**
         * Logs the pair's value, logging id and source plus the sessionless flag; the pair must be
         * non-null because its fields are read directly.
         */
        public final void onUpdated(String paramName, ValueLoggingIdPair<T> pair, boolean sessionless) {
            Log2.d(TAG, "Updated %s = %s (loggingId=%s, source=%s, sessionless=%b)",
                    paramName, pair.mValue, pair.mLoggingId, pair.mSource, sessionless);
        }
    }

    /**
     * Delegates unchanged to writeDebugDumpFile, so export and dump writes share one path and the
     * same failure handling.
     */
    public final void writeToExportFile(String contentToWrite, String fileName, @Nullable String prefixInfo) {
        writeDebugDumpFile(contentToWrite, fileName, prefixInfo);
    }

    public final void writeDebugDumpFile(String contentToWrite, String fileName, @Nullable String prefixInfo) {
        try {
            // The mkdirs result is ignored: an existing directory just returns false, and a
            // directory that cannot be created makes the FileOutputStream below throw
            // FileNotFoundException, which the IOException handler catches.
            File destinationDirectory = FileUtils.resolveFile(this.mContext.getFilesDir(), DEVICE_CONFIG_DEBUG_DIRECTORY);
            destinationDirectory.mkdirs();
            File destination = FileUtils.resolveFile(destinationDirectory, fileName);
            // FileOutputStream opened without append truncates any existing file of that name, so
            // each write replaces the previous file contents rather than adding to them.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(destination));
            // A null prefix writes the content alone; a non-null prefix is written ahead of the
            // content, built from the prefix and a newline.
            if (prefixInfo != null) {
                writer.write(BooleanUtils.concat(prefixInfo, "\n", CollectionUtils.emptyList()));
            }
            writer.write(contentToWrite);
            writer.close();
            Log2.logf(TAG, "Wrote export content to %s", destination.getCanonicalPath());
            Log2.logfArgs(TAG, "##Maui##: Wrote export content to %s", destination.getCanonicalPath());
        } catch (IOException e) {
            Object[] objArr = new Object[]{e};
            DeviceConfigTelemetryLogger.logInternalClientError(this.mContext, e);
            Log2.logfArgs(TAG, "##Maui##: Exception while writing export content.", objArr);
        }
    }
}
