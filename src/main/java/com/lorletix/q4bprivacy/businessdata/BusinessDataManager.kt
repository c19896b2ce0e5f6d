package com.lorletix.q4bprivacy.businessdata

import app.parcel.AtomicHolder
import app.parcel.Creator
import app.parcel.SystemPropertyReader
import java.util.concurrent.Executors

/**
 * Holds collected business data and notifies listeners once initialization has finished.
 */
class BusinessDataManager {

    interface IInitListener {
        fun onInitialized()
    }

    companion object {
        /**
         * Shared slot for the process-wide manager, filled lazily by getInstance.
         */
        val instance = AtomicHolder<BusinessDataManager>()

        val creator: Creator<BusinessDataManager> = Creator { BusinessDataManager() }

        /**
         * Concurrent callers may each build a manager, but only one wins the compare-and-set and
         * every caller returns that one.
         */
        @JvmStatic
        fun getInstance(): BusinessDataManager {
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
          // Listeners fire only after common data has been marked initialized; null counts as not
          // yet done.
          if (instance.isCommonDataInitialized != true) {
            return
          }

          // Application data is optional: null means it was never requested and does not block,
          // while false blocks.
          if (instance.isApplicationDataInitialized != null &&
                  instance.isApplicationDataInitialized != true) {
            return
          }

          // Listeners are not removed, so each call that passes both checks notifies them again.
          for (listener in instance.initListeners) {
            listener.onInitialized()
          }
        }
    }

    val initListeners: MutableList<IInitListener> = mutableListOf()
    var businessData: List<BusinessData> = emptyList()
    val backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
    var isCommonDataInitialized: Boolean? = null
    var isApplicationDataInitialized: Boolean? = null

    /**
     * Test providers are used only when the debug property equals "1"; otherwise there are no
     * common providers.
     */
    val commonBusinessDataProviders: List<IBusinessDataProvider> =
            if (SystemPropertyReader.getProperty("debug.oculus.privacy.test.data") == "1") {
              listOf(EmployeeNameTestDataProvider(), EmployeeEmailTestProvider())
            } else {
              emptyList()
            }

    private fun addBusinessData(businessData: BusinessData) {
        // Builds a new list instead of mutating, so readers holding the old list never see it
        // change.
        this.businessData = this.businessData + businessData
    }

    private fun addProviders(commonProviders: List<IBusinessDataProvider>) {
        throw AssertionError()
    }
}
