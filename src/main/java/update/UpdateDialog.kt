/*
 * Shows an update prompt built from a VersionBean and runs the download through Tracker. onCreate
 * inflates the views, wires both clicks and registers one listener, and any dismiss unregisters
 * it, so progress reaches the dialog only while it is open. A link to an .apk file is downloaded
 * and then installed when DialogDownloadListener receives onSuccess. Any other link is handed to
 * an external viewer instead.
 */
package update

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.binding.AvatarItemBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import installer.FileInstaller
import java.io.File
import java.text.DecimalFormat

/**
 * <pre>
 * desc   : 更新自定义弹窗
 * </pre>
 */
class UpdateDialog(private val activity: Activity, private val version: VersionBean?) :
        Dialog(activity, R.style.d) {
    private lateinit var mBinding: AvatarItemBinding
    /**
     * The delegate is lazy, so the instance registered in onCreate is the same one unregistered on
     * dismiss.
     */
    private val downloadListener by lazy {
        DialogDownloadListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = AvatarItemBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
        // For a mandatory update, back press and outside touches cannot close the dialog, and
        // nameText, which cancels, is hidden.
        if (version?.forceUpdate == true) {
            setCancelable(false)
            mBinding.nameText.visibility = View.GONE
        } else {
            mBinding.nameText.visibility = View.VISIBLE
        }
        mBinding.timeText.text = version?.content ?: ""
        mBinding.levelText.setOnClickListener { onDownloadClick(it) }
        mBinding.nameText.setOnClickListener { onCancelClick(it) }
        setOnDismissListener { onDismiss(it) }
        Tracker.registerListener(downloadListener)
    }

    /**
     * 开始下载新安装包。
     */
    private fun onDownloadClick(view: View) {
        val downloadUrl: String? = version?.url
        // Both keys are cleared on every click, before the URL is checked.
        SPUtils.getInstance().remove("HOST_DOMAIN")
        SPUtils.getInstance().remove("userInputUrl")
        if (downloadUrl.isNullOrEmpty()) {
            Toast.makeText(activity, "下载地址出错", Toast.LENGTH_LONG).show()
            return
        }
        mBinding.levelText.visibility = View.GONE
        try {
            // Takes the text after the last slash, so a/b/app.apk gives app.apk; with no slash,
            // lastIndexOf returns -1 and the whole URL is used.
            val fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
            if (fileName.endsWith(".apk")) {
                Tracker.download(downloadUrl, fileName)
            } else {
                // Dismissing here also unregisters the listener, because no download is tracked
                // for a link that is not an apk.
                if (isShowing) dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(downloadUrl)
                ActivityUtils.startActivity(intent)
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "下载地址出错", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 尝试更新时候点击了取消。
     */
    private fun onCancelClick(view: View) {
        if (isShowing) dismiss()
    }

    private fun onDismiss(di: DialogInterface) {
        Tracker.unregisterListener(downloadListener)
    }

    fun installApk(path: String) {
        FileInstaller.install(activity, File(path))
    }

    class DialogDownloadListener(private val dialog: UpdateDialog) : DownloadListener {
        override fun start() {
            dialog.mBinding.progress.visibility = View.VISIBLE
            dialog.mBinding.countText.visibility = View.VISIBLE
        }

        override fun onSuccess(path: String) {
            dialog.mBinding.progress.visibility = View.GONE
            dialog.mBinding.countText.visibility = View.GONE
            dialog.installApk(path)
            if (dialog.isShowing) dialog.dismiss()
        }

        override fun onProgress(progress: Float) {
            // With the pattern .00, 45.678 shows as 45.68 while the bar gets 45, because toInt
            // truncates. Values below 1 get no leading digit, so 0.5 shows as .50.
            val count = "下载中(" + DecimalFormat(".00").format(progress) + " %)"
            dialog.mBinding.countText.text = count
            dialog.mBinding.progress.progress = progress.toInt()
        }

        override fun onError(msg: String) {
            dialog.mBinding.progress.visibility = View.GONE
            dialog.mBinding.countText.visibility = View.GONE
            Toast.makeText(dialog.activity, "下载出错", Toast.LENGTH_LONG).show()
            // Error and success both close the dialog, and closing it also unregisters this
            // listener.
            if (dialog.isShowing) dialog.dismiss()
        }
    }

}
