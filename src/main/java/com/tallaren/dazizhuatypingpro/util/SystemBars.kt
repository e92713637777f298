package com.tallaren.dazizhuatypingpro.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/** Draws the app under the system bars and hands their insets to the views that border them. */
object SystemBars {

    fun enableEdgeToEdge(activity: Activity) {
        activity.window.setDecorFitsSystemWindows(false)
    }

    /**
     * Adds the chosen sides of the system-bar insets to the view's own padding, or to its margins
     * when asPadding is false; the original values are kept so repeated inset passes do not add up.
     */
    fun applySystemBarInsets(
        view: View,
        top: Boolean = false,
        bottom: Boolean = false,
        leftRight: Boolean = false,
        asPadding: Boolean = true,
    ) {
        val pad = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = intArrayOf(lp?.leftMargin ?: 0, lp?.topMargin ?: 0, lp?.rightMargin ?: 0, lp?.bottomMargin ?: 0)
        view.setOnApplyWindowInsetsListener { v, insets ->
            val bars = insets.getInsets(WindowInsets.Type.systemBars())
            val l = if (leftRight) bars.left else 0
            val t = if (top) bars.top else 0
            val r = if (leftRight) bars.right else 0
            val b = if (bottom) bars.bottom else 0
            if (asPadding) {
                v.setPadding(pad[0] + l, pad[1] + t, pad[2] + r, pad[3] + b)
            } else if (lp != null) {
                lp.setMargins(margin[0] + l, margin[1] + t, margin[2] + r, margin[3] + b)
                v.layoutParams = lp
            }
            insets
        }
    }
}
