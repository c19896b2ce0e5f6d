package com.lorletix.oemconfig.feedback

/**
 * The message is required, so every report built from it has a non-null message.
 */
class FeedbackException(
    // The feedback key for this exception
    val key: String,
    // The cause of the exception - null if there is no cause
    override val cause: Throwable?,
    // The error code associated with the exception
    val errorCode: ErrorCode,
    // The message of the exception
    override val message: String,
) : Exception(message, cause) {
    /** No arg constructor for default values */
    constructor() : this("unknown", null, ErrorCode.UNKNOWN, ErrorCode.UNKNOWN.name)

    /** Without a message, the code's name is the message. */
    constructor(key: String, cause: Throwable? = null, errorMessage: String? = null, failureCode: ErrorCode) :
        this(key, cause, failureCode, errorMessage ?: failureCode.name)

    constructor(key: String, errorCode: ErrorCode, errorMessage: String) : this(key, null, errorCode, errorMessage)
}
