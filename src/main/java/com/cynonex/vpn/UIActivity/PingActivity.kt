package com.cynonex.vpn.UIActivity

import android.view.View
import com.cynonex.vpn.Utility.Cache
import com.cynonex.vpn.Vpn.NodeManager
import com.cynonex.vpn.databinding.ActivityPingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Measures every node while the animation plays, so the server list shows their delays in ms.
 */
class PingActivity : BaseActivity() {

    private val binding by lazy { ActivityPingBinding.inflate(layoutInflater) }

    override fun getContentView(): View = binding.root

    override fun initView() {
    }

    override fun initListener() {
        binding.backIcon.setOnClickListener { finish() }
        binding.btnPing.setOnClickListener {
            binding.btnPing.isEnabled = false
            binding.animation.playAnimation()
            CoroutineScope(Dispatchers.Main).launch {
                // The pings themselves run on the IO dispatcher.
                NodeManager.ping()
                Cache.hasExecPingNode(true)
                binding.animation.cancelAnimation()
                finish()
            }
        }
    }

    override fun initData() {
    }
}
