package com.selderix.acc.ui

import android.app.Activity
import android.widget.TextView
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selderix.acc.R
import com.selderix.acc.StartApp
import com.selderix.acc.manager.network.DomainManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowLooper

/** From the launcher (fresh install, backend stand-in) to the home screen, as a guest. */
fun startHome(): MainActivity {
    StartApp.freshInstallWithBackend()
    // Only the stand-in: failed requests of an earlier test's app (its event stream) then cannot move the domain away from it
    DomainManager.domainList.clear()
    DomainManager.domainList.add(BackendServer.url())
    val guide = StartApp.launch()
    guide.findViewById<TextView>(R.id.g).performClick()
    return StartApp.follow(guide, { it is MainActivity }, 30000) as MainActivity
}

/** Taps the drawer entry called name and follows the app to the screen it opens. */
fun openFromDrawer(home: MainActivity, name: String): Activity {
    val list = home.binding!!.firstList
    val position = home.menuListAdapter.data.indexOfFirst { it.name == name }
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    return StartApp.follow(home, { it !is MainActivity }, 10000)
}

/** Another client of the backend: POSTs json to path (with the token, if any) and returns the reply. */
fun backend(path: String, json: String, token: String? = null): JsonObject {
    val request = Request.Builder().url(BackendServer.url() + path).post(json.toRequestBody("application/json".toMediaType()))
    token?.let { request.header("authorization", it) }
    OkHttpClient().newCall(request.build()).execute().use { return Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
}
