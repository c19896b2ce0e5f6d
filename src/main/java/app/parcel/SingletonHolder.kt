/*
 * Bundles the options, thread pool settings and enabled flag of the shared holder.
 */
package app.parcel

/** The one holder shared by its bindings; [instance] is set when it is first built. */
class SingletonHolder(
    @JvmField val options: HolderOptions,
    @JvmField val threadPool: ThreadPoolHolder,
    @JvmField val enabled: Boolean,
) {
  companion object {
    @JvmStatic @Volatile var instance: SingletonHolder? = null
  }
}
