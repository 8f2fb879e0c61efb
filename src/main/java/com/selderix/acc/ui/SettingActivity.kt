/*
 * Shows a settings screen whose header title and back button sit in the binding's container, with
 * two text rows: one opens password recovery and the other shows a toast.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.binding.TwoTextBinding
import com.blankj.utilcode.util.ActivityUtils
import com.selderix.acc.R

/**
 * 设置界面
 */
class SettingActivity : BaseActivity() {
    
    private lateinit var binding: TwoTextBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用ViewBinding创建布局
        binding = TwoTextBinding.inflate(layoutInflater)
        // Content is set before setupViews, which reads every view through binding.
        setContentView(binding.root)
        
        setupViews()
    }
    
    /**
     * Title and back button are looked up inside binding.container rather than as binding fields,
     * so they depend on that nested layout's ids.
     */
    private fun setupViews() {

        // 设置标题
        val pageTitle: TextView = binding.container.findViewById(R.id.R3)
        pageTitle.text = ContextCompat.getString(this, R.string.M0)

        val backButton: ImageView = binding.container.findViewById(R.id.Q3)
        backButton.setOnClickListener { onBackClick(it) }


        // 设置忘记密码点击
        binding.titleText.setOnClickListener { onForgetPasswordClick(it) }

        // 设置删除账号点击
        binding.subtitleText.setOnClickListener { onDeleteAccountClick(it) }
    }
    
    private fun onBackClick(view: android.view.View) {
        finish()
    }
    
    /**
     * Finishing after starting ForgetPwdActivity removes settings from the back stack, so leaving
     * that screen skips past here.
     */
    private fun onForgetPasswordClick(view: android.view.View) {
        ActivityUtils.startActivity(ForgetPwdActivity::class.java)
        finish()
    }
    
    private fun onDeleteAccountClick(view: android.view.View) {
        Toast.makeText(this, "删除账号", Toast.LENGTH_SHORT).show()
    }
}
