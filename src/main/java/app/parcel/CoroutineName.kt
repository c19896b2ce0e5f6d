/*
 * Names a coroutine through a context element stored under CoroutineNameKey. Equality and hashing
 * follow the name string.
 */
package app.parcel

import kotlin.coroutines.AbstractCoroutineContextElement

data class CoroutineName(val name: String) : AbstractCoroutineContextElement(KEY) {

    override fun toString(): String {
        return "CoroutineName($name)"
    }

    companion object {
        @JvmField
        val KEY: CoroutineNameKey = CoroutineNameKey
    }
}
