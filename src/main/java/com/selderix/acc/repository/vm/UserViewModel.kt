/*
 * Holds the login screen state and passes on account state from the repository. On construction it
 * collects the repository's account state and re-emits each value as an event, keeping the latest
 * one for late subscribers. Login failures are written into the UI state. A token check with an
 * empty token starts a progress animation and a logout. The animator is built lazily on first
 * access and drives progress, which stops updating below 90.
 */
package com.selderix.acc.repository.vm

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selderix.acc.repository.AccountRepository
import com.library.base.DataStoreManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class UserViewModel(private val userRepository: AccountRepository) : ViewModel() {

    /**
     * Replay of one means a collector that subscribes later still receives the most recent account
     * state.
     */
    private val mutableEvents = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val events = mutableEvents.asSharedFlow()

    private val mutableUiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = mutableUiState.asStateFlow()

    private val mutableProgress = MutableStateFlow(0)
    val progress: StateFlow<Int> = mutableProgress.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private val animatorLazy = lazy { createAnimator() }
    val animator: ValueAnimator get() = animatorLazy.value

    init {
        viewModelScope.launch {
            launch {
                //观察用户统一登录逻辑
                userRepository.accountState.collectLatest { accountState ->
                    mutableEvents.emit(accountState)
                }
            }
        }
    }

    /**
     * Counts from 0 to 100 over ten seconds.
     */
    private fun createAnimator() = ValueAnimator.ofInt(0, 100).apply {
        duration = 10000
        addUpdateListener { onAnimationUpdate(it) }
        addListener(NoOpAnimatorListener())
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Values of 90 and above are ignored, so progress stays at the last value below 90 until
        // something else resets it.
        if (value < 90) mutableProgress.value = value
    }

    /**
     * Any exception, even one with no message, clears isLoading and sets errorMessage; on success
     * loginSuccess is set instead.
     */
    private suspend fun performLogin(currentState: LoginUiState) {
        try {
            userRepository.login(currentState.email, currentState.password)
            mutableUiState.update { it.copy(isLoading = false, loginSuccess = true) }
        } catch (e: Exception) {
            mutableUiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = e.message ?: "Login failed"
                )
            }
        }
    }

    /**
     * An empty token counts as logged out. The result is returned before the separate logout
     * coroutine ends, and loading only returns to false once logout completes.
     */
    private suspend fun checkLoginStatus(): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            val authtoken = DataStoreManager.getInstance().authToken.first()
            val isLoggedIn = authtoken.isNotEmpty()
            if (!isLoggedIn) {
                mutableLoading.value = true
                // A running animation is cancelled first, so each logged-out check starts the
                // count again from 0.
                if (animator.isRunning || animator.isStarted) animator.cancel()
                animator.start()
                viewModelScope.launch {
                    userRepository.logout()
                    mutableLoading.value = false
                }
            }
            continuation.resume(isLoggedIn)
        }
    }

    /**
     * Every callback is empty, so attaching this listener has no effect.
     */
    private class NoOpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
