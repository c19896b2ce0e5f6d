/*
 * Handles service-side config pushes. onReceive first runs the inherited security check, and for
 * an intent with an explicit component it also requires this app to declare a receiver of that
 * exact class for the action. Only then does it call handleServicePush and log an allow entry. For
 * the DC_SET_CLIENT_VALUES action, handleServicePush reads flags and a serialized storage
 * representation from the extras and rewrites each param according to its value source. It then
 * writes the result to the V2 storage cache; outside automation it first merges in stored params
 * that the push left out. Errors build up in the receiver's error builder, and one
 * receive-telemetry event is logged in the finally block.
 */
package app.parcel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace

import com.facebook.mobileconfig.factory.MobileConfigValueSource
import com.lorletix.deviceconfigclient.ConfigStorageCache
import com.lorletix.deviceconfigclient.ConfigStorageCacheV2
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.deviceconfigclient.DeviceConfigClientReceiver
import com.lorletix.deviceconfigclient.ValueInfo
import com.lorletix.deviceconfigclient.shared.StorageInternalRepresentation
import com.lorletix.deviceconfigclient.shared.StorageParam
import com.lorletix.deviceconfigclient.shared.ValuePropagationMechanism
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientEvent
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigClientSubEvent
import com.lorletix.deviceconfigclient.shared.logging.DeviceConfigTelemetryLogger

import java.io.IOException
import java.nio.file.Paths

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("BadSuperClassBroadcastReceiver.SecureBroadcastReceiver")
abstract class ServicePushReceiver : SecureReceiver() {
    @SuppressLint("EndpointWithoutSwitchOff")
    final override fun onReceive(context: Context, intent: Intent) {
        try {
            super.onReceive(context, intent)
        } catch (e: SecurityException) {
            val logger = SecurityLoggers.logger
            logger.log(getComponentKey(context), null, "deny", intent)
            if (e is SecurityCheckException) throw e
            return
        }
        // Only explicitly targeted intents are checked against declared filters; an intent with no
        // component goes straight to handling.
        if (intent.component != null) {
            // A null action becomes the empty string, so it can only match a filter action that is
            // itself empty.
            val action = intent.action ?: ""
            val pm = context.packageManager
            var exists = false
            try {
                // GET_RESOLVED_FILTER makes each ResolveInfo carry its IntentFilter, which lets
                // the declared actions be compared below.
                for (ri in pm.queryBroadcastReceivers(Intent(action), PackageManager.GET_RESOLVED_FILTER)) {
                    // Entries from other packages, or whose class differs from the intent's target
                    // class, are skipped.
                    if (ri.activityInfo == null
                        || ri.activityInfo.packageName != context.packageName
                        || ri.activityInfo.name != intent.component?.className.toString()) continue
                    val filter = ri.filter
                    // i is the last action index; a filter with no actions gives -1 and is
                    // skipped.
                    val i = filter.countActions() - 1
                    if (i < 0) continue
                    for (index in 0..i) {
                        // compareTo returning 0 means an exact, case-sensitive match of the action
                        // strings.
                        if (filter.getAction(index).compareTo(action) == 0) {
                            exists = true
                            break
                        }
                        if (index == i) break
                    }
                    if (exists) break
                }
            } catch (ignored: RuntimeException) { }
            // This deny is logged but not thrown, unlike a failed parent check.
            if (!exists) {
                val logger = SecurityLoggers.logger
                logger.log(getComponentKey(context), null, "deny", intent)
                return
            }
        }
        // The allow entry is logged only after handling returns, so an exception escaping
        // handleServicePush leaves no allow entry.
        handleServicePush(context, intent, this)
        val logger = SecurityLoggers.logger
        logger.log(getComponentKey(context), null, "allow", intent)
    }

