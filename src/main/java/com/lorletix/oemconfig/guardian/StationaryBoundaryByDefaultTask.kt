/*
 * Configures a PreferenceManagerTask for the stationary-boundary-by-default setting. It supplies
 * the task key, event type and preference key, and an injected DeviceConfigClient. The base class
 * decides how these values are used.
 */
package com.lorletix.oemconfig.guardian

import app.parcel.BindingKey
import app.parcel.InjectionDelegate
import com.facebook.ultralight.Inject
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.logging.EventType
import com.lorletix.oemconfig.task.PreferenceManagerTask

class StationaryBoundaryByDefaultTask @Inject constructor() :
    PreferenceManagerTask() {

    override val key: String
        get() = "STATIONARY_BOUNDARY_BY_DEFAULT"

    /**
     * Resolved through InjectionDelegate by BindingKey.DEVICE_CONFIG_CLIENT, so the constructor
     * takes no arguments.
     */
    override val deviceConfigClient: DeviceConfigClient
            by InjectionDelegate.create(BindingKey.DEVICE_CONFIG_CLIENT)

    override val eventType: EventType
        get() = EventType.STATIONARY_BOUNDARY_BY_DEFAULT

    override val preferenceKey: String
        get() = STATIONARY_BOUNDARY_ENABLED_BY_DEFAULT_KEY

    companion object {
        /**
         * Stored preference name for this setting; it is distinct from the passthrough key.
         */
        const val STATIONARY_BOUNDARY_ENABLED_BY_DEFAULT_KEY =
            "stationary_boundary_enabled_by_default"
    }
}
