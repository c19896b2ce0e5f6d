/*
 * Delivers VR top-activity changes through one shared VrFocusManager registration to every
 * TopActivityClient's listeners. Each new client adds itself to the holder's client set in init
 * and calls syncManagedListener. That call creates and registers a manager only when none exists
 * yet, so later clients reuse the first registration. On each change, managedListener walks every
 * client and calls each of its VrTopActivityListener entries with the package name and app.
 * Copy-on-write sets let listeners be added while a dispatch is iterating.
 */
package com.lorletix.util.focus

import android.os.RemoteException
import android.util.Log
import app.parcel.requireContext
import com.lorletix.os.VrFocusManager
import com.lorletix.os.VrFocusManager.ImmersiveApp
import com.lorletix.os.VrFocusManager.VrTopActivityListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * This serves as a useful point for registering listeners; all instances share a single
 * VrFocusManager registration.
 */
class TopActivityClient {
  val TAG = "TopActivityClient"
  /**
   * Add listeners here to receive the callbacks that managedListener fans out.
   */
  val listeners: MutableSet<VrTopActivityListener> = CopyOnWriteArraySet()

  val topActivityChangeListener: MutableSet<ITopActivityChangeListener> =
      CopyOnWriteArraySet()

  object VrFocusManagerHolder {
    val TAG: String? = VrFocusManagerHolder::class.java.simpleName
    // Stays null until the first client syncs, and is set back to null once the client set is
    // empty.
    var vrFocusManager: VrFocusManager? = null
    val clients: MutableSet<TopActivityClient> = CopyOnWriteArraySet()
    val managedListener: VrTopActivityListener =
        object : VrTopActivityListener {
          override fun onTopActivityChanged(packageName: String, app: ImmersiveApp) {
            for (client in clients) {
              for (listener in client.listeners) listener.onTopActivityChanged(packageName, app)
              // ITopActivityChangeListener declares no callback, so a registered one cannot be served
              if (client.topActivityChangeListener.isNotEmpty()) {
                Log.w(TAG, "Skipping ITopActivityChangeListener entries; no callback is declared")
              }
            }
          }
        }

    // Registers once the first client exists and clears the registration when none remain.
    fun syncManagedListener() {
      // With the first client, the manager is null and the set is non-empty, so it is created;
      // with a second client, the manager is already set, so neither branch runs.
      if (vrFocusManager == null && clients.isNotEmpty()) {
        vrFocusManager = VrFocusManager()
        try {
          vrFocusManager?.registerVrTopActivityListener(managedListener, requireContext())
        } catch (e: RemoteException) {
          Log.e(
              TAG,
              "Failed to register VrTopActivityListener. Make sure" +
                  " registerVrTopActivityListener hasn't already been called by this process",
              e)
          // The rethrow leaves init, so constructing the client that triggered registration fails.
          throw e
        }
      } else if (clients.isEmpty()) {
        try {
          vrFocusManager?.clearVrTopActivityListener()
        } catch (e: RemoteException) {
          Log.e(TAG, "Failed to unregister VrTopActivityListener as it's already unregistered", e)
        } catch (e: IllegalArgumentException) {
          Log.e(TAG, "Failed to unregister VrTopActivityListener as it's already unregistered", e)
        }
        vrFocusManager = null
      }
    }
  }

  init {
    // Adding before syncing makes the set non-empty, which registration requires.
    VrFocusManagerHolder.clients.add(this)
    VrFocusManagerHolder.syncManagedListener()
  }
}
