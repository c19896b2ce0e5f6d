/*
 * Builds a translucent rounded panel: the constructor stores the corner radius, then init() turns
 * it into a black RoundRectShape background and halves the opacity of the whole view.
 */
package com.lorletix.q4b.common.baseui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.widget.RelativeLayout

/** A semi-transparent black rectangle with rounded corners. */
class LoadingIndicatorBarView(@JvmField val context: Context, cornerRadius: Float) :
    RelativeLayout(context) {
  @JvmField val cornerRadius: Float
  private fun init() {
    // RoundRectShape expects eight values, an x/y radius pair per corner, so repeating the radius
    // rounds all four corners equally.
    val outerRadius = floatArrayOf(cornerRadius,
                                   cornerRadius,
                                   cornerRadius,
                                   cornerRadius,
                                   cornerRadius,
                                   cornerRadius,
                                   cornerRadius,
                                   cornerRadius)
    val rr = RoundRectShape(outerRadius, null, null)
    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = Color.BLACK
    shapeDrawable.shape = rr
    background = shapeDrawable
    alpha = 0.5f
  }

  init {
    this.cornerRadius = cornerRadius

    // This call must follow the assignment above, since init() reads cornerRadius.
    init()
  }
}
