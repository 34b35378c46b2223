/*
 * Menu screen: each row opens one screen through BaseActivity.navigation, the share row opens a
 * chooser, and the back icon finishes the activity.
 */
package com.cynonex.vpn.UIActivity

import android.content.Intent
import android.view.View
import com.cynonex.vpn.databinding.ActivityMenuBinding

class MenuActivity : BaseActivity() {

    private val binding by lazy { ActivityMenuBinding.inflate(layoutInflater) }

    override fun getContentView(): View = binding.root

    override fun initView() {
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.clFilter.setOnClickListener { navigation(AppFilterActivity::class.java) }
        binding.clPing.setOnClickListener { navigation(PingActivity::class.java) }
        binding.clPrivacy.setOnClickListener {
            navigation(Intent(this, WebActivity::class.java).apply {
                // WebActivity reads these two extras to set its heading and the page it loads.
                putExtra("TITLE", "Privacy")
                putExtra("URL", "http://static.privacyhost.example/privacy.html")
            })
        }
        binding.clShare.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=$packageName")
            navigation(Intent.createChooser(share, "Share"))
        }
    }

    override fun initData() {
    }
}
