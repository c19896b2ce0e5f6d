/*
 * Answers debugging broadcasts for the device config client. It can dump every queried value to
 * the log or a file, show troubleshooting info or the predicted values for one param, export the
 * in-memory value cache as JSON, or export a sorted access log. Each broadcast first fetches the
 * shared client from DeviceConfigHolder and stores it and its debug helper in fields that the
 * branches and logDebug read. The four typed value maps of ConfigMemoryState (boolean, double,
 * long, string) are read one after another, each under its own lock object, so a read across all
 * types is not one atomic snapshot. Every export file name must pass isPlainFileName before
 * anything is written.
 */
package com.lorletix.deviceconfigclient;

import static com.lorletix.deviceconfigclient.DeviceConfigClientDebugHelper.MAX_MESSAGE_LENGTH;

import common.EntryHelpers;
import common.Factories;
import common.JsonHelpers;
import app.parcel.Log2;
import common.MapHelpers;
import common.MiscHelpers;
import common.ReceiverBase;
import app.parcel.ReceiverHandler;
import app.parcel.StringHelpers;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.shared.Constants;
import com.lorletix.deviceconfigclient.shared.JsonParamComparator;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("AvoidSubClassing")
@Nullsafe(Nullsafe.Mode.LOCAL)
public class DeviceConfigClientDebugReceiver extends ReceiverBase {

  public static final String TAG = DeviceConfigClientDebugReceiver.class.getSimpleName();

  // Internal intent name for debugging purposes.
  public static final String DC_CLIENT_HISTORY = "oculus.intent.action.DC_CLIENT_HISTORY";
  /**
   * Logs the value the next GET returns and the value after an app restart, for the param named by
   * INTENT_EXTRA_PARAM_NAME.
   */
  public static final String DC_CLIENT_PREDICT = "oculus.intent.action.DC_CLIENT_PREDICT";
  public static final String DC_CLIENT_TROUBLESHOOT =
      "oculus.intent.action.DC_CLIENT_TROUBLESHOOT";
  /**
   * Exports the merged value cache as JSON, but only when the client reports a debug environment.
   */
  public static final String DC_EXPORT_CLIENT_CACHE =
      "oculus.intent.action.DC_EXPORT_CLIENT_CACHE";

  // This intent exports the client access log as JSON to a file.
  // It is ignored on user builds.
  public static final String DC_EXPORT_CLIENT_ACCESS_LOG =
      "oculus.intent.action.DC_EXPORT_CLIENT_ACCESS_LOG";

  /**
   * Default name for the access log export when INTENT_EXTRA_FILE_NAME is absent.
   */
  public static final String CLIENT_ACCESS_LOG_FILE_NAME =
      "device_config_client_access_log.json";

  /**
   * Names the param for the troubleshoot and predict actions; if it is missing, those branches
   * return early.
   */
  public static final String INTENT_EXTRA_PARAM_NAME = "config_param";
  /**
   * Only the history action reads this; when true the dump is written to a file instead of the
   * log.
   */
  public static final String INTENT_EXTRA_EXPORT_TO_FILE = "export";
  /**
   * Optional export file name; each export branch applies its own default when it is absent.
   */
  public static final String INTENT_EXTRA_FILE_NAME = "file_name";
  /**
   * Reassigned on every broadcast before the switch runs, so it stays null only until the first
   * broadcast.
   */
  public @Nullable DeviceConfigClient mDeviceConfigClient = null;
  public @Nullable DeviceConfigClientDebugHelper mDebugHelper = null;

  /**
   * Accepts only a bare name with no directory part. File.getName keeps the last path segment, so
   * "a/b.txt" becomes "b.txt", fails the equality check and is rejected. "", "." and ".." are
   * rejected explicitly.
   */
  private static boolean isPlainFileName(String name) {
    return !name.isEmpty()
        && !".".equals(name)
        && !"..".equals(name)
        && new File(name).getName().equals(name);
  }

  /**
   * Prints nothing until a broadcast has set mDeviceConfigClient, and nothing outside a debug
   * environment.
   */
  private void logDebug(String format, Object... args) {
    if (mDeviceConfigClient != null && mDeviceConfigClient.isDebugEnvironment()) {
      Log2.debugFormat(TAG, format, args);
    }
  }

