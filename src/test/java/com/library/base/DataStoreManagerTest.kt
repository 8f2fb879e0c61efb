package com.library.base

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DataStoreManagerTest {
    @Test
    fun clearCacheWithoutTokenKeepsTokenAndResetsTheRest() = runBlocking {
        AppGlobals.setProvider(object : ApplicationProvider {
            override fun getApplication(): Application = RuntimeEnvironment.getApplication()
        })
        val store = DataStoreManager.getInstance()
        store.updateToken("t-1")
        store.updateClashNode("node-a")
        store.clearCacheWithoutToken()
        assertEquals("t-1", store.authToken.first())
        assertEquals("", store.clashNode.first())
    }
}
