/*
 * Mutable holder for a download's file path, progress and message, all of them optional.
 */
package update

data class DownLoadMsg(
    var path: String? = null,
    var progress: Float? = null,
    var msg: String? = null,
)
