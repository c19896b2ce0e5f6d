@file:JvmName("LogcatKt")

package com.lorletix.q4bprivacy.utils

import app.parcel.Log2

/** Common tag, wrapped in angle brackets and appended to every log tag. */
const val COMMON_TAG = "MW_Privacy"

/**
 * The tag and message parameters are ignored; the log tag is always
 * "BusinessDataManager<MW_Privacy>".
 */
fun logDebug(tag: String, message: String, lazyMessage: () -> Any) {
    Log2.d("BusinessDataManager" + getLogTag(), lazyMessage.invoke().toString())

}
/**
 * The constant is never empty, so this always returns "<MW_Privacy>".
 */
fun getLogTag(): String = "MW_Privacy".run {
    if (isEmpty()) "" else StringBuilder().apply {
        append('<').append("MW_Privacy").append('>')
    }
}.toString()

/**
 * Logs the lazily built message at INFO level.
 */

fun logInfo(tag:String, message:String, lazyMessage: () -> Any){
    // As in logDebug, the tag and message parameters are ignored and only the lazy message is
    // logged.
    Log2.i("BusinessDataManager" + getLogTag(), lazyMessage.invoke().toString())
}

/**
 * Logs the lazily built message at ERROR level, under the same fixed tag as logInfo.
 */
fun logError(tag: String, lazyMessage: () -> Any) {
    Log2.e("BusinessDataManager" + getLogTag(), lazyMessage.invoke().toString())
}
