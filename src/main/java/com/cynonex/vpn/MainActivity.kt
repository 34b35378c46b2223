package com.cynonex.vpn

import android.view.View
import com.bumptech.glide.Glide
import com.cynonex.vpn.UIActivity.BaseActivity
import com.cynonex.vpn.Vpn.NodeManager
import com.cynonex.vpn.databinding.ActivityMainBinding

class MainActivity : BaseActivity() {

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun getContentView(): View = binding.root

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        showNode()
    }

    private fun showNode() {
        val node = NodeManager.selectNode() ?: return
        binding.areaText.text = node.info.country
        binding.nodeText.text = node.info.name ?: node.info.ip
        binding.pingText.text = node.makeSpeedStr()
        Glide.with(this).load(node.info.countryIcon).placeholder(R.drawable.icon_main_country)
            .error(R.drawable.icon_main_country).into(binding.nodeIcon)
    }
}
