/*
 * Immutable snapshot of one package's installation: a Float progress value plus separate completed
 * and failed flags.
 */
package com.lorletix.q4bservice.virtualenvironment

data class InstallationProgress(
    val packageName: String,
    val progress: Float,
    val completed: Boolean,
    val failed: Boolean
)
