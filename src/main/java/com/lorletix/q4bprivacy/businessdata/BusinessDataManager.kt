/*
 * Gathers business data from providers into one list and tells listeners when that list is
 * complete. init() runs the common providers and initApplicationData() runs the application's
 * providers. Each phase joins its providers' futures with Futures.allAsList and handles the
 * outcome on a single background thread. Each phase's callback appends its results to
 * businessData, marks the phase done and calls completeInitialization. That method notifies
 * listeners once the common phase is done and the application phase is either done or was never
 * started.
 */
package com.lorletix.q4bprivacy.businessdata

import app.parcel.AtomicHolder
import app.parcel.Creator
import app.parcel.SystemPropertyReader
import com.google.common.util.concurrent.Futures
import com.lorletix.q4bprivacy.utils.COMMON_TAG
import com.lorletix.q4bprivacy.utils.logDebug
import com.lorletix.q4bprivacy.utils.logError
import com.lorletix.q4bprivacy.utils.logInfo
import java.util.concurrent.Executors

class BusinessDataManager {

    interface IInitListener {
        fun onInitialized()
    }

    companion object {
        /**
         * Holds the shared instance that getInstance() publishes lazily.
         */
        val instance = AtomicHolder<BusinessDataManager>()

        val creator: Creator<BusinessDataManager> = Creator { BusinessDataManager() }

        @JvmStatic
        fun getInstance(): BusinessDataManager {
            // Compare-and-set publication means concurrent first callers all return the same
            // object, and a losing thread's extra instance is simply dropped.
            val reference = instance.reference
            var manager = reference.get()
            if (manager == null) {
                manager = BusinessDataManager()
                // another thread may have published its instance first; use that one then
                if (!reference.compareAndSet(null, manager)) {
                    manager = checkNotNull(reference.get())
                }
            }
            return manager
        }

        @JvmStatic
        fun fail() {
            throw AssertionError()
        }

        @JvmStatic
        fun completeInitialization(instance: BusinessDataManager) {
          // Listeners are notified only when common data is done (true) and application data is
          // either not started (null) or done; e.g. common=true with application=false returns
          // without notifying.
          if (instance.isCommonDataInitialized != true) {
            return
          }

          if (instance.isApplicationDataInitialized != null &&
                  instance.isApplicationDataInitialized != true) {
            return
          }

          // Listeners run on the thread of the completing callback, which is backgroundExecutor
          // for both phases.
          for (listener in instance.initListeners) {
            listener.onInitialized()
          }
        }
    }

    val initListeners: MutableList<IInitListener> = mutableListOf()
    /**
     * Replaced with a new list on each addition rather than mutated, so a reference to an earlier
     * list keeps its contents.
     */
    var businessData: List<BusinessData> = emptyList()
    /**
     * Single thread that runs both phases' callbacks, so their updates to businessData happen one
     * after another.
     */
    val backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Three states: null means init() was not called, false means providers are pending, true
     * means they finished, whether by success or failure.
     */
    var isCommonDataInitialized: Boolean? = null
    /**
     * Same three states for initApplicationData(); null lets completeInitialization proceed
     * without application data.
     */
    var isApplicationDataInitialized: Boolean? = null

    /**
     * Test providers are used only when the debug system property read here equals "1"; otherwise
     * the list is empty, and allAsList of an empty list still succeeds with an empty result, so
     * the common phase is marked done.
     */
    val commonBusinessDataProviders: List<IBusinessDataProvider> =
            if (SystemPropertyReader.getProperty("debug.oculus.privacy.test.data") == "1") {
              listOf(EmployeeNameTestDataProvider(), EmployeeEmailTestProvider())
            } else {
              emptyList()
            }

    private fun addBusinessData(businessData: BusinessData) {
        this.businessData = this.businessData + businessData
    }

    /** Collects the common business data once; listeners are told when all data is in. */
    fun init() {
        logInfo(TAG, COMMON_TAG, BusinessDataManagerInit1)
        // A repeated call is logged as an error and ignored, because the flag is non-null after
        // the first call.
        if (isCommonDataInitialized != null) {
            logError(TAG, BusinessDataManagerInit2)
            return
        }
        // Set before the providers run so that a second call is rejected while they are still
        // pending.
        isCommonDataInitialized = false
        addProviders(commonBusinessDataProviders)
    }

    /** Collects the business data of the application's [providers] once. */
    fun initApplicationData(providers: Iterable<IBusinessDataProvider>) {
        logInfo(TAG, COMMON_TAG, BusinessDataManagerInitApplicationData1)
        if (isApplicationDataInitialized != null) {
            logError(TAG, BusinessDataManagerInitApplicationData2)
            return
        }
        // Setting false both blocks a repeated call and holds back listeners until the callback
        // sets true.
        isApplicationDataInitialized = false
        // allAsList fails as a whole if any provider's future fails, in which case none of this
        // batch is added.
        Futures.addCallback(
                Futures.allAsList(providers.map { it.provideData() }),
                BusinessDataManagerInitApplicationData3(this),
                backgroundExecutor)
    }

    private fun addProviders(commonProviders: List<IBusinessDataProvider>) {
        val callback =
                object : BusinessDataManagerInit3() {
                    override fun onSuccess(result: List<BusinessData?>?) {
                        logInfo(TAG, COMMON_TAG) { "created [${result?.size}] common business data" }
                        // Null entries are dropped; e.g. a result of three items with one null
                        // adds two.
                        result?.filterNotNull()?.forEach {
                            logDebug(TAG, COMMON_TAG) { "created [$it] as common business data" }
                            addBusinessData(it)
                        }
                        onComplete()
                    }

                    override fun onFailure(t: Throwable) {
                        // A failure still completes the phase so that listeners can be notified;
                        // nothing from this batch is kept.
                        logError(TAG, BusinessDataManagerInit3OnFailure1)
                        onComplete()
                    }

                    override fun onComplete() {
                        owner.isCommonDataInitialized = true
                        completeInitialization(owner)
                    }
                }
        // Must be assigned before addCallback registers the callback, because onComplete reads
        // owner and an unset lateinit throws.
        callback.owner = this
        Futures.addCallback(
                Futures.allAsList(commonProviders.map { it.provideData() }), callback, backgroundExecutor)
    }
}
