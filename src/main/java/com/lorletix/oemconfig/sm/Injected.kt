/*
 * Lets callers fetch an application binding by type alone: injected reads the class of T through
 * the reified parameter, bindingKeyOf turns that class into a binding key, and the resolver's
 * result is cast back to T.
 */
package com.lorletix.oemconfig.sm

import android.app.KeyguardManager
import app.parcel.BindingKey
import app.parcel.DiResolver
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.q4b.common.utils.network.NetworkReconnector
import kotlinx.coroutines.CoroutineScope

/** The application's binding of type [T], for the session setup screen and its controller. */
internal inline fun <reified T> injected(): T = DiResolver.get(bindingKeyOf(T::class.java)) as T

/**
 * Matches exact Class objects, so a subclass of a listed type is not found and throws
 * IllegalArgumentException like any unlisted type.
 */
internal fun bindingKeyOf(type: Class<*>): Int =
    when (type) {
      KeyguardManager::class.java -> BindingKey.KEYGUARD_MANAGER
      SharedModeManager::class.java -> BindingKey.SHARED_MODE_MANAGER
      EventLogger::class.java -> BindingKey.OEM_EVENT_LOGGER
      NetworkReconnector::class.java -> BindingKey.NETWORK_RECONNECTOR
      OemControlStore::class.java -> BindingKey.OEM_CONTROL_STORE
      CoroutineScope::class.java -> BindingKey.COROUTINE_SCOPE
      else -> throw IllegalArgumentException("No binding for $type")
    }
