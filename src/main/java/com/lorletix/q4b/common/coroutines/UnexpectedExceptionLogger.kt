package com.lorletix.q4b.common.coroutines

/** Defines the callback that will be invoked when an unexpected exception is raised* */
fun interface UnexpectedExceptionLogger {
    /**
     * Gets any throwable that escapes a scope built in CoroutinesModule. As a fun interface, a
     * lambda can implement it.
     */
    fun onAppUncaughtExceptionInScope(throwable: Throwable)
}
