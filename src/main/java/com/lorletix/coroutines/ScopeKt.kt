@file:JvmName("ScopeKt")

package com.lorletix.coroutines

import app.parcel.BindingKey
import app.parcel.DiRegistry
import app.parcel.Log2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a [CoroutineScope] on [context], named after [tag] (and [subTag] when not empty),
 * whose [CoroutineExceptionHandler] logs uncaught exceptions and then runs [additionalAction].
 */
fun Scope(
    context: CoroutineContext,
    tag: String,
    subTag: String = "",
    additionalAction: (Throwable) -> Unit = {}
): CoroutineScope {
    // Runs only for exceptions no child handled; the log line holds subTag, which is empty when
    // not given.
    val handler = CoroutineExceptionHandler { _, throwable ->
        Log2.e(tag, "Uncaught exception: $subTag", throwable)
        additionalAction(throwable)
    }
    // For example tag "Net" and subTag "Sync" give the name "Net:Sync"; an empty subTag gives
    // "Net".
    val name = if (subTag.isNotEmpty()) "$tag:$subTag" else tag
    // The handler is added last, so it replaces any CoroutineExceptionHandler inside context; a
    // CoroutineName in context replaces name.
    return CoroutineScope(CoroutineName(name) + context + handler)
}

/**
 * Creates a [Scope] on the IO dispatcher, limited to [parallelism] when given.
 */
fun IOScope(
    tag: String,
    subTag: String = "",
    additionalAction: (Throwable) -> Unit = {},
    parallelism: Int? = null
): CoroutineScope {
    // The dispatcher comes from the registry, so a binding for IO_SCOPE must exist before this
    // call.
    val dispatcher = DiRegistry.resolve<CoroutineDispatcher>(BindingKey.IO_SCOPE)
    // A null parallelism uses the whole dispatcher; a value below 1 makes limitedParallelism
    // throw.
    return Scope(parallelism?.let { dispatcher.limitedParallelism(it) } ?: dispatcher, tag, subTag, additionalAction)
}

/** Creates a [Scope] on the default dispatcher. */
fun DefaultScope(tag: String, subTag: String = "", additionalAction: (Throwable) -> Unit = {}): CoroutineScope =
    Scope(DiRegistry.resolve<CoroutineContext>(BindingKey.DEFAULT_SCOPE), tag, subTag, additionalAction)

/** Creates a [Scope] on the main dispatcher. */
fun MainScope(tag: String, subTag: String = "", additionalAction: (Throwable) -> Unit = {}): CoroutineScope =
    Scope(DiRegistry.resolve<CoroutineContext>(BindingKey.MAIN_SCOPE), tag, subTag, additionalAction)
