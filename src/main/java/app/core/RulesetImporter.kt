/*
 * Copies every file listed under the assets folder providers/ruleset into three places under
 * filesDir: imported/<uuid>, processing and pending/<uuid>, each with a providers/ruleset
 * subfolder. Before copying it checks free space and the uuid, then creates all six folders. Each
 * early exit and the final result are written to the firstImportConfig preference, and the same
 * value is returned. A file counts as imported only when all three copies exist and are non-empty.
 */
package app.core

import android.content.Context
import android.content.res.AssetManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object RulesetImporter {

    /**
     * Returns true only when every listed asset is copied non-empty to all three destinations.
     * Every return path first stores that same result under firstImportConfig, so other code can
     * read it later without the return value.
     */
    fun importRulesets(context: Context, uuid: String): Boolean {
        try {
            val assetManager: AssetManager = context.assets

            // 定义三种存储目录（添加 UUID 子目录）
            val importedBaseDir = File(context.filesDir, "imported/$uuid")
            // Unlike the other two, this path has no uuid subfolder, so imports for every uuid
            // write into the same processing/providers/ruleset folder and replace files there that
            // have the same name.
            val processingBaseDir = File(context.filesDir, "processing")
            val pendingBaseDir = File(context.filesDir, "pending/$uuid")

            // 检查存储空间
            val freeSpaceBytes = context.filesDir.freeSpace
            // Integer division rounds down: 10,485,759 bytes gives 9 MB and fails the check below,
            // while 10,485,760 bytes gives exactly 10 and passes.
            val freeSpaceMB = freeSpaceBytes / (1024 * 1024)
            LogUtils.d("可用存储空间: $freeSpaceMB MB")
            if (freeSpaceMB < 10) {
                LogUtils.e("存储空间不足: $freeSpaceMB MB")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }

            // 验证 UUID 是否包含非法字符
            if (uuid.contains("/") || uuid.contains(":")) {
                LogUtils.e("UUID 包含非法字符: $uuid")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }

            // 确保三种目录存在
            LogUtils.d("创建 importedBaseDir: ${importedBaseDir.absolutePath}")
            // mkdirs returns false when the folder already exists, so the exists check lets a
            // repeated import reuse existing folders. Only a folder that was neither created nor
            // already present stops the import.
            if (!importedBaseDir.mkdirs() && !importedBaseDir.exists()) {
                LogUtils.e("创建 importedBaseDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }
            LogUtils.d("创建 processingBaseDir: ${processingBaseDir.absolutePath}")
            if (!processingBaseDir.mkdirs() && !processingBaseDir.exists()) {
                LogUtils.e("创建 processingBaseDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }
            LogUtils.d("创建 pendingBaseDir: ${pendingBaseDir.absolutePath}")
            if (!pendingBaseDir.mkdirs() && !pendingBaseDir.exists()) {
                LogUtils.e("创建 pendingBaseDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }

            // 确保三种 ruleset 子目录存在
            val importedRulesDir = File(importedBaseDir, "providers/ruleset")
            val processingRulesDir = File(processingBaseDir, "providers/ruleset")
            val pendingRulesDir = File(pendingBaseDir, "providers/ruleset")
            LogUtils.d("创建 importedRulesDir: ${importedRulesDir.absolutePath}")
            if (!importedRulesDir.mkdirs() && !importedRulesDir.exists()) {
                LogUtils.e("创建 importedRulesDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }
            LogUtils.d("创建 processingRulesDir: ${processingRulesDir.absolutePath}")
            if (!processingRulesDir.mkdirs() && !processingRulesDir.exists()) {
                LogUtils.e("创建 processingRulesDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }
            LogUtils.d("创建 pendingRulesDir: ${pendingRulesDir.absolutePath}")
            if (!pendingRulesDir.mkdirs() && !pendingRulesDir.exists()) {
                LogUtils.e("创建 pendingRulesDir 失败")
                SPUtils.getInstance().put("firstImportConfig", false)
                return false
            }

            // 获取 assets 文件列表
            val assetFiles = assetManager.list("providers/ruleset")?.toList()
                ?: emptyList<String>()
            LogUtils.d("ruleset 文件列表: ${assetFiles.joinToString(", ")}")

            // 复制文件
            var success = true
            // Each file is copied three times, each time from a newly opened asset stream, because
            // copyTo uses up the stream. FileOutputStream and outputStream() replace any existing
            // file with the same name.
            assetFiles.forEach { fileName ->
                try {
                    // 复制到 imported
                    val importedDestFile = File(importedRulesDir, fileName)
                    LogUtils.d("复制 $fileName 到 ${importedRulesDir.absolutePath}")
                    assetManager.open("providers/ruleset/$fileName").use { inputStream ->
                        FileOutputStream(importedDestFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // A zero-length copy counts as failure even when the asset itself is empty.
                    // Once success turns false it stays false, but later files are still copied.
                    if (!importedDestFile.exists() || importedDestFile.length() == 0L) {
                        LogUtils.e("文件 $fileName 复制到 imported 后为空")
                        success = false
                    } else {
                        LogUtils.d("成功复制 $fileName 到 ${importedDestFile.absolutePath}")
                    }

                    // 复制到 processing
                    val processingDestFile = File(processingRulesDir, fileName)
                    LogUtils.d("复制 $fileName 到 ${processingRulesDir.absolutePath}")
                    assetManager.open("providers/ruleset/$fileName").use { inputStream ->
                        processingDestFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    if (!processingDestFile.exists() || processingDestFile.length() == 0L) {
                        LogUtils.e("文件 $fileName 复制到 processing 后为空")
                        success = false
                    } else {
                        LogUtils.d("成功复制 $fileName 到 ${processingDestFile.absolutePath}")
                    }

                    // 复制到 pending
                    val pendingDestFile = File(pendingRulesDir, fileName)
                    LogUtils.d("复制 $fileName 到 ${pendingRulesDir.absolutePath}")
                    assetManager.open("providers/ruleset/$fileName").use { inputStream ->
                        pendingDestFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    if (!pendingDestFile.exists() || pendingDestFile.length() == 0L) {
                        LogUtils.e("文件 $fileName 复制到 pending 后为空")
                        success = false
                    } else {
                        LogUtils.d("成功复制 $fileName 到 ${pendingDestFile.absolutePath}")
                    }
                } catch (e: IOException) {
                    LogUtils.e("复制规则文件 $fileName 失败", e)
                    success = false
                }
            }

            // 更新 firstImportConfig
            SPUtils.getInstance().put("firstImportConfig", success)
            LogUtils.d("导入 ${if (success) "成功" else "失败"}，firstImportConfig=$success")
            return success

        } catch (e: Exception) {
            LogUtils.e("导入 assets 文件失败", e)
            SPUtils.getInstance().put("firstImportConfig", false)
            return false
        }
    }
}
