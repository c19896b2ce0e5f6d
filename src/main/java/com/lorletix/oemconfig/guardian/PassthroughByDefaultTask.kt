/*
 * Configures a PreferenceManagerTask for the passthrough-by-default setting. It supplies the task
 * key, event type and preference key, and an injected DeviceConfigClient. The base class decides
 * how these values are used.
 */
package com.lorletix.oemconfig.guardian

import app.parcel.BindingKey
import app.parcel.InjectionDelegate
import com.facebook.ultralight.Inject
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.task.PreferenceManagerTask

class PassthroughByDefaultTask @Inject constructor() :
    PreferenceManagerTask() {

    override val key: String
        get() = "PASSTHROUGH_BY_DEFAULT"

    /**
     * Resolved through InjectionDelegate by BindingKey.DEVICE_CONFIG_CLIENT, so the constructor
     * takes no arguments.
     */
    override val deviceConfigClient: DeviceConfigClient
            by InjectionDelegate.create(BindingKey.DEVICE_CONFIG_CLIENT)

    override val eventType: EventType
        get() = EventType.PASSTHROUGH_BY_DEFAULT

    override val preferenceKey: String
        get() = PASSTHROUGH_BY_DEFAULT_KEY

    companion object {
        /**
         * Stored preference name for this setting; it is distinct from the stationary-boundary
         * key.
         */
        const val PASSTHROUGH_BY_DEFAULT_KEY = "passthrough_enabled_by_default"
    }
}
