package com.facebook.quicklog.healthcounters.data

import shared.DataClassOption
import app.parcel.SpecBase
import com.facebook.kotlin.compilerplugins.dataclassgenerate.annotation.DataClassGenerate

/** Holds the health counters of markers together with the loss count */
@DataClassGenerate(equalsHashCode = DataClassOption.KEEP, toString_uniqueJvmName = DataClassOption.OMIT)
data class MarkerHealthCounterReport(

  /** Counts for individual markers */
  val counters: List<MarkerHealthCounter>,

    /** Number of events that have been missed */
    val lossCount: Long,
) : SpecBase()
