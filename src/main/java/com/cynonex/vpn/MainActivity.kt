/*
 * Runs the main screen: it shows the selected node, starts or stops the VPN with one button, and
 * lets the user choose a node from a dialog. A connect tap checks in order whether the service is
 * running, whether a node exists and whether VPN permission is granted, then starts AppVpnService.
 * The service reports each state change through AppVpnService.stateListener, which this activity
 * holds only between onResume and onPause. The server list is fetched on the IO dispatcher and
 * shown in an AlertDialog, and a pick there updates NodeManager's selection and the node card.
 */
package com.cynonex.vpn

import android.content.Intent
import android.net.VpnService
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cynonex.vpn.UIActivity.BaseActivity
import com.cynonex.vpn.UIActivity.MenuActivity
import com.cynonex.vpn.Vpn.AppVpnService
import com.cynonex.vpn.Vpn.NodeManager
import com.cynonex.vpn.databinding.ActivityMainBinding
import com.talraria.network.adapter.ServiceAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity() {

    /**
     * Inflated on first use, so getContentView and every listener below work on the same views.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun getContentView(): View = binding.root

    override fun initView() {
    }

    override fun initListener() {
        binding.menuIcon.setOnClickListener { navigation(MenuActivity::class.java) }
        binding.nodeCard.setOnClickListener { showServerList() }
        binding.btnConnect.setOnClickListener {
            // A stop intent makes the service's onStartCommand disconnect and then stop itself,
            // because it finds no node for ACTION_STOP.
            if (AppVpnService.running) {
                startService(Intent(this, AppVpnService::class.java).setAction(AppVpnService.ACTION_STOP))
            } else if (NodeManager.selectNode() == null) {
                showToast("No server available")
            } else {
                // The system asks the user once to allow this app to be a VPN.
                val prepare = VpnService.prepare(this)
                // A null intent means permission is already granted, so the granted-result path
                // runs directly without a round trip through the system.
                if (prepare == null) onActivityResult(REQUEST_VPN, RESULT_OK, null)
                else startActivityForResult(prepare, REQUEST_VPN)
            }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        showNode()
        // State changes made while the screen was paused were not heard, so the current running
        // flag is also applied here.
        AppVpnService.stateListener = ::showState
        showState(AppVpnService.running)
    }

    override fun onPause() {
        // Cleared so the service stops calling into this activity's views once it is no longer in
        // front.
        AppVpnService.stateListener = null
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refused or cancelled permission request leaves the button enabled and shows no
        // spinner.
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            // The spinner stays until showState runs. The service's first step, disconnect,
            // reports false, so a start that fails still clears the spinner.
            binding.loading.visibility = View.VISIBLE
            binding.btnConnect.isEnabled = false
            startService(Intent(this, AppVpnService::class.java))
        }
    }

    private fun showState(connected: Boolean) {
        binding.loading.visibility = View.GONE
        binding.btnConnect.isEnabled = true
        binding.btnConnect.text = if (connected) "Disconnect" else "Connect"
    }

    private fun showNode() {
        // With no node, the layout's own placeholder texts stay.
        val node = NodeManager.selectNode() ?: return
        binding.areaText.text = node.info.country
        binding.nodeText.text = node.info.name ?: node.info.ip
        binding.pingText.text = node.makeSpeedStr()
        Glide.with(this).load(node.info.countryIcon).placeholder(R.drawable.icon_main_country)
            .error(R.drawable.icon_main_country).into(binding.nodeIcon)
    }

    /**
     * Runs on the main dispatcher, so only the sync switches threads and the dialog is built back
     * on the main thread.
     */
    private fun showServerList() = CoroutineScope(Dispatchers.Main).launch {
        val nodes = withContext(Dispatchers.IO) { NodeManager.syncNodeList() }
        // Both a failed sync (null) and an empty list end here.
        if (nodes.isNullOrEmpty()) {
            showToast("No server available")
            return@launch
        }
        val adapter = ServiceAdapter().apply { setNewData(nodes) }
        val list = RecyclerView(this@MainActivity).also {
            it.layoutManager = LinearLayoutManager(this@MainActivity)
            it.adapter = adapter
        }
        val dialog = AlertDialog.Builder(this@MainActivity).setTitle("Servers").setView(list).show()
        // position indexes the same nodes list that was given to the adapter. The stored selection
        // outlives this activity, and a new MainActivity shows the same node.
        adapter.setOnItemClickListener { _, _, position ->
            NodeManager.selectNode(nodes[position])
            dialog.dismiss()
            showNode()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult, including the direct call made when permission already
         * exists.
         */
        private const val REQUEST_VPN = 1
    }
}
