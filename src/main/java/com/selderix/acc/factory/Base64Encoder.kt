/*
 * Encodes UTF-8 text or raw bytes into standard Base64 with the +/ alphabet and '=' padding. Each
 * group of three input bytes is packed into a 24-bit int and split into four 6-bit indices into
 * ALPHABET.
 */
package com.selderix.acc.factory

object Base64Encoder {
    private val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray()
    private val DECODE_TABLE = ByteArray(256).apply {
        fill(-1)
        for (i in 'A'.code..'Z'.code) this[i] = (i - 'A'.code).toByte()
        for (i in 'a'.code..'z'.code) this[i] = (i - 'a'.code + 26).toByte()
        for (i in '0'.code..'9'.code) this[i] = (i - '0'.code + 52).toByte()
        this['+'.code] = 62
        this['/'.code] = 63
    }

    @JvmStatic
    fun encode(data: String): String {
        val ret = encodeToChars(data.toByteArray(Charsets.UTF_8))
        return String(ret)
    }

    fun encodeToChars(data: ByteArray): CharArray {
        // Output length rounds up to whole four-character groups: 4 input bytes give (4 + 2) / 3 *
        // 4 = 8 chars, and empty input gives an empty array.
        val retLen = ((data.size + 2) / 3) * 4
        val ret = CharArray(retLen)
        var di = 0
        var i = 0
        while (i < data.size) {
            // Masking with 0xff stops negative bytes from sign-extending into the upper bits of
            // the int.
            var bits = (data[i].toInt() and 0xff) shl 8
            var b2Flag = false
            var b3Flag = false
            if (i + 1 < data.size) {
                bits = bits or (data[i + 1].toInt() and 0xff)
                b2Flag = true
            }
            bits = bits shl 8
            if (i + 2 < data.size) {
                bits = bits or (data[i + 2].toInt() and 0xff)
                b3Flag = true
            }
            // Missing bytes leave zero bits that are written as '=': a single byte 0x4D gives bits
            // = 0x4D0000, indices 19 and 16, so the output is 'TQ=='.
            ret[di + 3] = if (b3Flag) ALPHABET[bits and 0x3f] else '='
            ret[di + 2] = if (b2Flag) ALPHABET[(bits shr 6) and 0x3f] else '='
            ret[di + 1] = ALPHABET[(bits shr 12) and 0x3f]
            ret[di] = ALPHABET[(bits shr 18) and 0x3f]
            i += 3
            di += 4
        }
        return ret
    }
}
