/*
 * Forwards each throwable it receives unchanged to the logger's onAppUncaughtExceptionInScope,
 * with no filtering.
 */
package com.lorletix.q4b.common.coroutines

/** Uncaught-exception handler of the default-dispatcher scope: hands the throwable to [logger]. */
class UncaughtExceptionHandlingDefaultScope(private val logger: UnexpectedExceptionLogger) :
    (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) = logger.onAppUncaughtExceptionInScope(throwable)
}
