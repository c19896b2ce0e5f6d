/*
 * Provides the coroutine context for the FeedbackScope binding: the main dispatcher from
 * MainDispatcherProvider plus an exception handler, passed to DispatcherFactory.create. Exceptions
 * that coroutines in that scope leave uncaught go to the handler. It queues them on the
 * FeedbackManager resolved through DiResolver, so they are reported on the next sendFeedback call.
 */
@file:InjectorModule

package com.lorletix.oemconfig.feedback

import android.annotation.SuppressLint
import android.app.Application
import app.parcel.DispatcherFactory
import app.parcel.MainDispatcherProvider
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.parcel.DiResolver
import app.parcel.BindingKey

@ProviderMethod
@FeedbackScope
@ScopedOn(Application::class)
@SuppressLint("KotlinOptInAnnotationUsage")
fun provideFeedbackScope() = run {
    DispatcherFactory.create(
        MainDispatcherProvider.get() +
            object :
                AbstractCoroutineContextElement(
                    key = CoroutineExceptionHandler,
                ),
                CoroutineExceptionHandler {
                // A FeedbackException is queued as it is; anything else is wrapped with key
                // "unknown" and code UNKNOWN, keeping the original as the cause so the logged
                // event shows it.
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                    // Get the injected feedback manager instance
                    val manager: FeedbackManager = DiResolver.get(BindingKey.FEEDBACK_MANAGER)
                    // Add the exception to the queue for later processing
                    manager.feedbackQueue.add(
                        when (exception) {
                            is FeedbackException -> exception
                            else ->
                                FeedbackException(
                                    "unknown",
                                    exception,
                                    ErrorCode.UNKNOWN,
                                    ErrorCode.UNKNOWN.name)
                        }
                    )
                }
            })
}
