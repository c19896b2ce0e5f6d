package X

import android.content.Context
import app.parcel.DiComponent
import app.parcel.DiRegistry

/** The binding of [key] built in [scope] for [context]. */
fun <T> ContextSystemService(key: Int, scope: DiComponent?, context: Context?, arg: Any?): T =
    DiRegistry.getInstance(key, scope, context, arg)
