package report

import android.net.Uri

/** Attribution of a launch (widget, shortcut, card), as AttributionFactory assembles it. */
class AttributionReport {
    class AttributionData {
        var appwidgetWidth = 0
        var appwidgetHeight = 0
        var appwidgetUserId: String? = null
        var appwidgetX = 0f
        var appwidgetY = 0f
        var isLongClick: Any? = null
        var hasExposed = false
        var privateHostId: Uri? = null
        var horizontalContainerAttribution: Map<*, *>? = null
        var cardAttribution: Map<*, *>? = null
        var shortcutAttribution: Map<*, *>? = null
        var componentAttribution: Map<*, *>? = null
        var devPos: Map<*, *>? = null
    }
}
