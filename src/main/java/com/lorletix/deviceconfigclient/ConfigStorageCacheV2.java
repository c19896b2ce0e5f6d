/*
 * Persists a StorageInternalRepresentation as a comma-separated text file in the app's files
 * directory and reads it back. writeCache writes a header line holding the params-map version and
 * the V2 code, then one line per param with its value escaped, and replaces the file through
 * AtomicFile while holding sDiskWriteLock. readCache takes the version code from the header to
 * choose a SerializationVersion, which fixes each line's field count and where the value and
 * propagation mechanism sit, then parses each line, skipping bad ones and reporting them together.
 * The shared sBlockCacheWrites flag lets a service push make later client writes be dropped.
 */
package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.StringFormatter;
import app.parcel.ListUtils;
import app.parcel.Log2;
import app.parcel.LogFlags;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AtomicFile;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.mobileconfig.factory.MobileConfigValueSource;
import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation;
import com.lorletix.deviceconfigclient.shared.StorageParam;
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This class is used to read/write the StorageInternalRepresentation object to disk. The cache is
 * written to the app's files directory.
 */
@TargetApi(26)
@Nullsafe(Nullsafe.Mode.LOCAL)
public class ConfigStorageCacheV2 {
  public static final String TAG = "ConfigStorageCacheV2";

  /**
   * Indicates what triggered cache write. A SERVICE_PUSH write may block later cache writes;
   * CLIENT_CACHE_WRITE writes are skipped once cache writes are blocked.
   */
  public @interface CacheWriteSource {
    int SERVICE_PUSH = 0;
    int CLIENT_CACHE_WRITE = 1;
  }

  /**
   * The file that readCache(Context) reads and the only file writeCache writes.
   */
  public static final String CACHE_FILE_NAME = "deviceconfig_cache_v2.txt";
  /**
   * writeCache puts this code in every header it writes, while readCache still accepts V1 headers.
   */
  public static final SerializationVersion CACHE_VERSION = SerializationVersion.V2;

  /**
   * writeCache reads this flag and sets it to true while holding sDiskWriteLock, after a
   * successful SERVICE_PUSH write that asked to block.
   */
  @GuardedBy("sDiskWriteLock")
  public static volatile boolean sBlockCacheWrites = false;

  /**
   * Holding one monitor around the flag check, the file write and the flag update means a client
   * write cannot land between a blocking push's write and the moment the flag is set.
   */
  public static final Object sDiskWriteLock = CollectionUtils2.newObject();

  /*
   * Reads the cache file. Returns null if the file is missing or cannot be looked up; lines that
   * fail to parse are skipped and reported.
   */
  public static @Nullable StorageInternalRepresentation readCache(final Context context) {
    return readCache(context, CACHE_FILE_NAME);
  }

