/*
 * Holds what measuring Burmese glyph widths needs: a Paint factory, a width measurer and a slot
 * for the widths once measured.
 */
package app.parcel

import android.content.Context
import android.graphics.Paint

/** Measures Burmese glyphs to detect the font; the widths are measured once and cached. */
class ZawgyiFontDetector {
  fun interface WidthMeasurer {
    fun measure(paint: Paint, text: String): Float
  }

  /**
   * Null until widths are measured.
   */
  @JvmField var cachedWidths: ZawgyiFontWidths? = null
  /**
   * Ignores the context and returns a new default Paint on every call.
   */
  @JvmField val paintFactory: (Context) -> Paint = { Paint() }
  @JvmField val widthMeasurer: WidthMeasurer = WidthMeasurer { paint, text -> paint.measureText(text) }
}
