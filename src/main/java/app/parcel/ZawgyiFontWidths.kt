/*
 * Three measured widths, all zero until set.
 */
package app.parcel

/** Measured glyph widths used to tell the Burmese font in use. */
class ZawgyiFontWidths {
  @JvmField var kaWidth: Int = 0
  @JvmField var stackedKaWidth: Int = 0
  @JvmField var symbolWidth: Int = 0
}
