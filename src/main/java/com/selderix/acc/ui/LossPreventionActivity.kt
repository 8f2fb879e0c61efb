/*
 * Shows the user's invite link as a QR code with a logo and lets them save the code as a PNG in
 * the gallery. onCreate runs initViews, which finds the views, reads the invitation code, creates
 * the view model and loads the logo. logDeviceInfo then requests public settings and shows a
 * loading dialog, and observeSettings waits for the settings to arrive. Each settings emission
 * hides the loading dialog, rebuilds shareUrl and the QR bitmap, and displays it. Saving reuses
 * the cached qrBitmap or builds one at size 600, then writes it through MediaStore. The companion
 * functions read and change the activity's fields directly.
 */
package com.selderix.acc.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import binding.LossPreventionBinding
import app.core.QrCodeLogoEncoder
import app.core.QrCodeEncoder
import app.core.TopActivityDialog
import app.core.UserSession
import com.selderix.acc.R
import com.selderix.acc.dialog.ProgressLoadingDialog
import com.selderix.acc.model.PublicSettingEntity
import com.selderix.acc.vm.CusServiceViewModel
import java.io.IOException

class LossPreventionActivity : BaseActivity() {
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var qrImageView: ImageView? = null
    private var saveButton: TextView? = null
    private var serviceViewModel: CusServiceViewModel? = null
    /**
     * Stays empty until onSettingsChanged runs; a save before then encodes this empty value.
     */
    private var shareUrl: String = ""
    private var inviteCode: String? = null
    private var qrHelper: QrCodeEncoder? = null
    /**
     * Cached QR code, replaced on every settings emission and reused by onSaveClicked.
     */
    private var qrBitmap: Bitmap? = null
    private var logoBitmap: Bitmap? = null
    private class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    private fun hideLoading() {
        ProgressLoadingDialog.dismissProgress()
    }

    private fun showLoading() {
        ProgressLoadingDialog.showProgress()
    }

    private fun observeSettings() {
        serviceViewModel?.getPublicSettingLiveData()?.observe(this, ObserverAdapter<PublicSettingEntity> { entity ->
            onSettingsChanged(this, entity)
        })
    }

    companion object {
        /**
         * The entity's contents are never read; each emission only triggers a rebuild from
         * inviteCode and the logo.
         */
        private fun onSettingsChanged(
            activity: LossPreventionActivity,
            entity: PublicSettingEntity
        ) {
            // This is the only place the loading dialog opened in logDeviceInfo is dismissed.
            activity.hideLoading()
            // Loads the logo again only if the earlier load returned null, which happens when the
            // resource is not a BitmapDrawable.
            if (activity.logoBitmap == null) {
                activity.logoBitmap = activity.loadBitmap(activity, R.mipmap.b0)
            }
            // orEmpty turns a null invitation code into an empty string, so the URL then ends
            // right after the parameter name.
            activity.shareUrl = "https://invite.app.example/" + "#/login?aff=" + activity.inviteCode.orEmpty()
            // No size is passed here, so the encoder's default is used, whereas onSaveClicked
            // passes 600.
            val qrBitmap = QrCodeLogoEncoder.createQrCodeWithLogo(
                activity.shareUrl, bmLogo = activity.logoBitmap
            )
            activity.qrBitmap = qrBitmap
            activity.qrImageView?.setImageBitmap(qrBitmap)
        }

        private fun onBackClicked(activity: LossPreventionActivity, view: View) {
            activity.finish()
        }

        private fun onSaveClicked(activity: LossPreventionActivity, view: View) {
            if (activity.logoBitmap == null) {
                activity.logoBitmap = activity.loadBitmap(activity, R.mipmap.b0)
            }
            // Builds a bitmap only when no settings emission has set one yet.
            if (activity.qrBitmap == null) {
                activity.qrBitmap = QrCodeLogoEncoder.createQrCodeWithLogo(
                    activity.shareUrl, 600, activity.logoBitmap
                )
            }
            // If the encoder returns null, nothing is saved and no message is shown.
            if (activity.qrBitmap != null) {
                activity.saveBitmapToGallery(activity.qrBitmap!!)
            }
        }
    }

    private fun logDeviceInfo() {
        serviceViewModel?.loadPublicSetting()
        val str = Build.BRAND
        // The loading dialog stays open until the requested settings arrive in onSettingsChanged.
        showLoading()
        val str2 = Build.MODEL
    }

    private fun initViews() {
        backButton = findViewById(R.id.Q3)
        backButton?.setOnClickListener { view: View -> onBackClicked(this, view) }
        titleView = findViewById(R.id.R3)
        qrImageView = findViewById(R.id.Q2)
        saveButton = findViewById(R.id.R2)
        saveButton?.setOnClickListener { view: View -> onSaveClicked(this, view) }
        titleView?.text = getString(R.string.c)
        inviteCode = UserSession.userInfo?.invitation_code
        serviceViewModel = ViewModelProvider(this).get(CusServiceViewModel::class.java)
        qrHelper = QrCodeEncoder
        logoBitmap = loadBitmap(this, R.mipmap.b0)
    }

    /**
     * Returns the bitmap only for a BitmapDrawable. Any other drawable type gives null, and the QR
     * code is then built with a null logo.
     */
    fun loadBitmap(context: Context, resourceId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resourceId)
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        return null
    }

    fun saveBitmapToGallery(bitmap: Bitmap) {
        val contentValues = ContentValues()
        contentValues.put(
            MediaStore.Images.Media.DISPLAY_NAME,
            "QRCode_" + System.currentTimeMillis() + ".png"
        )
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // RELATIVE_PATH exists only from Android Q; on older versions the image is stored in the
        // provider's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val contentResolver = contentResolver
        // insert returns null when no row can be created, which leads to the final failure
        // message.
        val insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (insert != null) {
            try {
                val outputStream = contentResolver.openOutputStream(insert)
                // A null stream skips the early return inside try and also reaches the final
                // failure message.
                if (outputStream != null) {
                    // use closes the stream even if compress throws.
                    outputStream.use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        TopActivityDialog.showMessage("二维码已保存到相册")
                    }
                    return
                }
            } catch (e: IOException) {
                e.printStackTrace()
                TopActivityDialog.showMessage("保存失败：" + e.message)
                return
            }
        }
        TopActivityDialog.showMessage("保存失败：无法创建文件")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = LossPreventionBinding.inflate(layoutInflater)
        setContentView(inflate.root)
        setupEdgeToEdge(inflate.root)
        // initViews must run first because it creates serviceViewModel; otherwise the ?. calls in
        // the next two methods would do nothing. Observing after the request loses nothing,
        // because LiveData delivers its latest value when the observer becomes active.
        initViews()
        logDeviceInfo()
        observeSettings()
    }
}
