package traffic

import java.util.Locale

/** Readable traffic figures for the proxy monitor; the last sample is kept. */
object TrafficFormatter {
    var last = 0L
        private set

    fun update(bytes: Long) {
        last = bytes
    }

    /** "0 B", "1.5 KB", "2.0 MB", ... */
    fun format(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit])
    }

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")
}
