/*
 * Shows a contact and help panel whose link views and copy buttons all share one click listener
 * that branches on the clicked view's id. onCreate inflates the layout and applies edge-to-edge
 * handling. bindViews then looks up the views, attaches the listener and fills in their text.
 * Three views open fixed web pages through an ACTION_VIEW intent. Two copy buttons copy whatever
 * their paired text view shows at that moment, one view copies a fixed email address, and the back
 * button finishes the activity.
 */
package com.selderix.acc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selderix.acc.R
import app.binding.InfoPanelBinding
import app.core.ClipboardUtil

class CustomerServiceActivity : BaseActivity() {
    var openLinkView: TextView? = null
    var emailTextView: TextView? = null
    var telegramLinkView: TextView? = null
    var helpView: TextView? = null
    var backButton: ImageView? = null
    var emailText: TextView? = null
    var copyEmailView: TextView? = null
    var telegramText: TextView? = null
    var copyTelegramView: TextView? = null

    /**
     * Each branch is a separate if tested against the clicked view's id. The ids named here are
     * all different, so one action runs per click.
     */
    var clickListener = View.OnClickListener {
        if (it.id == R.id.F) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url = Uri.parse("https://chat.service.example")
            intent.data = url
            startActivity(intent)
        }
        if (it.id == R.id.D) {
            // Copies the fixed address alone, not the label-prefixed text this view displays.
            ClipboardUtil.copyText(this,"feedback@mail.example")
        }
        if (it.id == R.id.G) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url = Uri.parse("https://invite.example/group")
            intent.data = url
            startActivity(intent)
        }
        if (it.id == R.id.N4) {
            finish()
        }
        if (it.id == R.id.E) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url = Uri.parse("https://help.vendor.example/private.html")
            intent.data = url
            startActivity(intent)
        }
        if (it.id == R.id.z) {
            // Reads the text of emailText at click time. Whatever bindViews or later code puts in
            // that view is what gets copied.
            ClipboardUtil.copyText(this,emailText?.text.toString())
        }
        if (it.id == R.id.A) {
            ClipboardUtil.copyText(this,telegramText?.text.toString())
        }

    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here searches the
     * inflated layout. A view missing from that layout stays null, and its listener and text are
     * skipped.
     */
    private fun bindViews() {
        openLinkView = findViewById(R.id.F)
        backButton = findViewById(R.id.N4)

        emailTextView = findViewById(R.id.D)
        telegramLinkView = findViewById(R.id.G)
        helpView = findViewById(R.id.E)
        openLinkView?.setOnClickListener(clickListener)
        backButton?.setOnClickListener(clickListener)
        emailTextView?.setOnClickListener(clickListener)
        telegramLinkView?.setOnClickListener(clickListener)
        helpView?.setOnClickListener(clickListener)

        // 初始化文本内容
        emailTextView?.text = "邮箱反馈" + "feedback@mail.example"
        telegramLinkView?.text = "官方飞机" + "https://invite.example/group"
        // 绑定复制按钮及对应文本
        emailText = findViewById(R.id.u2)
        copyEmailView = findViewById(R.id.z)
        copyEmailView?.setOnClickListener(clickListener)

        telegramText = findViewById(R.id.v2)
        copyTelegramView = findViewById(R.id.A)
        copyTelegramView?.setOnClickListener(clickListener)

        emailText?.text = "feedback@mail.example"
        telegramText?.text = "https://invite.example/group"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = InfoPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rootLayout = binding.root
        setupEdgeToEdge(rootLayout)
        bindViews()
    }
}
