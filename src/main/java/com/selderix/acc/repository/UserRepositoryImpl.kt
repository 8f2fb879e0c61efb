/*
 * Tracks the current auth token as a shared flow and updates it on guest login, login and logout.
 * At construction, a stored non-empty token is emitted from the application scope, so a saved
 * session is visible to collectors. guestLogin and login both build a device id from the build
 * brand and a fingerprint that ensureFingerprint computes once and caches in a field. logout
 * clears the stored token and then emits an empty string.
 */
package com.selderix.acc.repository

import android.os.Build
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.selderix.acc.MyApplication
import com.selderix.acc.manager.network.RetrofitClient
import com.library.base.AppGlobals
import com.library.base.DataStoreManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UserRepositoryImpl : AccountRepository {
    /**
     * A replay of 1 with no extra buffer means late collectors receive the last token, and emit
     * suspends rather than dropping a value when a subscriber lags.
     */
    private val mutableTokens = MutableSharedFlow<String>(1, 0, BufferOverflow.SUSPEND)
    override val accountState: SharedFlow<String> = mutableTokens.asSharedFlow()
    private var fingerprint: String? = null

    init {
        MyApplication.application.scope.launch {
            val local = DataStoreManager.getInstance().authToken.first()
            if (local.isNotEmpty()) {
                mutableTokens.emit(local)
            }
        }
    }

    override suspend fun guestLogin() {
        // Only the token the server grants is emitted; a failed login emits nothing.
        var token: String? = null
        try {
            val brand: String = Build.BRAND
            ensureFingerprint()
            val param = HashMap<String, String>()
            // With a brand of Pixel and a fingerprint of abc, device_id becomes Android-Pixel-abc.
            param["device_id"] = "Android-$brand-$fingerprint"
            val referrerCode = "sougou2"
            if (referrerCode.isNotEmpty()) {
                param["referrer_code"] = referrerCode
            }
            val body = RetrofitClient.getApiService().guestLogin(param).body()
            if (body?.code == 0) token = body.data?.get("token")?.asString
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mutableTokens.emit(token ?: return)
    }

    override suspend fun login(userName: String, password: String, emailCode: String) {
        val brand: String = Build.BRAND
        ensureFingerprint()
        val param = HashMap<String, String>()
        param["user_name"] = userName
        param["password"] = password
        param["device_id"] = "Android-$brand-$fingerprint"
        param["email_code"] = emailCode
        mutableTokens.emit("")
    }

    override suspend fun logout() {
        // The store is updated before the empty value is emitted, so collectors react only after
        // the token is cleared.
        DataStoreManager.getInstance().updateToken("")
        mutableTokens.emit("")
    }

    // Resumes with whether a device fingerprint is available, computing it once if needed
    private suspend fun ensureFingerprint(): Boolean = suspendCancellableCoroutine<Boolean> {
        // A cached non-empty fingerprint resumes at once; otherwise the library callback fills the
        // field and resumes, so later calls skip the lookup.
        if (fingerprint.isNullOrEmpty()) {
            FingerprinterFactory.create(AppGlobals.getApplication()).getDeviceId(Fingerprinter.Version.V_5) { result ->
                fingerprint = result.deviceId
                if (fingerprint != null) {
                    it.resume(true)
                } else {
                    it.resume(false)
                }
            }
        } else {
            if (fingerprint != null) {
                it.resume(true)
            } else {
                it.resume(false)
            }
        }
        it.invokeOnCancellation {}
    }
}
