/*
 * Runtime exception whose message always equals the concrete class's simple name.
 */
package com.lorletix.coroutines

open class UncheckedException private constructor(value: String?) : RuntimeException(value) {

    final override val message: String? = javaClass.simpleName

    constructor() : this("")
}