  /** Reads the given cache file of the files directory, in either serialization version. */
  public static @Nullable StorageInternalRepresentation readCache(
      final Context context, final String fileName) {
    Log2.verbose(TAG, "Create Representation from StorageCache");
    final StorageInternalRepresentation result = new StorageInternalRepresentation();
    int lineNumber = 0;
    final File cacheFile;
    try {
      // A failure to resolve the file is treated like a missing file and yields null, unlike parse
      // failures later on.
      cacheFile = CollectionUtils2.newFile(context.getFilesDir(), fileName);
      if (!cacheFile.exists()) {
        Log2.verbose(TAG, "No StorageCache file while reading.");
        return null;
      }
    } catch (Exception e) {
      Log2.logException(TAG, e, "Failure to read disk cache");
      DeviceConfigTelemetryLogger.logFailureToReadCache(context, e);
      return null;
    }

    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(cacheFile))) {
      // Fetch and read the configParamsMap version from the first line.
      final String line = bufferedReader.readLine();
      if (line == null) {
        throw CollectionUtils.newIllegalArgumentException("Empty cache file.");
      }
      // For example, "abc,v2" selects V2 and "abc" alone means V1; split drops trailing empty
      // strings, so "abc," also reads as a single field.
      final String[] fields = line.split(",");
      lineNumber = 1;
      final int numFields = fields.length;
      // Throwing here aborts the whole read; the outer catch reports it and an empty
      // representation is returned.
      if (numFields > 2) {
        throw StringFormatter.illegalArgumentWithInt(
            "Expected 1 or 2 fields in first line of file. Number of fields: ", numFields);
      }
      result.ParamsMapVersion = fields[0];
      final SerializationVersion serializationVersion;
      if (numFields == 2) {
        final @Nullable SerializationVersion parsedVersion =
            SerializationVersion.sCodeToVersion.get(fields[1]);
        if (parsedVersion == null) {
          throw StringFormatter.illegalArgumentWithString(
              "Unexpected version code when reading disk cache. Version code: ", fields[1]);
        }
        serializationVersion = parsedVersion;
      } else {
        serializationVersion = SerializationVersion.V1;
      }
      // V2 gives 6 fields, with the value at index 5 and the mechanism at 4; V1 gives 5 fields,
      // with the value at 4 and no mechanism field.
      final int expectedNumFields = serializationVersion.mExpectedNumFields;
      final int valueIndex = serializationVersion.mValueIndex;
      final @Nullable Integer valuePropagationMechanismIndex =
          serializationVersion.mValuePropagationMechanismIndex;

      // Skip the first line and continue reading config params.
      // Track failures builder to send as a single event later.
      final StringBuilder failuresBuilder = CollectionUtils.newStringBuilder();
      String configParamLine;
      while ((configParamLine = bufferedReader.readLine()) != null) {
        lineNumber++;
        try {
          // The split limit keeps commas inside the value, which is the last field, for example
          // "a,,12,1,0,x,y" in V2 yields the value "x,y"; with a limit, trailing empty fields are
          // kept, so an empty value still counts as a field.
          final String[] splitParam = configParamLine.split(",", expectedNumFields);
          final int actualNumFields = splitParam.length;
          // A short line throws into the per-line catch, which records it as a failure and moves
          // on to the next line.
          if (actualNumFields < expectedNumFields) {
            throw BooleanUtils.illegalArgumentFromBuilder(
                configParamLine,
                CollectionUtils.newStringBuilder()
                    .append("Expected ")
                    .append(expectedNumFields)
                    .append(" fields. Number of fields: ")
                    .append(actualNumFields)
                    .append("Line: "));
          }

          final String paramName = splitParam[0];
          // An empty loggingId is read as null.
          final @Nullable String loggingId =
              splitParam[1].isEmpty() ? null : splitParam[1];
          // Bad numbers here, or in the source and mechanism fields, throw NumberFormatException
          // into the per-line catch.
          final long serverEvalTimestamp = Long.parseLong(splitParam[2]);
          final MobileConfigValueSource mobileConfigValueSource =
              MobileConfigValueSource.fromInt(Integer.parseInt(splitParam[3]));
          // values are stored as escaped string. We need to retrieve them back here.
          final String escapedValue = splitParam[valueIndex];
          final int escapedLength = escapedValue != null ? escapedValue.length() : 0;
          final StringBuilder valueBuilder =
              CollectionUtils.newStringBuilderWithCapacity(escapedValue.length());
          // Reverses writeCache's escaping: backslash-backslash becomes one backslash, backslash-n
          // a newline and backslash-r a carriage return. For example, the four characters a,
          // backslash, n, b become a, newline, b.
          for (int i = 0; i < escapedLength; i++) {
            final int codePoint = escapedValue.codePointAt(i);
            // A supplementary code point spans two chars, so the extra i++ plus the loop increment
            // skip both halves of the surrogate pair.
            if (Character.isSupplementaryCodePoint(codePoint)) {
              valueBuilder.appendCodePoint(codePoint);
              i++;
              continue;
            }
            final char c = (char) codePoint;
            // A plain character, or a backslash that is the last character and has nothing to pair
            // with, is copied unchanged.
            if (c != '\\' || i + 1 >= escapedLength) {
              valueBuilder.append(c);
              continue;
            }
            i++;
            final int nextCodePoint = escapedValue.codePointAt(i);
            // A backslash followed by a supplementary character copies both unchanged and steps
            // past the second surrogate.
            if (Character.isSupplementaryCodePoint(nextCodePoint)) {
              valueBuilder.appendCodePoint(codePoint);
              valueBuilder.appendCodePoint(nextCodePoint);
              i++;
              continue;
            }
            final char next = (char) nextCodePoint;
            if (next == '\\') {
              valueBuilder.append('\\');
            } else if (next == 'n') {
              valueBuilder.append('\n');
            } else if (next == 'r') {
              valueBuilder.append('\r');
            } else {
              // Any other escape is kept verbatim, so a backslash followed by t stays two
              // characters.
              valueBuilder.appendCodePoint(codePoint);
              valueBuilder.appendCodePoint(nextCodePoint);
            }
          }
          final String value = valueBuilder.toString();
          // Older versions have no value propagation mechanism field.
          final ValuePropagationMechanism valuePropagationMechanism =
              valuePropagationMechanismIndex == null
                  ? ValuePropagationMechanism.UNKNOWN
                  : ValuePropagationMechanism.fromInt(
                      Integer.parseInt(splitParam[valuePropagationMechanismIndex]));
          // This check runs only after every field has parsed; either way the line ends up in the
          // failure list and is not added.
          if (paramName.isEmpty()) {
            Log2.warn(TAG, "Param name missing in cached Config Param");
            failuresBuilder.append(
                BooleanUtils.appendTwoToString(configParamLine, "\n", CollectionUtils.newStringBuilder()));
            continue;
          }
          final StorageParam storageParam =
              new StorageParam(
                  paramName,
                  value,
                  loggingId,
                  serverEvalTimestamp,
                  mobileConfigValueSource,
                  valuePropagationMechanism);

          // Only fully parsed lines are added, in file order.
          result.Params.add(storageParam);
        } catch (Exception e) {
          // Failed lines are collected so that one telemetry event covers all of them instead of
          // one event per line.
          failuresBuilder.append(
              BooleanUtils.appendTwoToString(configParamLine, "\n", CollectionUtils.newStringBuilder()));
          Log2.warnFormat(
              TAG,
              "Failed to parse line: %s, Exception: %s",
              new Object[] {configParamLine, e});
        }
      }
      if (failuresBuilder.length() > 0) {
        DeviceConfigTelemetryLogger.logInternalError(
            context,
            BooleanUtils.appendBuilderToString(
                failuresBuilder, "Failed to parse these lines from V2 storage cache: \n",
                CollectionUtils.newStringBuilder()));
      }
      Log2.verboseFormat(
          TAG, "Finished reading cache, successfully read %d params out of %d",
          CollectionUtils.sizeOf(result.Params), lineNumber - 1);
    } catch (Exception e) {
      // A header error leaves result empty, and a read error partway through leaves the params
      // parsed so far; either way result is still returned rather than null.
      Log2.logException(TAG, e, "Failure to parse disk cache");
      DeviceConfigTelemetryLogger.logFailureToReadCache(context, e);
    }

    return result;
  }

  /**
   * Builds the whole file content outside the lock, so a client write that is later skipped has
   * still serialized every param.
   */
  public static void writeCache(
      final Context context,
      final StorageInternalRepresentation internalRepresentation,
      final @CacheWriteSource int cacheWriteSource,
      final boolean blockFutureCacheWrites) {
    Log2.verbose(TAG, "Writing to V2 StorageCache");
    final StringBuilder stringBuilder = CollectionUtils.newStringBuilder();
    // The header has no trailing newline; each param line instead begins with "\n", so the file
    // does not end in a newline.
    stringBuilder
        .append(
            StringFormatter.concat3(internalRepresentation.ParamsMapVersion, ",", CACHE_VERSION.mCode));
    for (final StorageParam storageParam : internalRepresentation.Params) {
      try {
        long serverEvalTimestamp = storageParam.mServerEvalTimestamp;
        // A zero timestamp is stored as -1, and readCache parses it back as -1, not 0.
        if (serverEvalTimestamp == 0) {
          serverEvalTimestamp = -1;
        }
        final String loggingId =
            storageParam.mLoggingId == null ? "" : storageParam.mLoggingId;
        final String rawValue = storageParam.mValue;
        // Backslashes are doubled first so the backslashes added for newline and CR are not
        // doubled again; a value containing a newline between a and b is written as a, backslash,
        // n, b. Commas are left as they are because the value is the last field.
        final String escapedValue =
            rawValue
                .replace("\\", "\\\\")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        final StringBuilder lineBuilder = new StringBuilder("\n");
        // Field order is name, logging id, timestamp, source, mechanism and then value, which
        // matches V2's mechanism index 4 and value index 5.
        BooleanUtils.appendThree(storageParam.mName, ",", loggingId, lineBuilder);
        lineBuilder.append(",").append(serverEvalTimestamp).append(",");
        final MobileConfigValueSource mobileConfigValueSource =
            storageParam.mMobileConfigValueSource != null
                ? storageParam.mMobileConfigValueSource
                : MobileConfigValueSource.UNKNOWN;
        lineBuilder.append(mobileConfigValueSource.getSource()).append(",");
        final ValuePropagationMechanism valuePropagationMechanism =
            storageParam.mValuePropagationMechanism != null
                ? storageParam.mValuePropagationMechanism
                : ValuePropagationMechanism.UNKNOWN;
        // The line is added to the file content only in this final step, so a param that throws
        // earlier leaves no partial line behind.
        stringBuilder.append(
            BooleanUtils.appendTwoToString(
                ",", escapedValue, lineBuilder.append(valuePropagationMechanism.getCode())));
      } catch (Exception e) {
        // A param whose line cannot be built is logged and left out of the file; the remaining
        // params are still written.
        final Object[] params = new Object[1];
        params[0] = storageParam.mName;
        if (LogFlags.isLoggingEnabled()) {
          Log2.errorWithThrowable(
              TAG,
              StringFormatUtil.formatStrLocaleSafe(
                  "Failure to add line for config param '%s'", params), e);
        }
      }
    }
    final String fileContent = stringBuilder.toString();

    try {
      final File cacheFile = CollectionUtils2.newFile(context.getFilesDir(), CACHE_FILE_NAME);
      AtomicFile atomicFile = new AtomicFile(cacheFile);

      // Writes are serialized on sDiskWriteLock; client writes are skipped once a service push
      // has blocked cache writes.
      synchronized (sDiskWriteLock) {
        // The check sits inside the lock, so the flag cannot change between this test and the
        // write.
        if (cacheWriteSource == CacheWriteSource.CLIENT_CACHE_WRITE && sBlockCacheWrites) {
          Log2.debug(TAG, "Cache writes disabled, skipping");
          return;
        }

        FileOutputStream fileOutputStream = null;
        try {
          // AtomicFile writes to a separate file and swaps it in on finishWrite; failWrite
          // discards that file and leaves the previous cache in place.
          fileOutputStream = atomicFile.startWrite();
          ListUtils.checkNotNull(fileOutputStream);
          fileOutputStream.write(fileContent.getBytes(StandardCharsets.UTF_8));
          atomicFile.finishWrite(fileOutputStream);
          // The block takes effect only after a successful write, so a failed push does not block
          // client writes.
          if (cacheWriteSource == CacheWriteSource.SERVICE_PUSH && blockFutureCacheWrites) {
            Log2.debug(TAG, "Blocking future cache writes");
          sBlockCacheWrites = true;
          }
        } catch (Exception e) {
          // Ensure we don't leave garbage in the file
          if (fileOutputStream != null) {
            atomicFile.failWrite(fileOutputStream);
          }
          Log2.logException(TAG, e, "Failed to write to StorageCache asynchronously");
          final float loggingRateError = DeviceConfigTelemetryLogger.sLoggingRateError;
          final DeviceConfigClientEvent event =
              BooleanUtils.createEvent(
                  context, DeviceConfigClientSubEvent.FAILURE_TO_WRITE_CACHE, loggingRateError);
          // Exception details and the warning go out only when the created event has mShouldLog
          // set.
          if (event.mShouldLog) {
            event.setException(e);
            event.log();
            Log2.warn(DeviceConfigTelemetryLogger.TAG, "write cache threw an exception.");
          }
        }
      }
    } catch (Exception e) {
      // This catch handles failures that occur outside the write itself, such as resolving the
      // file or creating the AtomicFile, and anything that escapes the inner catch.
      Log2.logException(TAG, e, "Failed to write config values to disk");
      final float loggingRateError = DeviceConfigTelemetryLogger.sLoggingRateError;
      final DeviceConfigClientEvent event =
          BooleanUtils.createEvent(
              context, DeviceConfigClientSubEvent.FAILURE_TO_WRITE_CACHE, loggingRateError);
      if (event.mShouldLog) {
        event.setException(e);
        event.log();
        Log2.warn(DeviceConfigTelemetryLogger.TAG, "write cache threw an exception.");
      }
    }
  }

  /**
   * Each version pairs the code stored in the header with a line layout in which the value is
   * always the last field, and V2 inserts the propagation mechanism just before it.
   */
  public enum SerializationVersion {
    V1("v1", 5, false),
    V2("v2", 6, true);

    /**
     * Filled once from values() and used by readCache to map the header's second field to a
     * version.
     */
    public static final Map<String, SerializationVersion> sCodeToVersion =
        CollectionUtils.newHashMap();

    static {
      for (final SerializationVersion version : SerializationVersion.values()) {
        sCodeToVersion.put(version.mCode, version);
      }
    }

    public final int mExpectedNumFields;
    public final String mCode;
    public final int mValueIndex;
    public final @Nullable Integer mValuePropagationMechanismIndex;

    SerializationVersion(
        final String code,
        final int numFields,
        final boolean addValuePropagationMechanismField) {
      mCode = code;
      mExpectedNumFields = numFields;
      // For example, V1 with 5 fields puts the value at 4, and V2 with 6 fields puts the value at
      // 5 and the mechanism at 4.
      mValueIndex = numFields - 1;
      mValuePropagationMechanismIndex =
          addValuePropagationMechanismField ? Integer.valueOf(numFields - 2) : null;
    }
  }
}
