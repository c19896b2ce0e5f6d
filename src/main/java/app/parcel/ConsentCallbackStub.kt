package app.parcel

import android.content.Context
import com.meta.rl.consent.api.aidl.ConsentTriggerCallback

/** The binder the consent service reports a trigger's result to; results go to [callback]. */
class ConsentCallbackStub(
    @JvmField val context: Context,
    @JvmField val trigger: ConsentTrigger,
    @JvmField val callback: (ConsentResult) -> Unit,
) : ConsentTriggerCallback.Stub()
