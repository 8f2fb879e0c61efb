/*
 * Keeps the ordered list of candidate base URLs and the index of the one requests currently use.
 * On the first getCurrentDomain call, lines from the stored base_url_list config are merged in at
 * the front. The index then moves to the last domain saved as successful, if that domain is still
 * listed. The interceptor advances the index round-robin on failure and writes each success back
 * to the config, so the next start resumes from it.
 */
package com.selderix.acc.manager.network

import app.core.toEmptyIfNull
import app.core.UserSession

/**
 * 域名管理器
 */
object DomainManager {
    /**
     *     域名
     */
    var domainList: ArrayList<String>
    /**
     * Guards the one-time merge in getCurrentDomain and is cleared there after the first call;
     * reset does not set it again.
     */
    var first = true

    var currentDomainIndex = 0//当前有效的index
    var successfulDomain: String? = null//当前有效的域名

    init {
        domainList = arrayListOf(
            "https://node-a.example",
            "https://node-b.example",
            "https://node-c.example",
            "https://203.0.113.10:16233",
            "https://203.0.113.11:16233"
        )
    }

    @Synchronized
    fun addDomain() {
        val baselist = UserSession.getStringConfig("base_url_list")
        // Splits on newline and drops only trailing empty entries, e.g. "a\nb\n\n" gives [a, b].
        val baseArray =    baselist.toEmptyIfNull().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Each new entry is inserted at index 0, so config lines a then b make the list start b,
        // a, followed by the built-in domains.
        baseArray.forEach() {
            if(!domainList.contains(it))
            domainList.add(0,it)
        }
    }
    /**
     * 获取当前有效域名
     */
    @Synchronized
    fun getCurrentDomain(): String {
        if (first) {
            addDomain()
            val success_domain = UserSession.getStringConfig("base_success_domain_1")
            first = false
            // If the saved domain is not listed, the index keeps its current value, which is 0
            // unless it was changed before this call.
            if (domainList.contains(success_domain)) {
                currentDomainIndex = domainList.indexOf(success_domain)
                successfulDomain = success_domain
            }
        }
        return domainList[currentDomainIndex]
    }

    /**
     * True once any request has succeeded since startup or the last reset.
     */
    fun isDomainStable(): Boolean {
        return successfulDomain != null
    }

    /**
     * 标记域名为成功状态
     */
    fun markDomainAsSuccessful(domain: String) {
        UserSession.putStringConfig("base_success_domain_1",domain)
        successfulDomain = domain
    }

    /**
     * 重置状态
     */
    fun reset() {
        // The merged list and the first flag are left as they are, so after a reset requests use
        // whatever sits at index 0 after the merge.
        successfulDomain = null
        currentDomainIndex= 0
    }

    /**
     * 切换域名
     */
    fun switchToNextDomain() {
        try {
            // Wraps to 0 after the last entry, e.g. with 5 domains index 4 becomes 0.
            currentDomainIndex = (currentDomainIndex + 1) % domainList.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
