/*
 * Resolves binding keys. A cached singleton is returned at once. Otherwise the key's own lock is
 * taken, the cache is checked again, and the object is built through DiBindingSwitch with a
 * component chosen from scope, context or the current injector. Components that provide a context
 * sit on a per-thread frame during the build and are popped afterwards, even on failure.
 */
package app.parcel

import android.content.Context
import com.facebook.inject.ScopedOn
import java.util.concurrent.ConcurrentHashMap

/**
 * The one resolve path: a key is a [StaticBindingFactory] id, built through [DiBindingSwitch].
 * Objects of a class marked [ScopedOn] (and the app-scoped provider bindings below) are built once
 * per process and kept; every other lookup builds a new object.
 */
object DiRegistry {
  /** The components being injected on this thread, innermost last. */
  class Frame {
    @JvmField val components: MutableList<Any> = ArrayList()
  }

  @JvmField val currentFrame: ThreadLocal<Frame?> = ThreadLocal()

  // Provider methods scoped on Application whose result class carries no ScopedOn: DeviceAdmin,
  // the main scope, the default and IO scopes, MMAControls, the background component and the
  // feedback scope.
  private val appScopedIds = setOf(BindingKey.DEVICE_ADMIN, 100, BindingKey.COROUTINE_SCOPE, 132,
      BindingKey.MMA_CONTROLS, BindingKey.MAIN_SCOPE, BindingKey.COROUTINE_COMPONENT,
      BindingIds.FEEDBACK_SCOPE)
  private val singletons = ConcurrentHashMap<Int, Any>()
  private val locks = ConcurrentHashMap<Int, Any>()

  @JvmStatic
  fun <T> getInstance(key: Int, scope: DiComponent?, context: Context?, arg: Any?): T {
    singletons[key]?.let { return cast(it) }
    // One lock per key lets different keys build concurrently while a singleton is still built at
    // most once.
    synchronized(locks.computeIfAbsent(key) { Any() }) {
      singletons[key]?.let { return cast(it) }
      // Example: with scope null and context an activity, the component is
      // ContextComponent(activity); with neither given, InjectorHolder.current() is used.
      val component = scope ?: context?.let { ContextComponent(it) } ?: InjectorHolder.current()
      val frame = currentFrame.get() ?: Frame().also { currentFrame.set(it) }
      val pushed = component is ContextProvidingComponent
      // The non-null assertion cannot fail, because the is check above is false for null.
      if (pushed) frame.components.add(component!!)
      try {
        // Context-built bindings (system services) get the lookup's context, else the scope's.
        val buildArg = arg ?: context ?: (component as? ContextProvidingComponent)?.provideContext()
        val value = DiBindingSwitch.dispatch(key, component, buildArg)
        // Null results are never cached, so a key that built null is rebuilt on the next lookup.
        if (value != null && (key in appScopedIds || isScoped(value.javaClass))) {
          singletons[key] = value
        }
        return cast(value)
      } finally {
        if (pushed) frame.components.removeAt(frame.components.size - 1)
        // Dropping the thread-local once the frame is empty leaves no frame behind on a reused
        // thread.
        if (frame.components.isEmpty()) currentFrame.remove()
      }
    }
  }

  @JvmStatic fun <T> getInstance(key: Int): T = getInstance(key, null, null, null)

  @JvmStatic fun <T> get(key: Int): T = getInstance(key, null, null, null)

  @JvmStatic fun <T> get(key: Int, scope: DiComponent?, context: Context?, arg: Any?): T =
      getInstance(key, scope, context, arg)

  @JvmStatic fun <T> resolve(key: Int): T = getInstance(key, null, null, null)

  /**
   * Walks superclasses and interfaces recursively; the recursion ends at null, which is the
   * superclass of Object and of every interface.
   */
  private fun isScoped(type: Class<*>?): Boolean =
      type != null &&
          (type.isAnnotationPresent(ScopedOn::class.java) ||
              isScoped(type.superclass) ||
              type.interfaces.any { isScoped(it) })

  @Suppress("UNCHECKED_CAST") private fun <T> cast(value: Any?): T = value as T
}
