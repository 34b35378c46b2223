package com.cynonex.vpn.UIActivity

import android.view.View
import com.cynonex.vpn.databinding.ActivityMenuBinding

class MenuActivity : BaseActivity() {

    private val binding by lazy { ActivityMenuBinding.inflate(layoutInflater) }

    override fun getContentView(): View = binding.root

    override fun initView() {
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
    }
}
