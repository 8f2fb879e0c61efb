/*
 * Fills the list from ClashViewModel's servers LiveData, then asks the view model to reload node
 * delays. A tap either sends the user to the member center or saves the group's name twice: in
 * SharedPreferences at once and in DataStore inside a coroutine. The screen closes only after the
 * DataStore write.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ServerSelectAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.library.base.BuildFlavor
import com.library.base.DataStoreManager
import com.selderix.acc.R
import com.selderix.acc.model.SelectServersCountryEntity
import com.selderix.acc.vm.ClashViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The node picker opened from the home screen's drawer: the node groups ClashManager loaded, the
 * saved one marked. A pick is saved as clash_node_marks and as the DataStore clashTag, which the
 * home screen and the service's ClashUtils follow; a group the membership does not cover opens the
 * member center.
 */
@AndroidEntryPoint
class SelectActivity : Hilt_SelectActivity() {
    private val clashViewModel: ClashViewModel by lazy { ViewModelProvider(this)[ClashViewModel::class.java] }
    private val serverAdapter = ServerSelectAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select)
        findViewById<TextView>(R.id.selectTitle).text =
            getString(if (BuildFlavor.isNewSubscribeMode()) R.string.my_node else R.string.select_title)
        findViewById<RecyclerView>(R.id.selectList).apply {
            layoutManager = LinearLayoutManager(this@SelectActivity)
            adapter = serverAdapter
        }
        clashViewModel.getServersLiveData().observe(this) { serverAdapter.setList(it) }
        serverAdapter.setOnItemClickListener { _, _, position ->
            val item = serverAdapter.getItem(position) as SelectServersCountryEntity
            // Only an explicit false blocks the pick; a null show counts as allowed and is saved
            // the same as true.
            if (item.show == false) {
                ActivityUtils.startActivity(MemberCenterActivity::class.java)
                return@setOnItemClickListener
            }
            SPUtils.getInstance().put("clash_node_marks", item.name)
            // Marks the new row at once, before the coroutine finishes.
            serverAdapter.refreshSelection(position)
            launch {
                // A null name is stored as an empty tag; finish waits for this write, so the
                // screen stays open until it is done.
                DataStoreManager.getInstance().updateClashTag(item.name ?: "")
                finish()
            }
        }
        clashViewModel.reloadNodeDelay()
    }
}
