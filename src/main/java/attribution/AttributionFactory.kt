/*
 * Builds one report attribution record by copying the caller's maps, flags and widget geometry
 * into a fresh AttributionData. The object keeps no state, so every call is independent, and Java
 * callers can invoke it as a static method.
 */
package attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import report.AttributionReport.AttributionData

object AttributionFactory {
    /**
     * 将各项归因信息组装为 [AttributionData]。
     */
    @JvmStatic
    fun createAttribution(
        componentAttribution: Map<*, *>,
        shortcutAttribution: Map<*, *>,
        horizontalContainerAttribution: Map<*, *>?,
        cardAttribution: Map<*, *>?,
        appwidgetBounds: Rect?,
        appwidgetUserId: String?,
        appwidgetPos: PointF?,
        devPos: Map<*, *>?,
        isLongClick: Any?,
        hasExposed: Boolean,
        privateHostId: Uri?,
    ): AttributionData {
        return AttributionData().apply {
            // Only the size of the bounds is kept, not their position: Rect(10, 20, 110, 70) gives
            // width 100 and height 50. A null rect leaves both fields unset, and a null point
            // likewise leaves the x and y fields unset.
            appwidgetBounds?.let {
                this.appwidgetWidth = it.width()
                this.appwidgetHeight = it.height()
            }
            this.appwidgetUserId = appwidgetUserId
            appwidgetPos?.let {
                appwidgetX = it.x
                appwidgetY = it.y
            }
            this.isLongClick = isLongClick
            this.hasExposed = hasExposed
            this.privateHostId = privateHostId
            this.horizontalContainerAttribution = horizontalContainerAttribution
            this.cardAttribution = cardAttribution
            this.shortcutAttribution = shortcutAttribution
            this.componentAttribution = componentAttribution
            this.devPos = devPos
        }
    }
}
