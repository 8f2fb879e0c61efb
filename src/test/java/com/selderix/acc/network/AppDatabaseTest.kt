/*
 * Checks that AppDatabase opens under Robolectric with a plain Application, and that its network
 * cache DAO keeps one row per URL. A second insert for the same URL replaces the first instead of
 * adding a row or failing.
 */
package com.selderix.acc.network

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppDatabaseTest {
    @Test
    fun handKeptImplOpensAndReplacesByUrl() = runBlocking {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val dao = db.networkCacheDao()
        assertNull(dao.findByUrl("https://a.example/x"))
        dao.insertEntry(NetworkCacheEntity("https://a.example/x", "{\"v\":1}", 1L))
        dao.insertEntry(NetworkCacheEntity("https://a.example/x", "{\"v\":2}", 2L))
        // The whole entity is compared, so both the body and the stamp 2L must come from the
        // second insert.
        assertEquals(NetworkCacheEntity("https://a.example/x", "{\"v\":2}", 2L), dao.findByUrl("https://a.example/x"))
        db.close()
    }
}
