@file:JvmName("CreateScopeKt")

package com.lorletix.coroutines

import app.parcel.CoroutineScopeFactory
import kotlinx.coroutines.CoroutineScope

/**
 * A [Scope] on [scopeFactory]'s dispatcher, named [name] (and [tag] when not empty), that hands
 * uncaught exceptions to [uncaughtExceptionHandler].
 */
fun createScope(
    scopeFactory: CoroutineScopeFactory,
    name: String,
    tag: String,
    uncaughtExceptionHandler: (Throwable) -> Unit,
): CoroutineScope = Scope(scopeFactory, name, tag, uncaughtExceptionHandler)
