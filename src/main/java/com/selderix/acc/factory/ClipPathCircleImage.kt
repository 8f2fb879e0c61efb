/*
 * ImageView that clips its drawing to a circle centred in the view, with a radius of half the
 * width taken from the last size given to onSizeChanged.
 */
package com.selderix.acc.factory

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Path
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class ClipPathCircleImage protected constructor() : ImageView(null) {
    private var width = 0
    private var height = 0
    private var clipPath = Path()
    override fun onDraw(canvas: Canvas) {
        // save and restore confine the clip to this draw, so later drawing on the same canvas is
        // not clipped.
        canvas.save()
        clipPath.reset()
        // The radius uses only the width, so on a view wider than it is tall the circle extends
        // past the top and bottom edges.
        clipPath.addCircle(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            (width / 2).toFloat(),
            Path.Direction.CCW
        )
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }
}
