/*
 * Gate 7 reads persist.gk.7; toBoolean ignores case, so TRUE also turns it on.
 */
package app.parcel

/** Numbered feature gates, each on when system property persist.gk.<id> is "true" or "1". */
object FeatureGate {
  @JvmStatic
  fun isEnabled(gate: Int): Boolean {
    val value = SystemPropertyReader.get("persist.gk.$gate")
    return value == "1" || value.toBoolean()
  }
}
