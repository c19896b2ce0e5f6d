/*
 * Provides three application-scoped coroutine scopes, one each for the default, IO and main
 * dispatchers, each built by createScope from a scope factory resolved under its own binding key.
 * All three share one name and send uncaught exceptions to the onAppUncaughtExceptionInScope
 * callback of the UnexpectedExceptionLogger registered under UNEXPECTED_EXCEPTION_LOGGER.
 */
@file:InjectorModule

package com.lorletix.q4b.common.coroutines

import android.app.Application
import app.parcel.BindingKey
import app.parcel.DiRegistry
import app.parcel.DiResolver
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn
import com.meta.kotlin.coroutines.inject.DefaultDispatcher
import com.meta.kotlin.coroutines.inject.IODispatcher
import com.meta.kotlin.coroutines.inject.MainDispatcher
import com.lorletix.coroutines.createScope
import kotlinx.coroutines.CoroutineScope

/**
 * Used as the name of every scope this module provides, so the scopes share a name and differ only
 * by dispatcher qualifier.
 */
const val TAG = "UncaughtExceptionHandlerScope"

@ProviderMethod
@DefaultDispatcher
@ScopedOn(value = Application::class)
fun provideUncaughtExceptionHandlingDefaultScope(): CoroutineScope {
    // The logger is looked up when this provider runs, so one must already be registered under
    // UNEXPECTED_EXCEPTION_LOGGER by then.
    return createScope(
        scopeFactory = DiResolver.get(BindingKey.DEFAULT_SCOPE_FACTORY),
        name = TAG,
        tag = "",
        uncaughtExceptionHandler =
            DiRegistry.get<UnexpectedExceptionLogger>(BindingKey.UNEXPECTED_EXCEPTION_LOGGER)::onAppUncaughtExceptionInScope,
    )
}

@ProviderMethod
@IODispatcher
@ScopedOn(value = Application::class)
fun provideUncaughtExceptionHandlingIOScope(): CoroutineScope {
    // Same as the default scope, except that the factory comes from IO_SCOPE_FACTORY.
    return createScope(
        scopeFactory = DiResolver.get(BindingKey.IO_SCOPE_FACTORY),
        name = TAG,
        tag = "",
        uncaughtExceptionHandler =
            DiRegistry.get<UnexpectedExceptionLogger>(BindingKey.UNEXPECTED_EXCEPTION_LOGGER)::onAppUncaughtExceptionInScope,
    )
}

@ProviderMethod
@MainDispatcher
@ScopedOn(value = Application::class)
fun provideUncaughtExceptionHandlingMainScope(): CoroutineScope {
    // Same again, with the factory from MAIN_SCOPE_FACTORY.
    return createScope(
        scopeFactory = DiResolver.get(BindingKey.MAIN_SCOPE_FACTORY),
        name = TAG,
        tag = "",
        uncaughtExceptionHandler =
            DiRegistry.get<UnexpectedExceptionLogger>(BindingKey.UNEXPECTED_EXCEPTION_LOGGER)::onAppUncaughtExceptionInScope,
    )
}
