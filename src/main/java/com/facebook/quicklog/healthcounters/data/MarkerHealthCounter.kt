/*
 * Immutable per-marker record holding one Int count for each HealthCounterKey, plus the marker id;
 * the generated equals and hashCode compare all six fields.
 */
package com.facebook.quicklog.healthcounters.data

import shared.DataClassOption
import app.parcel.SpecBase
import com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation.DataClassGenerate

/** Holds the aggregated counts for a marker. */
@DataClassGenerate(equalsHashCode = DataClassOption.KEEP, toString_uniqueJvmName = DataClassOption.OMIT)
data class MarkerHealthCounter(
    val markerId: Int,
    val startCount: Int,
    val sampledCount: Int,
    val endCount: Int,
    val droppedCount: Int,
    val logToFalcoCount: Int,
) : SpecBase() {

  companion object
}