  @Override
  public final void handleBroadcast(Context context, Intent intent, ReceiverHandler handler) {
    String action = intent.getAction();
    // Without an action no branch can be chosen, so the broadcast is dropped after a warning.
    if (action == null) {
      Log2.warn(TAG, "Received null action");
      return;
    }

    DeviceConfigClient deviceConfigClient;
    deviceConfigClient = DeviceConfigHolder.getClient(context);
    // Refreshing the fields here lets logDebug and every branch below see the client for this
    // context.
    mDeviceConfigClient = deviceConfigClient;
    mDebugHelper = mDeviceConfigClient.mDeviceConfigClientDebugHelper;

    switch (action) {
      case DC_CLIENT_HISTORY:
        Log2.debug(TAG, "Received DC_CLIENT_HISTORY intent broadcast");

        logDebug(
            "##Maui##: %s: Received DC_CLIENT_HISTORY intent broadcast.",
            Application.getProcessName());
        // Defaults to false, so the dump goes to the log unless export is requested.
        boolean export = intent.getBooleanExtra(INTENT_EXTRA_EXPORT_TO_FILE, false);
        String specifiedFileName = intent.getStringExtra(INTENT_EXTRA_FILE_NAME);
        if (mDebugHelper != null) {
          ConfigMemoryState memoryState = mDebugHelper.mMemoryState;
          // All four typed maps are copied into one map, holding only one lock at a time.
          HashMap queriedValues = Factories.newHashMap();
          synchronized (memoryState.mBooleanValuesLock) {
            Iterator iterator = MiscHelpers.entryIterator(memoryState.mBooleanValues);
            while (iterator.hasNext()) {
              MapHelpers.putNextEntry(iterator, queriedValues);
            }
          }
          synchronized (memoryState.mDoubleValuesLock) {
            Iterator iterator = MiscHelpers.entryIterator(memoryState.mDoubleValues);
            while (iterator.hasNext()) {
              MapHelpers.putNextEntry(iterator, queriedValues);
            }
          }
          synchronized (memoryState.mLongValuesLock) {
            Iterator iterator = MiscHelpers.entryIterator(memoryState.mLongValues);
            while (iterator.hasNext()) {
              MapHelpers.putNextEntry(iterator, queriedValues);
            }
          }
          synchronized (memoryState.mStringValuesLock) {
            Iterator iterator = MiscHelpers.entryIterator(memoryState.mStringValues);
            while (iterator.hasNext()) {
              MapHelpers.putNextEntry(iterator, queriedValues);
            }
          }
          // Builds one newline-terminated line per entry: the key written by
          // EntryHelpers.appendKey, followed by the value.
          StringBuilder builder = Factories.newStringBuilder();
          Iterator iterator = MiscHelpers.entryIterator(queriedValues);
          while (iterator.hasNext()) {
            Map.Entry entry = EntryHelpers.nextEntry(iterator);
            EntryHelpers.appendKey(Factories.getKeyString(entry), builder);
            builder.append(entry.getValue());
            builder.append("\n");
          }
          String dump = builder.toString();
          if (!export) {
            // Log the dump in chunks of fewer than MAX_MESSAGE_LENGTH (3900) characters; longer
            // lines are split.
            String[] lines = dump.split("\n");
            // Neighbouring short lines are merged into one log call while the chunk stays under
            // MAX_MESSAGE_LENGTH characters. A single line over it is logged in slices of
            // MAX_MESSAGE_LENGTH characters. For example, a 9000-character line is logged as 3900,
            // 3900 and 1200.
            int i = 0;
            while (i < lines.length) {
              String line = lines[i];
              // The index moves past the current line first, so the merging loop below starts at
              // the next line.
              i++;
              if (line.length() > MAX_MESSAGE_LENGTH) {
                // Whatever remains after slicing is at most MAX_MESSAGE_LENGTH long and is logged
                // by the call after the loop. A line of exactly 3900 characters takes the else
                // branch instead.
                while (line.length() > MAX_MESSAGE_LENGTH) {
                  Log2.debugFormat(
                      DeviceConfigClientDebugHelper.TAG, "##Maui##: %s", line.substring(0, MAX_MESSAGE_LENGTH));
                  line = line.substring(MAX_MESSAGE_LENGTH);
                }
                Log2.debugFormat(DeviceConfigClientDebugHelper.TAG, "##Maui##: %s", line);
              } else {
                StringBuilder chunk = new StringBuilder(line);
                chunk.append("\n");
                // The +1 counts the newline, and the strict < keeps each chunk below the limit.
                // For example, with a 3800-character chunk and a 99-character next line,
                // 3800+99+1=3900 is not below 3900, so the chunk is logged and that line starts a
                // new one.
                for (; i < lines.length && chunk.length() + lines[i].length() + 1 < MAX_MESSAGE_LENGTH; i++) {
                  chunk.append(lines[i]);
                  chunk.append("\n");
                }
                Log2.debugFormat(
                    DeviceConfigClientDebugHelper.TAG, "##Maui##: %s", chunk.toString());
              }
            }
          } else {
            // Falls back to a fixed dump file name when no name extra is given.
            String dumpFileName =
                specifiedFileName == null ? "device_config_debug_values.txt" : specifiedFileName;
            if (isPlainFileName(dumpFileName)) {
              mDebugHelper.writeToExportFile(dump, dumpFileName, "dc_dump:v1");
            } else {
              // A rejected name is only warned about; nothing is written.
              Log2.warn(TAG, "Export file name must be a plain file name");
            }
          }
        }

        Log2.debug(TAG, "Processed DC_CLIENT_HISTORY intent broadcast");
        break;

      case DC_CLIENT_TROUBLESHOOT:
        Log2.debug(TAG, "Received DC_CLIENT_TROUBLESHOOT intent broadcast");

        logDebug(
            "##Maui##: %s: Received DC_CLIENT_TROUBLESHOOT intent broadcast.",
            Application.getProcessName());
        String paramName = intent.getStringExtra(INTENT_EXTRA_PARAM_NAME);
        // Returning here also skips the "Processed" debug line below.
        if (paramName == null) {
          logDebug("##Maui##: %s: Param name is null. Exit.", Application.getProcessName());
          return;
        }

        if (mDebugHelper != null) {
          ConfigMemoryState memoryState = mDebugHelper.mMemoryState;
          // The first value type that knows the param decides the result.
          String troubleshootingInfo = null;
          boolean found = false;
          // The maps are searched in the order boolean, double, long, string, and each search
          // takes only that map's lock.
          synchronized (memoryState.mBooleanValuesLock) {
            ValueInfo<Boolean> info = memoryState.mBooleanValues.get(paramName);
            if (info != null) {
              troubleshootingInfo = info.toDebugString();
              found = true;
            }
          }
          if (!found) {
            synchronized (memoryState.mDoubleValuesLock) {
              ValueInfo<Double> info = memoryState.mDoubleValues.get(paramName);
              if (info != null) {
                troubleshootingInfo = info.toDebugString();
                found = true;
              }
            }
          }
          if (!found) {
            synchronized (memoryState.mLongValuesLock) {
              ValueInfo<Long> info = memoryState.mLongValues.get(paramName);
              if (info != null) {
                troubleshootingInfo = info.toDebugString();
                found = true;
              }
            }
          }
          if (!found) {
            // The string map is searched last, so found is not updated here; troubleshootingInfo
            // alone shows whether the param was found.
            synchronized (memoryState.mStringValuesLock) {
              ValueInfo<String> info = memoryState.mStringValues.get(paramName);
              if (info != null) {
                troubleshootingInfo = info.toDebugString();
              }
            }
          }
          if (troubleshootingInfo != null) {
            Log2.debugFormat(
                DeviceConfigClientDebugHelper.TAG,
                "%s",
                MiscHelpers.concat(
                    "##Maui##: MDC client troubleshooting info: \n",
                    troubleshootingInfo,
                    Factories.newStringBuilder()));
          } else {
            Log2.debugFormat(
                DeviceConfigClientDebugHelper.TAG, "##Maui##: Param %s is not found. ", paramName);
          }
        }

        Log2.debug(TAG, "Processed DC_CLIENT_TROUBLESHOOT intent broadcast");
        break;

      case DC_CLIENT_PREDICT:
        Log2.debug(TAG, "Received DC_CLIENT_PREDICT intent broadcast");

        logDebug(
            "##Maui##: %s: Received DC_CLIENT_PREDICT intent broadcast.",
            Application.getProcessName());
        // Reuses the paramName variable declared in the troubleshoot case, since all cases share
        // the switch scope.
        paramName = intent.getStringExtra(INTENT_EXTRA_PARAM_NAME);
        if (paramName == null) {
          logDebug("##Maui##: %s: Param name is null. Exit.", Application.getProcessName());
          return;
        }

        if (mDebugHelper != null) {
          ConfigMemoryState memoryState = mDebugHelper.mMemoryState;
          // First: value the next GET returns; second: value after an app restart.
          Pair<String, String> prediction = null;
          synchronized (memoryState.mBooleanValuesLock) {
            // The first map that holds the param decides the prediction, in the same type order as
            // troubleshooting.
            ValueInfo info = memoryState.mBooleanValues.get(paramName);
            if (info != null) {
              // mPairToReturn holds the value given out now; mPairForSerialization holds the value
              // shown as the one used after a restart.
              prediction =
                  Pair.create(
                      ((Boolean) info.mPairToReturn.mValue).toString(),
                      ((Boolean) info.mPairForSerialization.mValue).toString());
            }
          }
          if (prediction == null) {
            synchronized (memoryState.mDoubleValuesLock) {
              ValueInfo info = memoryState.mDoubleValues.get(paramName);
              if (info != null) {
                prediction =
                    Pair.create(
                        ((Double) info.mPairToReturn.mValue).toString(),
                        ((Double) info.mPairForSerialization.mValue).toString());
              }
            }
          }
          if (prediction == null) {
            synchronized (memoryState.mLongValuesLock) {
              ValueInfo info = memoryState.mLongValues.get(paramName);
              if (info != null) {
                prediction =
                    Pair.create(
                        ((Long) info.mPairToReturn.mValue).toString(),
                        ((Long) info.mPairForSerialization.mValue).toString());
              }
            }
          }
          if (prediction == null) {
            synchronized (memoryState.mStringValuesLock) {
              ValueInfo info = memoryState.mStringValues.get(paramName);
              if (info != null) {
                prediction =
                    Pair.create(
                        (String) info.mPairToReturn.mValue,
                        (String) info.mPairForSerialization.mValue);
              }
            }
          }
          if (prediction != null) {
            Log2.debugFormat(
                DeviceConfigClientDebugHelper.TAG,
                "##Maui##: The next GET API will return %s, if app is restarted, the value will be %s",
                prediction.first,
                prediction.second);
          } else {
            // Logged when no typed map holds the param.
            Log2.debugFormat(
                DeviceConfigClientDebugHelper.TAG,
                "##Maui##: Param %s is not found. The next API call will return type default. ",
                paramName);
          }
        }

        Log2.debug(TAG, "Processed DC_CLIENT_PREDICT intent broadcast");
        break;

      case DC_EXPORT_CLIENT_CACHE:
        Log2.debug(TAG, "Received DC_EXPORT_CLIENT_CACHE intent broadcast");

        logDebug(
            "##Maui##: %s: Received DC_EXPORT_CLIENT intent broadcast.",
            Application.getProcessName());
        String fileName = intent.getStringExtra(INTENT_EXTRA_FILE_NAME);
        // Fetches the client again instead of reading the field, and gates the whole export on its
        // debug-environment flag; otherwise only the debug lines are logged.
        DeviceConfigClient client = DeviceConfigHolder.getClient(context);
        if (client.isDebugEnvironment()) {
          DeviceConfigClientDebugHelper debugHelper = client.mDeviceConfigClientDebugHelper;
          String exportFileName = fileName == null ? "device_config_debug_values.txt" : fileName;
          if (!isPlainFileName(exportFileName)) {
            Log2.warn(TAG, "Export file name must be a plain file name");
            // An invalid name ends handling before any map is read, and the "Processed" line is
            // not logged.
            return;
          }
          ConfigMemoryState memoryState = debugHelper.mMemoryState;
          HashMap cache = Factories.newHashMap();
          // Each typed map is copied into the shared cache with its own lock passed along.
          ConfigMemoryState.copyValuesLocked(
              memoryState.mBooleanValuesLock, memoryState.mBooleanValues, cache);
          ConfigMemoryState.copyValuesLocked(
              memoryState.mDoubleValuesLock, memoryState.mDoubleValues, cache);
          ConfigMemoryState.copyValuesLocked(
              memoryState.mLongValuesLock, memoryState.mLongValues, cache);
          ConfigMemoryState.copyValuesLocked(
              memoryState.mStringValuesLock, memoryState.mStringValues, cache);
          // The merged map is serialized as one JSON object; unlike the history dump, no third
          // argument is passed to writeToExportFile.
          debugHelper.writeToExportFile(new JSONObject(cache).toString(), exportFileName, null);
        }

        Log2.debug(TAG, "Processed DC_EXPORT_CLIENT_CACHE intent broadcast");
        break;

      case DC_EXPORT_CLIENT_ACCESS_LOG:

        Log2.debug(TAG, "Received DC_EXPORT_CLIENT_ACCESS_LOG intent broadcast");

        // early return if this is a prod build
        if ("user".equals(Build.TYPE)) {
          return;
        }

        // A usage telemetry event is built before the export and is logged only when its
        // mShouldLog flag is set.
        DeviceConfigClientEvent usageEvent =
            new DeviceConfigClientEvent(
                context, DeviceConfigClientSubEvent.DEBUG_TOOLING_USAGE, 1.0F);
        usageEvent.mShouldLogCalled = true;
        if (usageEvent.mShouldLog) {
          JSONObject usageExtras = JsonHelpers.newJSONObject();
          try {
            usageExtras.put("debug_command", Constants.DebugCommand.CLIENT_ACCESS_LOG);
            usageExtras.put("debug_tool_source", Constants.DebugToolSource.COMMAND_LINE);
          } catch (JSONException e) {
            Log2.errorFormat(
                DeviceConfigTelemetryLogger.TAG,
                e,
                "logDebugToolingUsage: Exception while constructing json.");
          }
          usageEvent.addExtras(usageExtras);
          usageEvent.log();
        }

        // Reuses the fileName variable from the cache case and falls back to
        // CLIENT_ACCESS_LOG_FILE_NAME.
        fileName = intent.getStringExtra(INTENT_EXTRA_FILE_NAME);
        if (fileName == null) {
          fileName = CLIENT_ACCESS_LOG_FILE_NAME;
        }
        // The name is checked before any map is read, so a bad name costs no locking.
        if (!isPlainFileName(fileName)) {
          Log2.warn(TAG, "Export file name must be a plain file name");
          return;
        }

        if (mDebugHelper != null) {
          ConfigMemoryState memoryState = mDebugHelper.mMemoryState;
          JSONObject accessLog = JsonHelpers.newJSONObject();
          try {
            // Each map's params are appended to one array while that map's lock is held.
            JSONArray params = new JSONArray();
            synchronized (memoryState.mBooleanValuesLock) {
              ConfigMemoryState.appendParamsJson(memoryState.mBooleanValues, params);
            }
            synchronized (memoryState.mDoubleValuesLock) {
              ConfigMemoryState.appendParamsJson(memoryState.mDoubleValues, params);
            }
            synchronized (memoryState.mLongValuesLock) {
              ConfigMemoryState.appendParamsJson(memoryState.mLongValues, params);
            }
            synchronized (memoryState.mStringValuesLock) {
              ConfigMemoryState.appendParamsJson(memoryState.mStringValues, params);
            }
            // The params are copied into a list, sorted with JsonParamComparator and copied back
            // into a new array. If reading an element fails, the partial array is still stored.
            JSONArray sortedParams = new JSONArray();
            try {
              List paramList = Factories.newArrayList();
              for (int i = 0; i < params.length(); i++) {
                paramList.add(params.getJSONObject(i));
              }
              Collections.sort(paramList, new JsonParamComparator());
              for (Object param : paramList) {
                sortedParams.put(param);
              }
            } catch (JSONException e) {
              Log2.error("DebugOutputUtil", "sortJsonArray: exception while formatting json", e);
            }
            accessLog.put("parameters", sortedParams);
          } catch (JSONException e) {
            Log2.error(
                "ConfigMemoryState",
                "debugOnlyGetAllQueriedParamsJsonStringV2: exception while constructing json",
                e);
          }
          // Stays "{}" if pretty-printing throws, so a file is always written.
          String output = "{}";
          try {
            // Pretty-prints with an indent of 4 spaces.
            output = accessLog.toString(4);
            // Put each parameter object of the array on a single line.
            if (accessLog.getJSONArray("parameters").length() != 0) {
              // Adding 2 skips both the '[' and the newline after it; end is the array's closing
              // bracket.
              int start = output.indexOf('[') + 2;
              int end = output.lastIndexOf(']');
              String paramLines =
                  output.substring(start, end).replaceAll("(?<!\\}|\\},)\\n\\s*", " ");
              output =
                  StringHelpers.concat(
                      output.substring(0, start), paramLines, output.substring(end));
            }
          } catch (JSONException e) {
            Log2.error(
                "DebugOutputUtil",
                "formatHistoryJsonAsOneParamPerLine: exception while formatting json",
                e);
          }
          // Written even when formatting failed, in which case output is "{}" or the unreformatted
          // JSON.
          mDebugHelper.writeToExportFile(output, fileName, null);
        }

        Log2.debug(TAG, "Processed DC_EXPORT_CLIENT_ACCESS_LOG intent broadcast");
        break;

      default:
        // Unrecognized actions are only logged.
        Log2.debugFormat(TAG, "Unknown action: %s", action);
        break;
    }
  }
}
