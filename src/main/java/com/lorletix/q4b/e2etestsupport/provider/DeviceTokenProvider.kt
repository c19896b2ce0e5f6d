/*
 * Fetches the device auth token from DeviceAuthTokenStore on OculusThreadExecutor and turns that
 * callback-based result into a suspend call. fetchSynchronously holds a mutex for the whole fetch,
 * installs a callback that completes a CompletableDeferred, starts the fetch and awaits the
 * outcome. The fetch stores the token in a shared field before signalling success, and the
 * callback reads it from there. A failure starts a new fetch while the retry counter stays above
 * zero; otherwise the callback reports false and the awaiting caller gets an exception.
 */
package com.lorletix.q4b.e2etestsupport.provider

import android.app.Application
import app.parcel.BindingKey
import app.parcel.LazyProvider
import app.parcel.QLog
import app.parcel.ScopedProvider
import com.facebook.inject.ScopedOn
import com.facebook.ultralight.Inject
import com.lorletix.auth.device.DeviceAuthTokenStore
import com.lorletix.executors.OculusThreadExecutor
import com.lorletix.q4b.common.utils.NetworkUtils
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@ScopedOn(Application::class)
class DeviceTokenProvider @Inject constructor() {

  interface Callback {
    fun onTokenFetched(success: Boolean)
  }

  companion object {
    private const val TAG = "DeviceTokenProvider"
  }

  private val networkUtils: NetworkUtils by LazyProvider.of(BindingKey.NETWORKUTILS)
  private val deviceAuthTokenStore: DeviceAuthTokenStore by
      ScopedProvider.of(BindingKey.DEVICEAUTHTOKENSTORE)
  private val threadExecutor: OculusThreadExecutor by
      LazyProvider.of(BindingKey.OCULUSTHREADEXECUTOR)
  private var callback: Callback? = null
  /**
   * Lets only one fetch run at a time, which keeps callback and token tied to the current caller.
   */
  private val fetchMutex = Mutex()
  /**
   * Retry budget shared by the instance; each failed fetch decrements it.
   */
  private var attempts = 4
  /**
   * Written on the fetch thread in thenCompose and read by the callback when it completes the
   * deferred.
   */
  private var token: String = ""

  suspend fun fetchSynchronously(): String {
    return fetchMutex.withLock {
      val deferred = CompletableDeferred<String>()
      val callback =
          object : Callback {
            override fun onTokenFetched(success: Boolean) {
              if (success) {
                deferred.complete(token)
              } else {
                deferred.completeExceptionally(RuntimeException("Failed to fetch device token"))
              }
            }
          }
      // Callers are serialised by the mutex, so only the current caller is notified.
      this.callback = callback
      performFetch()
      // await() returns the stored token or throws the RuntimeException set by the callback on
      // failure.
      coroutineScope { deferred.await() }
    }
  }

  // Runs the fetch on the thread executor.
  private fun performFetch() {
    threadExecutor.execute { doPerformFetch() }
  }

  private fun doPerformFetch() {
    deviceAuthTokenStore.fetchToken(null)
        .thenCompose { token ->
          QLog.d(TAG, "got auth token len(%d)", token.length)
          // Set before whenCompleteAsync runs, so the success callback sees the new value.
          this.token = token
          CompletableFuture.completedFuture<Void>(null)
        }
        .whenCompleteAsync { _, throwable ->
          if (throwable == null) {
            QLog.i(TAG, "Success token fetch")
            callback?.onTokenFetched(true)
          } else {
            QLog.e(TAG, "Failed to fetch token", throwable)
            // Starting from 4, the first three failures leave 3, 2 and 1 and each schedules a
            // retry; the fourth leaves 0 and falls through to report failure.
            attempts--
            if (attempts > 0) {
              QLog.d(TAG, "Repeat fetch (%d)", attempts)
              performFetch()
              // Skips the notification, so the caller keeps awaiting and keeps the mutex while the
              // retry runs.
              return@whenCompleteAsync
            }
            callback?.onTokenFetched(false)
            callback?.onTokenFetched(false)
          }
        }
  }
}
