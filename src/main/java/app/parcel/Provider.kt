/*
 * Lets Java callers that hold untyped Provider<*> delegates read a binding as the type they need.
 * resolve does this with an unchecked cast, and the named getters call it with a fixed return
 * type. The pin-store and shared-preferences helpers instead fetch their bindings from DiRegistry
 * by BindingKey and wrap or unwrap them.
 */
package app.parcel

import android.content.SharedPreferences
import com.lorletix.deviceconfigclient.DeviceConfigClient
import com.lorletix.oemconfig.logging.EventLogger
import com.lorletix.oemconfig.util.OemControlStore
import com.lorletix.q4b.common.utils.storage.Q4BPreferences
import horizonosx.preferences.PreferencesManager

/** Supplies one bound value; the companion reads the DI delegates the callers hold. */
interface Provider<T> {
  fun get(): T

  companion object {
    /**
     * Reads the delegate's value with its declared type, so no cast is involved.
     */
    @JvmStatic fun <T> get(delegate: Provider<T>): T = delegate.get()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> resolve(delegate: Provider<*>): T = delegate.get() as T

    @JvmStatic fun getEventLogger(delegate: Provider<*>): EventLogger = resolve(delegate)

    @JvmStatic fun getOemControlStore(delegate: Provider<*>): OemControlStore = resolve(delegate)

    @JvmStatic fun getDeviceConfigClient(delegate: Provider<*>): DeviceConfigClient = resolve(delegate)

    /** The preferences-manager binding held by [delegate], as a [PinStore]. */
    @JvmStatic fun pinStore(delegate: Provider<*>): PinStore = PinStore(resolve<PreferencesManager>(delegate))

    /** The preferences manager the common utils of [delegate] write to. */
    @JvmStatic fun commonUtilsPinStore(delegate: Provider<*>): PinStore {
      delegate.get()
      return PinStore(DiRegistry.get<PreferencesManager>(BindingKey.PREFERENCES_MANAGER))
    }

    /** The app's shared preferences, for [owner]. */
    @JvmStatic fun sharedPreferences(owner: Any): SharedPreferences =
        DiRegistry.get<Q4BPreferences>(BindingKey.PREFERENCES).prefs

    @JvmStatic fun isBound(value: Any?): Boolean = value != null

    @JvmStatic fun <T> lazyOf(key: Int): LazyProvider<T> = LazyProvider(key)
  }
}
