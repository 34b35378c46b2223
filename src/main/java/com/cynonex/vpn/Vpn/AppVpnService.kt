package com.cynonex.vpn.Vpn

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.cynonex.vpn.UIActivity.AppFilterActivity
import java.net.InetAddress
import packetengine.PacketEngine

/**
 * Builds the tunnel for the selected node, with the app filter applied, and hands it to the
 * packet engine. An intent with ACTION_STOP closes it.
 */
class AppVpnService : VpnService() {

    companion object {
        const val ACTION_STOP = "com.cynonex.vpn.STOP"

        var running = false
            private set

        // Told on the main thread whenever the tunnel comes up or goes down.
        var stateListener: ((Boolean) -> Unit)? = null
    }

    private var tunnel: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        disconnect()
        val node = if (intent?.action == ACTION_STOP) null else NodeManager.selectNode()
        if (node == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        val builder = Builder().setSession(node.info.name ?: node.info.ip)
            .addAddress(InetAddress.getByName("10.8.0.2"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        val mode = AppFilterActivity.getProxyMode()
        AppFilterActivity.getSelectedPackage().orEmpty().forEach {
            try {
                when (mode) {
                    AppFilterActivity.MODE_IGNORE_SELECTED -> builder.addDisallowedApplication(it)
                    AppFilterActivity.MODE_PROXY_SELECTED -> builder.addAllowedApplication(it)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // An app that is no longer installed is left out.
            }
        }
        // null when the user has not allowed this app to be a VPN.
        val tun = builder.establish()
        if (tun == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        tunnel = tun
        PacketEngine.start(tun, node.config, node.info.ip, node.info.port)
        setRunning(true)
        return START_STICKY
    }

    override fun onRevoke() {
        disconnect()
        stopSelf()
    }

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    private fun disconnect() {
        PacketEngine.stop()
        tunnel?.close()
        tunnel = null
        setRunning(false)
    }

    private fun setRunning(value: Boolean) {
        running = value
        stateListener?.invoke(value)
    }
}
