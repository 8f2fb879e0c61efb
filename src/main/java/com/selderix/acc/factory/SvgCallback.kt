/*
 * Receives an OkHttp response, parses its body as SVG with Sharp and draws it into the target
 * ImageView; unsuccessful responses are closed and dropped.
 */
package com.selderix.acc.factory

import android.widget.ImageView
import com.pixplicity.sharp.Sharp
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SvgCallback(private val target: ImageView) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        "Failed to fetch image: ${e.message}"
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            "Request failed: ${response.code}"
            response.close()
            return
        }
        // use closes the body stream after parsing, and exceptions from Sharp are caught inside
        // the block.
        response.body?.byteStream().use { inputStream ->
            try {
                Sharp.loadInputStream(inputStream).into(target)
            } catch (e: Exception) {
                "Error loading SVG into ImageView: ${e.message}"
            }
        }
    }
}
