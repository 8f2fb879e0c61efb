/*
 * SimpleDraweeView subclass that clips its content before drawing, either to a centred circle or
 * to a rectangle with its own radius for each corner. onLayout records the view size and, in
 * circle mode, sets the radius to half the smaller side; onDraw then rebuilds the clip path from
 * those fields on every frame. The corner radius fields are public and read at draw time, so
 * changes show on the next redraw. isCircle must be set before layout for circleRadius to be
 * computed.
 */
package com.selderix.acc.factory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.min

class RoundImageView : SimpleDraweeView {

    var topLeftRadius = 0f // 左上角圆角半径
    var topRightRadius = 0f //右上角圆角半径
    var bottomLeftRadius = 0f // 左下角圆角半径
    var bottomRightRadius = 0f // 右下角圆角半径
    var viewWidth = 0f
    var viewHeight = 0f
    var isCircle = false
    var circleRadius = 0f
    private var clipPath: Path? = null
    private var minSize = 0f

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initClipPath()
    }

    init {
        initClipPath()
    }

    private fun initClipPath() {
        clipPath = Path()
    }

    private fun clipCircle(canvas: Canvas) {
        // The circle is centred in the view, with the radius set in onLayout.
        // Reset first so shapes from earlier frames or sizes do not pile up in the path.
        clipPath?.reset()
        clipPath?.addCircle(viewWidth / 2, viewHeight / 2, circleRadius, Path.Direction.CW)
        canvas.clipPath(clipPath!!)
    }

    private fun clipRoundRect(canvas: Canvas) {

        // No clip is applied until the view is laid out with a positive size, since minSize stays
        // 0.
        if (viewWidth <= minSize || viewHeight <= minSize) return
        // addRoundRect takes x and y radius pairs clockwise from the top-left, so each corner gets
        // equal x and y radii.
        val radius = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        clipPath?.reset()
        clipPath?.addRoundRect(
            RectF(0f, 0f, viewWidth, viewHeight),
            radius,
            Path.Direction.CW
        )
        canvas.clipPath(clipPath!!)

    }

    override fun onDraw(canvas: Canvas) {
        // Clipping is applied before super.onDraw, so the image itself is drawn inside the shape.
        if (isCircle) {
            clipCircle(canvas)
        } else {
            clipRoundRect(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = this.width.toFloat()
        viewHeight = this.height.toFloat()
        if (isCircle) {
            // For a 200x120 view the radius is 60, so the circle fits the shorter side.
            circleRadius = min(viewWidth / 2, viewHeight / 2)
        }
    }
}
