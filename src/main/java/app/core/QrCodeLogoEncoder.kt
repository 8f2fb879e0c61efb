/*
 * Builds a QR bitmap in a chosen module colour and can centre a logo on it, scaled to a fraction
 * of the code's width. createQrCodeWithLogo paints dark modules in the given colour and light ones
 * white, then hands the bitmap to overlayLogo when a logo is given. Both methods log failures and
 * return null instead of throwing.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.LogUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeLogoEncoder {

    /**
     * A null or zero-sized base gives null, while a null or zero-sized logo returns the base
     * bitmap itself, not a copy.
     */
    fun overlayLogo(
        orgBitmap: Bitmap?,
        bmLogo: Bitmap?,
        sizeOverLogo: Float
    ): Bitmap? {
        if (orgBitmap == null) {
            return null
        }
        if (bmLogo == null) {
            return orgBitmap
        }
        val orgWidth = orgBitmap.width
        val orgHeight = orgBitmap.height
        val logoWidth = bmLogo.width
        val logoHeight = bmLogo.height
        if (orgWidth == 0 || orgHeight == 0) {
            return null
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return orgBitmap
        }
        // This makes the drawn logo width equal sizeOverLogo times the base width. With a base of
        // 600, a logo of 120 and a factor of 0.1, the scale is 0.1 * 600 / 120 = 0.5, so the logo
        // ends up 60 pixels wide.
        val scaleWidth = (sizeOverLogo * orgWidth / logoWidth)
        var newBitmap: Bitmap? = null
        try {
            newBitmap = Bitmap.createBitmap(
                orgWidth,
                orgHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(orgBitmap, 0f, 0f, null)
            // Scaling about the centre after the base is drawn shrinks only the logo and keeps it
            // centred. In the example, its top-left corner moves from (240, 240) to 300 + (240 -
            // 300) * 0.5 = 270.
            canvas.scale(
                scaleWidth, scaleWidth,
                orgWidth.toFloat() / 2,
                orgHeight.toFloat() / 2
            )
            canvas.drawBitmap(
                bmLogo, (orgWidth - bmLogo.getWidth()) / 2f, (orgHeight
                        - bmLogo.getHeight()) / 2f, null
            )
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            LogUtils.w(e)
            newBitmap = null
        }
        return newBitmap
    }

    fun createQrCodeWithLogo(
        contents: String, size: Int = 600, bmLogo: Bitmap? = null, sizeOverLogo: Float = 0.1f,
        color: Int = Color.BLACK
    ): Bitmap? {
        try {
            val qrCodeWriter = QRCodeWriter()
            val bitMatrix =
                qrCodeWriter.encode(contents, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = color
                    } else {
                        pixels[y * size + x] = Color.WHITE
                    }
                }
            }
            val qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            qrBitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            if (bmLogo != null) {
                return overlayLogo(qrBitmap, bmLogo, sizeOverLogo)
            }
            return qrBitmap
        } catch (e: Exception) {
            LogUtils.w(e)
        }
        return null
    }
}
