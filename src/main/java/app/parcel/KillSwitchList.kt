/*
 * A copy-on-write list, so entries can be added while other threads iterate over it, without
 * ConcurrentModificationException.
 */
package app.parcel

import java.util.concurrent.CopyOnWriteArrayList

/** Class-name fragments of content providers closed to other apps. None are set by default. */
object KillSwitchList {
  @JvmField val INSTANCE: MutableList<String> = CopyOnWriteArrayList()
}
