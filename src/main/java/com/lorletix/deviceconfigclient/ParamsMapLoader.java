package com.lorletix.deviceconfigclient;

import app.parcel.BooleanUtils;
import app.parcel.AndroidUtils;
import app.parcel.CollectionUtils;
import app.parcel.CollectionUtils2;
import app.parcel.Log2;
import app.parcel.FileLogFlags;
import app.parcel.ParamsMapData;
import app.parcel.ParamEntry;
import app.parcel.MobileConfigClient;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.deviceconfigclient.ota.IDeviceConfigOtaHelper;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent;
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ParamsMapLoader {

  public static final String TAG = "ParamsMapLoader";

  public static final String PARAMS_DEFAULT_FILENAME = "params_default.txt";
  public static final String UNKNOWN_PARAMS_MAP_VERSION = "##UNKNOWN_VERSION##";

  /*
   * Extract version string from beginning of ParamsMap content - returns "" if none found
   */
  public static String getParamsMapVersion(@Nullable String paramsMapContent) {
    if (paramsMapContent != null && paramsMapContent.startsWith("v2,")) {
      int i = 0;
      while (i < paramsMapContent.length()
          && paramsMapContent.charAt(i) != '\r'
          && paramsMapContent.charAt(i) != '\n') {
        i++;
      }
      // Only a header line terminated by a line break carries a version
      if (i > 0 && i < paramsMapContent.length()) {
        String[] headerLine = paramsMapContent.substring(0, i).split(",");
        if (headerLine.length >= 2) {
          return headerLine[1];
        }
      }
    }
    return "";
  }

  /*
   * Set a default value for this param
   */
  @VisibleForTesting
  public static void setDefaultValue(
      Context appContext,
      Map<String, ParamEntry> paramEntries,
      String param,
      String value,
      Map<String, Object> defaultParamsValues,
      @androidx.annotation.Nullable Set<String> configsWithDefaultValuesToIgnore) {
    if (configsWithDefaultValuesToIgnore != null) {
      int idx = param.indexOf(':');
      if (idx != -1 && configsWithDefaultValuesToIgnore.contains(param.substring(0, idx))) {
        return;
      }
    }

    ParamEntry paramEntry = paramEntries.get(param);
    if (paramEntry == null) {
      Log2.warnFormat(TAG, "Can't set default for unknown param '%s'", param);
      return;
    }

    int valueType = paramEntry.valueType;
    try {
      switch (valueType) {
        case 1:
          defaultParamsValues.put(param, Boolean.parseBoolean(value));
          break;
        case 2:
          defaultParamsValues.put(param, Long.parseLong(value));
          break;
        case 3:
          defaultParamsValues.put(param, value);
          break;
        case 4:
          defaultParamsValues.put(param, Double.parseDouble(value));
          break;
        default:
          Log2.warnFormat(TAG, "Unsupported param type %s", valueType);
          break;
      }
    } catch (NumberFormatException ex) {
      String errMsg = "Cannot convert default value '" + value + "' to type " + valueType;
      float samplingRate = DeviceConfigTelemetryLogger.sLoggingRateError;
      DeviceConfigClientEvent event =
          new DeviceConfigClientEvent(
              appContext, DeviceConfigClientSubEvent.INCORRECT_DEFAULT_VALUE, samplingRate);
      if (CollectionUtils.shouldLogEvent(event, errMsg, param, DeviceConfigTelemetryLogger.TAG)) {
        event.setErrorMessage(errMsg);
        event.setParamName(param);
        event.log2();
      }
    }
  }

  /*
   * Initialize a ParamsMap from parsing the given params in String format
   * and returning a ParamsMapData object with other important information
   * for a ParamsMap object
   */
  public static ParamsMapData parseParamsMap(String paramsMapContent) {
    String version = "";
    List<ParamEntry> paramEntries = new LinkedList<>();
    // "config:param" of the last logged param mapped to the content of the following "?" line
    Map<String, String> overridesMap = CollectionUtils.newHashMap();

    int[] counters = new int[6];
    int[] wiseCounters = new int[6];

    int configIndex = -1;
    int entryIndex = -1;
    int paramIndex = -1;
    String configName = "";
    Map<String, List<ParamEntry>> configsToParams = CollectionUtils.newHashMap();
    Map<String, Set<String>> configsToParamNames = CollectionUtils.newHashMap();
    Map<String, Integer> configOrder = CollectionUtils.newHashMap();

    int configId = 0;
    boolean notMC = true;

    List<String> paramsMapContentList = CollectionUtils.newArrayList();
    paramsMapContentList.add(paramsMapContent);
    if (!"".isEmpty()) {
      paramsMapContentList.add("");
      notMC = false;
    }

    for (String currParamsMapContent : paramsMapContentList) {
      if (currParamsMapContent.isEmpty()) {
        Log2.error("ParamsMapParserOld", "paramsMap content is empty");
        continue;
      }

      if (!currParamsMapContent.startsWith("v2,")) {
        throw CollectionUtils2.newParseException(
            String.format(
                "current ParamsMap parsing only supports version 2 but found %s",
                CollectionUtils.substringTo(
                    currParamsMapContent,
                    Math.min(currParamsMapContent.length(), 15))));
      }

      for (int i = 0; i < 6; i++) {
        if (counters[i] < wiseCounters[i]) {
          counters[i] = wiseCounters[i];
        }
      }

      boolean reachedEndLine = false;
      boolean isHeader = true;
      int configTier = 0;
      ParamEntry lastLoggedEntry = null;

      try (BufferedReader reader = new BufferedReader(new StringReader(currParamsMapContent))) {
        String currLine;
        while ((currLine = reader.readLine()) != null) {
          if (isHeader) {
            isHeader = false;
            continue;
          }

          if (currLine.startsWith("END")) {
            reachedEndLine = true;
            break;
          }

          String[] splitLine = currLine.split(",", -1);

          String configNameOrAttr = splitLine[0];
          if (configNameOrAttr.startsWith("+") || configNameOrAttr.startsWith("-")) {
            // Boolean param on its own line
            configName = configNameOrAttr.substring(1);
            entryIndex++;
            boolean defaultValue = splitLine[0].charAt(0) == '+';
            if (splitLine.length > 1 && !splitLine[1].isEmpty()) {
              Integer.parseInt(splitLine[1], 16);
            } else {
              counters[1] = counters[1] + 1;
            }
            String finalParamName = "gk_" + configName;
            paramEntries.add(
                new ParamEntry(
                    entryIndex, 1, finalParamName, "", defaultValue ? 1 : 2));
            continue;
          }

          if (configNameOrAttr.startsWith("*")) {
            // Contains Config Info
            configName = configNameOrAttr.substring(1);
            if (splitLine.length > 1 && !splitLine[1].isEmpty()) {
              paramIndex = Integer.parseInt(splitLine[1], 16);
            } else {
              paramIndex = 0;
            }
            if (splitLine.length > 2 && !splitLine[2].isEmpty()) {
              configId = Integer.parseInt(splitLine[2], 16);
            } else {
              configId = 0;
            }
            if (splitLine.length > 3 && !splitLine[3].isEmpty()) {
              configTier = Integer.parseInt(splitLine[3], 10);
              if (configTier != 0 && configTier > 2) {
                continue;
              }
            } else {
              configTier = 0;
            }

            if (notMC) {
              configIndex++;
              entryIndex = configIndex;
            } else {
              String key = Integer.toString(configId);
              if (configsToParamNames.containsKey(key)) {
                List<ParamEntry> mcExpEntries = configsToParams.get(key);
                if (mcExpEntries == null || mcExpEntries.isEmpty()) {
                  throw CollectionUtils2.newParseException("could not find key in configs " + key);
                }
                entryIndex = mcExpEntries.get(0).entryIndex;
              } else if (configsToParams.containsKey(configName)) {
                List<ParamEntry> mcExpEntries = configsToParams.get(configName);
                if (mcExpEntries == null || mcExpEntries.isEmpty()) {
                  throw CollectionUtils2.newParseException(
                      "could not find configName in configs " + configName);
                }
                entryIndex = mcExpEntries.get(0).entryIndex;
              } else {
                configIndex++;
                key = configId != 0 ? key : configName;
                configsToParamNames.put(key, CollectionUtils.newHashSet());
                configsToParams.put(key, CollectionUtils.newArrayList());
                AndroidUtils.putInt(key, configOrder, configIndex);
                entryIndex = configIndex;
              }
            }
            continue;
          }

          if (configNameOrAttr.startsWith("?")) {
            // Override value for the last logged param
            if (configTier != 0 && configTier > 2) {
              continue;
            }
            if (lastLoggedEntry != null) {
              overridesMap.put(
                  lastLoggedEntry.configName + ":" + lastLoggedEntry.paramName,
                  currLine.substring(1));
            }
            lastLoggedEntry = null;
            continue;
          }

          // Param within current config
          if (splitLine.length > 1) {
            if (configTier != 0 && configTier > 2) {
              continue;
            }

            if (splitLine[0].equals("")) {
              splitLine[0] = "_";
            }

            int nameDelta = 1;
            if (!splitLine[1].equals("")) {
              nameDelta = Integer.parseInt(splitLine[1], 16);
            }

            paramIndex += nameDelta;

            if (!notMC) {
              String configIndexString = Integer.toString(configId);
              String checkParamName = Integer.toString(paramIndex);
              Set<String> currentParams;
              if (configsToParamNames.containsKey(configIndexString)) {
                currentParams = CollectionUtils.getSet(configIndexString, configsToParamNames);
              } else {
                currentParams = CollectionUtils.getSet(configName, configsToParamNames);
              }
              if (currentParams != null) {
                if (currentParams.contains(checkParamName) || currentParams.contains(splitLine[0])) {
                  continue;
                }
              }
              if (paramIndex == -1 || paramIndex >= 0x4000) {
                checkParamName = splitLine[0];
              }
              if (currentParams != null) {
                currentParams.add(checkParamName);
              }
            }

            int valueType;
            if (splitLine.length > 2 && !splitLine[2].isEmpty()) {
              valueType = Integer.parseInt(splitLine[2], 16);
            } else {
              // if valueType is not sent, assume it's a boolean
              valueType = 4;
            }
            int valueTypeMC = (valueType & 28) >> 2;
            if (splitLine.length > 3 && !splitLine[3].isEmpty()) {
              Integer.parseInt(splitLine[3], 16);
            } else {
              counters[valueTypeMC]++;
            }
            wiseCounters[valueTypeMC]++;
            int sessionlessFlag = ((valueType / 2) % 2 == 1) ? 1 : 2;
            boolean isLoggedLoad = BooleanUtils.isNonZero(valueType & 32);

            ParamEntry paramEntry =
                    new ParamEntry(
                        entryIndex,
                        valueTypeMC,
                        configName,
                        splitLine[0],
                        sessionlessFlag);
            if (notMC) {
                paramEntries.add(paramEntry);
                if (isLoggedLoad) {
                  lastLoggedEntry = paramEntry;
                }
            } else {
                configsToParams.get(configId == 0 ? configName : Integer.toString(configId)).add(paramEntry);
                if (isLoggedLoad) {
                  lastLoggedEntry = paramEntry;
                }
            }
          } else {
            throw CollectionUtils2.newParseException("Found incognible line : " + currLine);
          }
        }
      } catch (IOException e) {
        throw CollectionUtils.propagate(e);
      }

      if (!reachedEndLine) {
        throw CollectionUtils2.newParseException("Invalid paramsMapContent: no END marker found");
      }
    }

    if (!notMC) {
      Iterator<Map.Entry<String, Integer>> iterator = BooleanUtils.entryIterator(configOrder);
      while (iterator.hasNext()) {
        String orderedConfigName = AndroidUtils.nextKey(iterator);
        paramEntries.addAll(configsToParams.get(orderedConfigName));
      }
    }

    ParamsMapData paramsMapData = new ParamsMapData(0);
    paramsMapData.version = version;
    paramsMapData.entries = paramEntries;
    paramsMapData.overrides = overridesMap;
    return paramsMapData;
  }

  public static ParamsMap loadParamsMap(
      Context appContext,
      MobileConfigClient mobileconfig,
      IDeviceConfigOtaHelper otaHelper,
      @androidx.annotation.Nullable Set<String> configsWithDefaultValuesToIgnore) {
    ParamsMapData base;
    boolean isBaseParamsMapParsed = false;
    ParamsMapData mergedBaseAndAdded;
    Iterable<ParamEntry> mergedBaseAndAddedParams;
    Map<String, ParamEntry> knownParamEntries = null;
    Map<String, String> allPrereleaseParams = CollectionUtils.newHashMap();
    Map<String, Object> defaultParamValues = CollectionUtils.newHashMap();
    Map<String, Object> prereleaseDefaultParamValues = CollectionUtils.newHashMap();

    String mergedParamsAndOverriddenMapVersion = UNKNOWN_PARAMS_MAP_VERSION;
    byte[] baseParamsMap = null;
    byte[] addedBaseParamsMap = null;
    try {
      String paramsMapContent = mobileconfig.getParamsMapContent("deviceconfig/", true);
      if (paramsMapContent == null) {
        paramsMapContent = mobileconfig.getParamsMapContent("", false);
      }
      if (paramsMapContent == null) {
        throw CollectionUtils.newException("Failed to load params map");
      }
      baseParamsMap = paramsMapContent.getBytes();
      Log2.debugFormat(TAG, "Base params map length: %d", paramsMapContent.length());
      String addedParamsMapContent = "";
      boolean isAddedParamsMapEmpty = addedParamsMapContent.isEmpty();
      if (!isAddedParamsMapEmpty) {
        logAddedParamsMapHeaderInfo(addedParamsMapContent.getBytes());
        addedBaseParamsMap = addedParamsMapContent.getBytes();
      }
      DeviceConfigTelemetryLogger.sOtaVersion = 0;
      Log2.infoFormat("ParamsMapLoader",
            "Added params map length: %d, ota version: %d",
            addedParamsMapContent.length(), 0);
      try {
        base = parseParamsMap(paramsMapContent);
        String baseVersion = getParamsMapVersion(paramsMapContent);
        if (isAddedParamsMapEmpty) {
          mergedBaseAndAdded = base;
          mergedParamsAndOverriddenMapVersion = baseVersion;
        } else {
          String addedVersion = getParamsMapVersion(addedParamsMapContent);
          int idx = baseVersion.indexOf(':');
          String baseVersionHash;
          if (idx != -1) {
            baseVersionHash = baseVersion.substring(idx);
            baseVersion = baseVersion.substring(0, idx);
          } else {
            baseVersionHash = "";
          }
          String mergedHash;
          if (baseVersionHash.isEmpty()) {
            mergedHash = addedVersion;
          } else {
            mergedHash =
                new BigInteger(baseVersionHash, 16).xor(new BigInteger(addedVersion, 16)).toString(16);
            int len = mergedHash.length();
            if (len < 32) {
              StringBuffer sb = new StringBuffer();
              for (int i = 0; i < 32 - len; i++) {
                sb.append("0");
              }
              sb.append(mergedHash);
              mergedHash = sb.toString();
            }
          }
          mergedParamsAndOverriddenMapVersion = new StringBuffer(baseVersion).append(":").append(mergedHash).toString();
        }
        base.version = mergedParamsAndOverriddenMapVersion;
        mergedBaseAndAdded = base;
        if (!isAddedParamsMapEmpty) {
          Log2.info(
              TAG,
              "successfully parsed and merged base and added params maps");
        } else {
          Log2.info(TAG, "successfully parsed base params map");
        }
        isBaseParamsMapParsed = true;
      } catch (Exception ex) {
        DeviceConfigTelemetryLogger.logException(appContext, ex);
        if (isAddedParamsMapEmpty) {
          mergedBaseAndAdded = null;
          Log2.error(TAG, "failed to parse base params map");
        } else {
          Log2.error(
              TAG,
              "failed to parse and merge base and added params maps");
          try {
            base = parseParamsMap(paramsMapContent);
            base.version = getParamsMapVersion(paramsMapContent);
            mergedBaseAndAdded = base;
            Log2.info(TAG, "successfully parsed just base params map");
          } catch (Exception exx) {
            DeviceConfigTelemetryLogger.logException(appContext, exx);
            mergedBaseAndAdded = null;
            Log2.error(TAG, "failed to parse just base params map");
          }
        }
      }
      if (mergedBaseAndAdded == null) {
        base = new ParamsMapData();
        base.version = UNKNOWN_PARAMS_MAP_VERSION;
      } else {
        base = mergedBaseAndAdded;
      }
      mergedParamsAndOverriddenMapVersion = base.version;
      mergedBaseAndAddedParams = base.entries;

      Map<String, ParamEntry> parsedParams = CollectionUtils.newHashMap();
      for (ParamEntry paramEntry : mergedBaseAndAddedParams) {
        if (configsWithDefaultValuesToIgnore != null && configsWithDefaultValuesToIgnore.contains(paramEntry.configName)) {
          continue;
        }

        String configName = paramEntry.configName;
        String paramName = paramEntry.paramName;

        if (configName.length() <= 1 || isNumericName(configName)) {
          continue;
        }
        if (paramName.length() < 1 || isNumericName(paramName)) {
          continue;
        }

        parsedParams.put(configName + ":" + paramName , paramEntry);
      }
      knownParamEntries = parsedParams;
      allPrereleaseParams = base.overrides;
    } catch (Exception ex) {
      DeviceConfigTelemetryLogger.logException(appContext, ex);
      mergedParamsAndOverriddenMapVersion = UNKNOWN_PARAMS_MAP_VERSION;
    }

    if (knownParamEntries == null) {
      knownParamEntries = CollectionUtils.newHashMap();
    }

    // Collect all params for each config and store.
    Map<String, Set<String>> paramsByConfig = CollectionUtils.newHashMap();
    Iterator<Map.Entry<String, ParamEntry>> paramIterator = BooleanUtils.entryIterator(knownParamEntries);
    while (paramIterator.hasNext()) {
      Map.Entry<String, ParamEntry> entry = AndroidUtils.nextEntry(paramIterator);

      String paramKey = entry.getKey();
      String configName = entry.getValue().configName;
      Set<String> configParams = CollectionUtils.getSet(configName, paramsByConfig);
      if (configParams == null) {
        configParams = CollectionUtils.newHashSet();
        paramsByConfig.put(configName, configParams);
      }

      configParams.add(paramKey);
    }

    InputStream inputStream;
    try {
      Map<String, String> configsWithDefaultValues = CollectionUtils.newHashMap();

      inputStream = appContext.getAssets().open(PARAMS_DEFAULT_FILENAME);
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
        String line;
        boolean isFirstDataLine = true;
        while ((line = reader.readLine()) != null) {
          if (isFirstDataLine) {
            // "@generated" lines may precede the header line
            if (!line.startsWith("@generated")) {
              if (!line.equals("DeviceConfig,params_default.txt,V1")) {
                String headerError = "Unexpected header in param defaults file : <" + line + ">";
                Object[] args = {
                  headerError,
                  PARAMS_DEFAULT_FILENAME
                };
                float samplingRate = DeviceConfigTelemetryLogger.sLoggingRateError;
                DeviceConfigClientEvent event =
                    new DeviceConfigClientEvent(
                        appContext,
                        DeviceConfigClientSubEvent.INVALID_DEFAULTS_FILE_HEADER,
                        samplingRate);
                Log2.warnFormat(DeviceConfigTelemetryLogger.TAG, "%s: %s", args);
                event.mShouldLogCalled = true;
                if (event.mShouldLog) {
                  event.setErrorMessage(headerError);
                  event.log2();
                }
                break;
              }
              isFirstDataLine = false;
            }
            continue;
          }

          if (line.isEmpty()) {
            continue;
          }

          String[] split = line.split("=", 2);
          if (split.length != 2) {
            Log2.warnFormat(TAG, "Incorrect default format for param '%s'", line);
            continue;
          }

          configsWithDefaultValues.put(split[0], split[1]);
        }
      }

      Iterator<Map.Entry<String, String>> iter =
          BooleanUtils.entryIterator(configsWithDefaultValues);
      while (iter.hasNext()) {
        Map.Entry<String, String> entry = AndroidUtils.nextEntry(iter);
        setDefaultValue(
            appContext,
            knownParamEntries,
            entry.getKey(),
            entry.getValue(),
            defaultParamValues,
            configsWithDefaultValuesToIgnore);
      }
    } catch (IOException e) {
      CharSequence errMsg =
          "IOException while reading default params file: "
              + PARAMS_DEFAULT_FILENAME
              + ". "
              + e.getMessage();

      DeviceConfigClientEvent event =
          CollectionUtils.createEvent(
              appContext,
              DeviceConfigClientSubEvent.MISSING_DEFAULT_VALUES,
              errMsg.toString(),
              DeviceConfigTelemetryLogger.sLoggingRateError);
      if (event.mShouldLog) {
        event.setErrorMessage(errMsg.toString());
        event.setErrorStacktrace(e);
        event.log2();
      }
    }

    Iterator<Map.Entry<String, String>> iter =
        BooleanUtils.entryIterator(allPrereleaseParams);
    while (iter.hasNext()) {
      Map.Entry<String, String> entry = AndroidUtils.nextEntry(iter);
      setDefaultValue(
          appContext,
          knownParamEntries,
          entry.getKey(),
          entry.getValue(),
          prereleaseDefaultParamValues,
          configsWithDefaultValuesToIgnore);
    }

    return new ParamsMap(
        mergedParamsAndOverriddenMapVersion,
        knownParamEntries,
        paramsByConfig,
        defaultParamValues,
        prereleaseDefaultParamValues,
        baseParamsMap,
        addedBaseParamsMap,
        isBaseParamsMapParsed);
  }

  /*
   * A name made only of digits, optionally prefixed with "_", is not a real name
   */
  private static boolean isNumericName(String name) {
    if (name.isEmpty()) {
      return false;
    }
    String digits = name.startsWith("_") ? name.substring(1) : name;
    for (char c : digits.toCharArray()) {
      if (!Character.isDigit(c)) {
        return false;
      }
    }
    return true;
  }

  /*
   * Read and log the header of the added params map content
   */
  private static void logAddedParamsMapHeaderInfo(byte[] content) {
    try (InputStream stream = new ByteArrayInputStream(content);
        ReadableByteChannel channel = Channels.newChannel(stream)) {
      try {
        logHeaderInfo(channel);
      } catch (IOException e) {
        if (FileLogFlags.isDebugEnabled()) {
          Log2.sDelegate.debug(
              "FileParsingUtils", "getHeaderInfoFromParamsMapFile: IOException", e);
        }
      } catch (NumberFormatException e) {
        if (FileLogFlags.isDebugEnabled()) {
          Log2.sDelegate.debug(
              "FileParsingUtils",
              "getHeaderInfoFromParamsMapFile: NumberFormatException while getting content from v2",
              e);
        }
      }
    } catch (IOException e) {
      Log2.warnThrowable(
          "FileParsingUtils", "getHeaderInfoFromParamsMap: failed to get header info", e);
    }
  }

  private static void logHeaderInfo(ReadableByteChannel channel) throws IOException {
    ByteBuffer versionBuffer = ByteBuffer.allocate(2);
    if (channel.read(versionBuffer) != 2) {
      Log2.warn("FileParsingUtils", "getHeaderInfoFromParamsMapFile: failed to get first two chars");
      return;
    }
    ((Buffer) versionBuffer).flip();
    CharBuffer versionChars = Charset.forName("US-ASCII").decode(versionBuffer);
    if (versionChars == null) {
      Log2.warn("FileParsingUtils", "getHeaderInfoFromParamsMapFile: failed to get first two byte");
      return;
    }
    String headerVersion = versionChars.toString();
    if (headerVersion == null) {
      Log2.warn("FileParsingUtils", "getHeaderInfoFromParamsMapFile: failed to get first two chars");
      return;
    }

    String format;
    Object[] args;
    if (headerVersion.equals("v2")) {
      ByteBuffer lineBuffer = ByteBuffer.allocate(128);
      if (channel.read(lineBuffer) < 0) {
        Log2.warn("FileParsingUtils", "getHeaderInfoFromParamsMapFile: failed to get first line");
        return;
      }
      ((Buffer) lineBuffer).flip();
      String[] lines = Charset.forName("US-ASCII").decode(lineBuffer).toString().split("\\r?\\n");
      if (lines.length == 0) {
        return;
      }
      String[] firstLine = lines[0].split(",");
      if (firstLine.length >= 3) {
        Integer.parseInt(firstLine[2]);
      }
      if (lines.length >= 2 && lines[1].length() >= 2) {
        String[] secondLine = lines[1].split(",");
        if (secondLine[0].length() < 2) {
          format = "getHeaderInfoFromParamsMapFile: Second line had unexpected format: %s";
          args = new Object[] {lines[1]};
        } else if (secondLine[0].charAt(0) == '*') {
          Character.isLetter(secondLine[0].charAt(1));
          return;
        } else {
          format = "getHeaderInfoFromParamsMapFile: Second line didn't start with a config: %s";
          args = new Object[] {lines[1]};
        }
      } else {
        format = "getHeaderInfoFromParamsMapFile: Failed when reading second line - %s";
        args =
            new Object[] {
              lines.length < 2 ? "Only one line read" : "Line too short - " + lines[1].length()
            };
      }
    } else if (headerVersion.equals("v4")) {
      ByteBuffer headerBuffer = ByteBuffer.allocate(28);
      headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
      if (channel.read(headerBuffer) != 28) {
        Log2.warn("FileParsingUtils", "getSchemaHashFromMclistFile: failed to get header required info");
        return;
      }
      ((Buffer) headerBuffer).flip();
      short headerSize = headerBuffer.getShort();
      if (headerBuffer.getShort() != 32767) {
        Log2.warn("FileParsingUtils", "getSchemaHashFromMclistFile: magic mismatch");
        return;
      }
      headerBuffer.getShort();
      headerBuffer.getShort();
      headerBuffer.getShort();
      headerBuffer.getShort();
      headerBuffer.getShort();
      headerBuffer.getShort();
      ((Buffer) headerBuffer).position(24);
      headerBuffer.getShort();
      ((Buffer) headerBuffer).position(26);
      short hashLength = headerBuffer.getShort();
      ByteBuffer hashBuffer = ByteBuffer.allocate(hashLength);
      int expectedHeaderSize = hashLength + 30;
      if (headerSize == expectedHeaderSize) {
        if (channel.read(hashBuffer) != hashLength) {
          Log2.warn("FileParsingUtils", "getSchemaHashFromMclistFile: failed to read hash");
          return;
        }
        ((Buffer) hashBuffer).flip();
        Charset.forName("US-ASCII").decode(hashBuffer).toString();
        return;
      }
      format = "getSchemaHashFromMclistFile: header size doesn't match, in file: %d, read: %d";
      args = new Object[] {(int) headerSize, expectedHeaderSize};
    } else {
      Log2.warn("FileParsingUtils", "getSchemaHashFromMclistFile: failed to get header version");
      return;
    }

    if (FileLogFlags.isDebugEnabled()) {
      Log2.warn("FileParsingUtils", StringFormatUtil.formatStrLocaleSafe(format, args));
    }
  }
}
