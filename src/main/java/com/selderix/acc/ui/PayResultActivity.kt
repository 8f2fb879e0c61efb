/*
 * Shows the payment result screen and, when it opens, blanks cached settings such as goods,
 * default and optimal line, and node marks. The close, home and order buttons share one listener
 * that branches on view id.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import binding.PayResultBinding
import com.blankj.utilcode.util.SPUtils
import com.selderix.acc.R
import com.library.base.DataStoreManager
import app.core.PreferenceStore
import app.core.UserSession
import kotlinx.coroutines.launch

class PayResultActivity : BaseActivity() {

    private val clickListener = View.OnClickListener { handleResultClick(it) }

    private var closeButton: ImageView? = null
    private var orderButton: TextView? = null
    private var homeButton: TextView? = null
    private var titleView: TextView? = null

    private fun finishSetup() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PayResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge(binding.root)
        closeButton = findViewById(R.id.Q3)
        orderButton = findViewById(R.id.q0)
        homeButton = findViewById(R.id.r0)
        titleView = findViewById(R.id.R3)
        titleView?.text = "支付结果"
        closeButton?.setOnClickListener(clickListener)
        orderButton?.setOnClickListener(clickListener)
        homeButton?.setOnClickListener(clickListener)
        // The data store clear runs asynchronously in the lifecycle scope, while the preference
        // resets below run at once in onCreate, so they may finish before it.
        lifecycleScope.launch {
            DataStoreManager.getInstance().clearCacheWithoutToken()
        }
        PreferenceStore.putString(this, "clash_cache_public_setting_1", "")
        PreferenceStore.putString(this, "all_goods", "")
        PreferenceStore.putString(this, "def_line", "")
        UserSession.putStringConfig("optimal_line", "")
        // clash_node_marks is blanked in both PreferenceStore and SPUtils.
        PreferenceStore.putString(this, "clash_node_marks", "")
        SPUtils.getInstance().put("clash_node_marks", "")
        finishSetup()
    }

    /**
     * Close only finishes; home and order open MainActivity or MyOrderActivity and then finish
     * this screen.
     */
    private fun handleResultClick(view: View) {
        if (view.id == R.id.Q3) {
            finish()
        }
        if (view.id == R.id.r0) {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        if (view.id == R.id.q0) {
            val intent = Intent()
            intent.setClass(this, MyOrderActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
