/*
 * Works like the default-scope handler: every throwable goes unchanged to
 * onAppUncaughtExceptionInScope.
 */
package com.lorletix.q4b.common.coroutines

/** Uncaught-exception handler of the IO-dispatcher scope: hands the throwable to [logger]. */
class UncaughtExceptionHandlingIOScope(private val logger: UnexpectedExceptionLogger) :
    (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) = logger.onAppUncaughtExceptionInScope(throwable)
}
