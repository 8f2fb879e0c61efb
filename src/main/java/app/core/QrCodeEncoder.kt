/*
 * Turns text into a square black-and-white QR bitmap with ZXing and keeps one shared map of decode
 * hints. createQrBitmap encodes with a UTF-8 character-set hint, copies the bit matrix into a
 * row-major ARGB pixel array, and returns null if any step throws. DECODE_HINTS is filled once by
 * the init block, which runs after the property initializer above it, so the map exists before
 * entries are put.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.util.EnumMap
import java.util.HashMap

object QrCodeEncoder {

    fun createQrBitmap(text: String, width: Int = 800): Bitmap? {
        try {
            // 配置参数
            val hints = HashMap<EncodeHintType, String>()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"

            // 生成二维码
            val qrCodeWriter = QRCodeWriter()
            val bitMatrix =
                qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, width, hints)
            // One int per pixel, indexed y * width + x; the default width of 800 gives 640,000
            // entries.
            val pixels = IntArray(width * width)
            for (y in 0 until width) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width)
            return bitmap
        } catch (e: Exception) {
            // Errors such as ZXing rejecting empty text, or a width of zero or less, are printed
            // and fall through to the null return.
            e.printStackTrace()
        }
        return null
    }

    /**
     * One mutable map shared by every caller, so a change made by any caller is seen by all.
     */
    val DECODE_HINTS: EnumMap<DecodeHintType, Any> =
        EnumMap(DecodeHintType::class.java)

    init {
        // These seventeen formats are passed as POSSIBLE_FORMATS, which limits decoding to this
        // list.
        val formats: MutableList<BarcodeFormat> = ArrayList()
        formats.add(BarcodeFormat.AZTEC)
        formats.add(BarcodeFormat.CODABAR)
        formats.add(BarcodeFormat.CODE_39)
        formats.add(BarcodeFormat.CODE_93)
        formats.add(BarcodeFormat.CODE_128)
        formats.add(BarcodeFormat.DATA_MATRIX)
        formats.add(BarcodeFormat.EAN_8)
        formats.add(BarcodeFormat.EAN_13)
        formats.add(BarcodeFormat.ITF)
        formats.add(BarcodeFormat.MAXICODE)
        formats.add(BarcodeFormat.PDF_417)
        formats.add(BarcodeFormat.QR_CODE)
        formats.add(BarcodeFormat.RSS_14)
        formats.add(BarcodeFormat.RSS_EXPANDED)
        formats.add(BarcodeFormat.UPC_A)
        formats.add(BarcodeFormat.UPC_E)
        formats.add(BarcodeFormat.UPC_EAN_EXTENSION)
        DECODE_HINTS[DecodeHintType.TRY_HARDER] = BarcodeFormat.QR_CODE
        DECODE_HINTS[DecodeHintType.POSSIBLE_FORMATS] = formats
        DECODE_HINTS[DecodeHintType.CHARACTER_SET] = "utf-8"
    }
}