    /**
     * The default body casts this receiver to DeviceConfigClientReceiver, so a receiver of another
     * type throws ClassCastException here. Intents whose action differs from DC_SET_CLIENT_VALUES
     * are ignored.
     */
    open fun handleServicePush(context: Context, intent: Intent, service: ReceiverHandler) {
        val me = this as DeviceConfigClientReceiver
        if (ObjectsUtil.equal(intent.action, "oculus.intent.action.DC_SET_CLIENT_VALUES")) {
            var isSuccess = false
            // The start time is passed to telemetry both as-is and as the base for the elapsed
            // duration.
            val startTimeMs = System.currentTimeMillis()

            // The early returns below end this trace section themselves, and the normal path ends
            // it after the finally block.
            Trace.beginSection("DeviceConfigClient.serviceSidePush.receive")
            var wrote = false
            var isInAutomation = false
            var testExecutionUUID: String? = null
            var isEmergencyPush = false

            // The id stays -1 in telemetry when the extras lack "id" or reading it fails.
            var servicePushId: Long = -1

            // The finally block logs telemetry on every exit from this try, including the early
            // returns, using the flag values as they stand at that moment.
            try {
                val extras = intent.extras
                if (extras == null) {
                    DeviceConfigClientReceiver.reportError(me, "Could not get the bundle extras from intent")
                    Trace.endSection()
                    return
                }

                var isInUse = false
                try {
                    // Each extra is read in its own try, so a bad value only adds an error, keeps
                    // its default and lets reading continue.
                    isInAutomation = extras.getBoolean("atm")
                } catch (e: Exception) {
                    DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                    DeviceConfigClientReceiver.reportError(me, "Could not parse bundle while getting isInAutomation value")
                }
                if (isInAutomation) {
                    // This sets the receiver's debug-log flag, which every debug log below checks.
                    me.mUseDebugLogMessages = true
                    try {
                        // The test execution id is read only in automation, so outside automation
                        // it stays null and no marker file is written.
                        testExecutionUUID = extras.getString("te", null)
                    } catch (e: Exception) {
                        DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                        DeviceConfigClientReceiver.reportError(me, "Could not parse bundle while getting testExecutionUUID value")
                    }
                }

                try {
                    servicePushId = extras.getLong("id", -1)
                } catch (e: Exception) {
                    DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                    DeviceConfigClientReceiver.reportError(me, "Could not get service push id, default is -1")
                }

                try {
                    isEmergencyPush = extras.getBoolean("ep", false)
                } catch (e: Exception) {
                    DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                    DeviceConfigClientReceiver.reportError(me, "Could not parse bundle while getting isEmergencyPush value")
                }
                if (isEmergencyPush) {
                    // Emergency pushes are always logged at info level, with the package name.
                    Log2.infof(DeviceConfigClientReceiver.TAG, "Received emergency push. %s", context.packageName)
                }

                // A nonzero sInUse blocks ordinary pushes from writing; automation or emergency
                // pushes still proceed.
                if (DeviceConfigClient.sInUse.get() != 0) {
                    // Only write to storage if in automation mode or if in emergency push mode, non-emergency push should not write if the client is in use
                    if (isInAutomation || isEmergencyPush) {
                        val reason =
                            if (isInAutomation) "in_automation" else ""
                        // This is true only for automation with a test execution id (atm=true with
                        // te="abc" gives true, atm=true with no te gives false). It stays false
                        // when sInUse is 0.
                        isInUse = isInAutomation && testExecutionUUID != null
                        if (me.mUseDebugLogMessages) {
                            Log2.debugf(
                                DeviceConfigClientReceiver.TAG,
                                "Client is in use and will write to storage. Reason: %s %s",
                                reason, if (isEmergencyPush) "in_emergency_push" else ""
                            )
                        }
                    } else {
                        DeviceConfigClientReceiver.reportError(me, "Client is in use and not in automation or emergency push mode, will not write to storage.")
                        Trace.endSection()
                        return
                    }
                }

                val ir: StorageInternalRepresentation?
                try {
                    // A missing "ir" extra gives null, which is reported and leaves wrote false. A
                    // value of another type throws ClassCastException, which the catch below
                    // handles.
                    ir = extras.getSerializable("ir") as StorageInternalRepresentation?
                    if (ir == null) {
                        DeviceConfigClientReceiver.reportError(me, "Could not deserialize the InternalRepresentation")
                    } else {
                        if (me.mUseDebugLogMessages) {
                            Log2.debugf(
                                DeviceConfigClientReceiver.TAG, "%s received config push from service with %d params",
                                context.packageName, CollectionUtils.size(ir.Params)
                            )
                        }
                        // make a new IR with preprocessed push params as input
                        val serviceIr = StorageInternalRepresentation()
                        // The rebuilt representation keeps the pushed map version, and its params
                        // are filled from the loop below.
                        serviceIr.ParamsMapVersion = ir.ParamsMapVersion
                        // Each param added from the push is tagged with this mechanism, replacing
                        // whatever mechanism it arrived with.
                        val servicePropagationMechanism =
                            if (isEmergencyPush) ValuePropagationMechanism.EMERGENCY_PUSH else ValuePropagationMechanism.SERVICE_PUSH
                        for (origParam in ir.Params) {
                            // process a few special cases for service pushes
                            val source = origParam.mMobileConfigValueSource
                                ?: MobileConfigValueSource.UNKNOWN
                            // the value source decides whether a param is added, skipped or stored with the schema default marker
                            val storageParamAction = when (source.ordinal) {
                                // The choice uses the enum ordinal, so reordering
                                // MobileConfigValueSource changes which params are kept. Ordinals
                                // 3 and 13 keep the param but replace its value with the
                                // schema-default marker, and a null source is first treated as
                                // UNKNOWN.
                                3, 13 ->
                                    DeviceConfigClientReceiver.StorageParamAction.ADD_WITH_SCHEMA_DEFAULT_MARKER
                                // Params whose source ordinal is in this list are dropped from the
                                // push entirely.
                                4, 5, 6, 7, 8, 9, 11, 12, 14, 15 ->
                                    DeviceConfigClientReceiver.StorageParamAction.SKIP
                                else -> DeviceConfigClientReceiver.StorageParamAction.ADD
                            }
                            when (storageParamAction) {
                                DeviceConfigClientReceiver.StorageParamAction.ADD -> {
                                    serviceIr.Params.add(
                                        StorageParam(
                                            origParam.mName,
                                            origParam.mValue,
                                            origParam.mLoggingId,
                                            origParam.mServerEvalTimestamp,
                                            origParam.mMobileConfigValueSource
                                                ?: MobileConfigValueSource.UNKNOWN,
                                            servicePropagationMechanism
                                        )
                                    )
                                }

                                // The name, logging id, timestamp and source are kept, but the
                                // value becomes the literal "__USE__SCHEMA__DEFAULT__".
                                DeviceConfigClientReceiver.StorageParamAction.ADD_WITH_SCHEMA_DEFAULT_MARKER ->
                                    serviceIr.Params.add(
                                        StorageParam(
                                            origParam.mName,
                                            "__USE__SCHEMA__DEFAULT__",
                                            origParam.mLoggingId,
                                            origParam.mServerEvalTimestamp,
                                            origParam.mMobileConfigValueSource
                                                ?: MobileConfigValueSource.UNKNOWN,
                                            servicePropagationMechanism
                                        )
                                    )

                                DeviceConfigClientReceiver.StorageParamAction.SKIP -> {}
                            }
                        }
                        if (me.mUseDebugLogMessages) {
                            Log2.debugf(
                                DeviceConfigClientReceiver.TAG, "%s preprocessed config push from service and now has %d params",
                                context.packageName, CollectionUtils.size(serviceIr.Params)
                            )
                        }
                        // This is read from the old stored params even when the push also carries
                        // the param. It stays false in automation, where no old storage is read.
                        var isEmploye = false
                        if (isInAutomation) {
                            // Automation writes the preprocessed push alone, without the merge
                            // below, and passes the isInUse value computed above.
                            ConfigStorageCacheV2.writeCache(context, serviceIr, 0, isInUse)
                        } else {
                                // need to copy over params that are not in the service push from existing storage
                                val pushedParamNames: MutableSet<String?> = CollectionUtils.newHashSet()
                                for (param in serviceIr.Params) {
                                    pushedParamNames.add(param.mName)
                                }
                                var oldIr = ConfigStorageCacheV2.readCache(context)
                                // V1 is read when V2 is absent or has no map version.
                                if (oldIr == null || oldIr.ParamsMapVersion == null) {
                                    Log2.warn(
                                        DeviceConfigClientReceiver.TAG,
                                        "V2 storage cache does not exist, falling back to V1"
                                    )
                                    oldIr = ConfigStorageCache.readCache(context)
                                }

                                for (oldIrParam in oldIr.Params) {
                                    if (!pushedParamNames.contains(oldIrParam.mName)) {
                                        // Carried-over params are appended as stored, keeping
                                        // their value and original propagation mechanism.
                                        serviceIr.Params.add(oldIrParam)
                                        // report the param that the service push left out
                                        val event = DeviceConfigClientEvent(
                                            context,
                                            DeviceConfigClientSubEvent.PARAM_MISSING_FROM_SERVICE_SIDE_PUSH,
                                            DeviceConfigTelemetryLogger.sLoggingRateDebug
                                        )
                                        event.mShouldLogCalled = true
                                        if (event.mShouldLog) {
                                            // The extra is attached only for emergency pushes. A
                                            // JSON failure is logged and the event is still sent,
                                            // just without the extra.
                                            if (isEmergencyPush) {
                                                val extra: JSONObject = CollectionUtils2.newJsonObject()
                                                try {
                                                    extra.put("isEmergencyPush", true)
                                                    event.setExtra(extra)
                                                } catch (e: JSONException) {
                                                    Log2.error(
                                                        DeviceConfigTelemetryLogger.TAG, e,
                                                        "logParamMissingFromServiceSidePush: exception while constructing json with emergency push"
                                                    )
                                                }
                                            }
                                            event.setParamName(oldIrParam.mName)
                                            event.setParamValue(oldIrParam.mValue)
                                            event.setLoggingId(oldIrParam.mLoggingId)
                                            event.setIsSessionless(oldIrParam.mIsSessionless)
                                            event.setServerEvalTimestamp(oldIrParam.mServerEvalTimestamp)
                                            event.setServicePushId(servicePushId)
                                            event.log()
                                        }
                                    }
                                    if (oldIrParam.mName == "deviceconfig_main_shared:is_employee") {
                                        // Boolean.valueOf yields true only for "true" in any
                                        // letter case, so null or any other string gives false.
                                        isEmploye = java.lang.Boolean.valueOf(oldIrParam.mValue)
                                    }
                                }

                                // The merged write always passes false for the in-use argument.
                                ConfigStorageCacheV2.writeCache(context, serviceIr, 0, false)
                        }

                        if (me.mUseDebugLogMessages) {
                            Log2.debugf(
                                DeviceConfigClientReceiver.TAG, "%s wrote config push to storage with %d params",
                                context.packageName, CollectionUtils.size(serviceIr.Params)
                            )
                        }
                        // Reaching this point means the storage write returned, so the push counts
                        // as written even if the marker-file step below fails.
                        wrote = true

                        // only printed for employees or on non-user builds
                        if (!isInAutomation && !isEmergencyPush && (isEmploye || "user" != Build.TYPE)) {
                            Log2.info(
                                DeviceConfigClientReceiver.TAG,
                                ("##Maui##: " + context.packageName + ": Successfully processed service push.")
                            )
                        }

                        if (testExecutionUUID != null && !testExecutionUUID.isEmpty()) {
                            try {
                                val testOverrideFolder = CollectionUtils2.resolveFile(
                                    context.filesDir,
                                    Paths.get(
                                        "device_config_debug",
                                        "e2e_test_executions"
                                    ).toString()
                                )
                                // The mkdirs result is ignored; if the folder still does not
                                // exist, listFiles returns null and the cleanup is skipped.
                                testOverrideFolder.mkdirs() // make sure the directory exists
                                // delete the previous
                                val contents = testOverrideFolder.listFiles()
                                if (contents != null) {
                                    for (file in contents) {
                                        // Only regular files are deleted, so subdirectories left
                                        // from earlier runs stay in place.
                                        if (!file.isDirectory) {
                                            file.delete()
                                        }
                                    }
                                }

                                // create a new file to indicate the override is active
                                val uuidFile =
                                    CollectionUtils2.resolveFile(testOverrideFolder, testExecutionUUID)
                                // createNewFile leaves an existing file of the same name
                                // untouched.
                                uuidFile.createNewFile()
                                Log2.infof(DeviceConfigClientReceiver.TAG, "wrote test override UUID file to %s", uuidFile.canonicalPath)
                            } catch (e: IOException) {
                                DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                            }
                        }

                        wrote = true
                    }
                    // isSuccess is false only when "ir" was null, because every other path through
                    // this try sets wrote.
                    isSuccess = wrote
                } catch (e: Exception) {
                    // Any other exception from parsing, merging or writing lands here. An
                    // exception thrown after the storage write still reports success, because
                    // wrote is already true.
                    DeviceConfigTelemetryLogger.logInternalClientError(context, e)
                    DeviceConfigClientReceiver.reportError(me, "Could not write the InternalRepresentation to storage")
                    isSuccess = wrote
                }
            } finally {
                try {
                    // Telemetry gets the elapsed time, the flags and all reported error text, so
                    // early returns are logged with the values read up to that point.
                    DeviceConfigTelemetryLogger.logReceiveConfigsFromService(
                        context, servicePushId, startTimeMs, System.currentTimeMillis() - startTimeMs, isSuccess,
                        isEmergencyPush, isInAutomation, testExecutionUUID, me.mErrorsBuilder.toString()
                    )
                } catch (e: Exception) {
                    // A telemetry failure is reported to the receiver and not rethrown.
                    DeviceConfigClientReceiver.reportException(me, e)
                }
            }
            Trace.endSection()
        }
    }

    companion object {
        @JvmStatic
        fun copyReturnedEntry(iterator: MutableIterator<MutableMap.MutableEntry<String, ValueInfo<*>>>, out: MutableMap<String, Any?>) {
            val entry = iterator.next()
            val valueInfo = entry.value
            if (valueInfo.mPairToReturn.mReturned) {
                val value: Any? = valueInfo.mPairToReturn.mValue
                val key: String = entry.key
                // An existing key in out is overwritten, and a returned null value is stored as
                // null under that key.
                out[key] = value
            }
        }
    }
}
