/*
 * Draws a spinner from eight bars inside a RelativeLayout. Each bar is pinned to the top centre,
 * then rotated about the centre of the ring to its own angle and given a rising alpha. start
 * rotates the whole view, so the bars never move relative to one another.
 */
package com.lorletix.q4b.common.baseui

import android.content.Context
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout

/**
 * A ring of [LoadingIndicatorBarView] bars inside a square of twice [radius] that turns while
 * started.
 */
class LoadingIndicatorView(context: Context, @JvmField val radius: Int) : RelativeLayout(context) {
  init {
    // Bar size scales with radius but never drops below 1 pixel: radius 40 gives bars 10 wide and
    // 20 tall, while radius 3 gives 1 by 1.
    val barWidth = maxOf(radius / 4, 1)
    val barHeight = maxOf(radius / 2, 1)
    for (i in 0 until BAR_COUNT) {
      val bar = LoadingIndicatorBarView(context, barWidth / 2f)
      bar.layoutParams =
          LayoutParams(barWidth, barHeight).apply {
            addRule(CENTER_HORIZONTAL)
            addRule(ALIGN_PARENT_TOP)
          }
      // Each bar turns about the centre of the ring and fades along it.
      bar.pivotX = barWidth / 2f
      // The pivot lies radius pixels below the bar's top, which is the ring's centre when the view
      // is 2 × radius tall.
      bar.pivotY = radius.toFloat()
      // Bars sit 45 degrees apart: bar 0 at 0, bar 3 at 135 and bar 7 at 315.
      bar.rotation = i * 360f / BAR_COUNT
      // Alpha climbs from 1/8 for bar 0 to 1 for bar 7.
      bar.alpha = (i + 1f) / BAR_COUNT
      addView(bar)
    }
  }

  /** Starts turning the ring, one turn per second, until the view is detached. */
  fun start() {
    // Rotates about the view's own centre, at 0.5 of its width and height. The linear interpolator
    // keeps the speed steady through each turn, with no easing at the start or end.
    startAnimation(
        RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            .apply {
              duration = 1000L
              repeatCount = Animation.INFINITE
              interpolator = LinearInterpolator()
            })
  }

  companion object {
    private const val BAR_COUNT = 8
  }
}
