/*
 * Caches the VPN node list fetched from the Api as JSON in the app's shared preferences, along
 * with a timestamp that limits how long the cache is used. getNodeList serves the cache only while
 * it is fresh. syncNodeList downloads a new list and stamps it when the cache is stale or
 * bypassed. ping measures each cached node's latency and writes the speeds back without renewing
 * the timestamp. selectNode stores a chosen node, or else picks the fastest pinged node from the
 * cache.
 */
package com.cynonex.vpn.Vpn

import android.content.SharedPreferences
import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.cynonex.vpn.App
import com.cynonex.vpn.Network.Api
import com.cynonex.vpn.Network.JsonBean.NodesConfig
import com.cynonex.vpn.Utility.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NodeManager {
    companion object {
        private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        private val share: SharedPreferences by lazy {
            App.instance().getPreferences()
        }

        /**
         * With allowCache false the cache is skipped and a download always happens. A null
         * download result is returned as is and leaves the stored list untouched.
         */
        fun syncNodeList(allowCache: Boolean = true): List<NodesConfig.Result>? {
            if (allowCache) {
                val cacheNodes = getNodeList()
                if (cacheNodes != null) return cacheNodes
            }
            val nodes = Api.syncVpnNodes()
            if (nodes != null) persist(nodes, true)
            return nodes
        }

        fun getNodeList(): List<NodesConfig.Result>? {
            // A list is treated as stale once Utility.timestamp() is more than 10800 past the
            // stored time. A missing time defaults to 0, so a list that was never stamped always
            // counts as stale.
            if (Utility.timestamp() - share.getInt("vpnNodesUpTime", 0) > 10800) {
                return null
            }
            val json = share.getString("vpnNodes", "")
            try {
                val type =
                    Types.newParameterizedType(List::class.java, NodesConfig.Result::class.java)
                return moshi.adapter<List<NodesConfig.Result>>(type).fromJson(json)
            } catch (e: Exception) {
                return null
            }
        }

        suspend fun ping() {
            val nodeList = getNodeList()
            if (nodeList != null && nodeList.size > 0) {
                // withContext returns only after every launched child finishes, so persist below
                // sees all the speeds. The pings run concurrently on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    nodeList.forEach {
                        launch {
                            try {
                                val t = System.currentTimeMillis()
                                if (Api.pingVpnNode(it.info.ip)) {
                                    // Speed is the elapsed milliseconds of a successful ping. A
                                    // failed ping gives -1 and an exception gives -2, and
                                    // selectNode ignores both because they are not positive.
                                    it.speed = System.currentTimeMillis() - t
                                } else {
                                    it.speed = -1
                                }
                            } catch (e: Exception) {
                                Log.d("pingT", e.toString())
                                it.speed = -2
                            }
                        }
                    }
                }
                // Passing false keeps the original stamp, so pinging never extends the cache's
                // lifetime.
                persist(nodeList, false)
            }
        }

        fun selectNode(node: NodesConfig.Result? = null): NodesConfig.Result? {
            if (node != null) {
                val json = moshi.adapter(NodesConfig.Result::class.java).toJson(node)
                // The node is stored as a separate JSON entry, so it outlives list refreshes and
                // cache expiry.
                share.edit().putString("selectVpnNode", json).apply()
                return node
            } else {
                val json = share.getString("selectVpnNode", "")
                try {
                    return moshi.adapter(NodesConfig.Result::class.java).fromJson(json)
                } catch (e: Exception) {
                    // No stored selection: fall back to the fastest pinged node in the cached list
                    var lowestSpeed = 0
                    var selectIndex = 0
                    val nodeList = getNodeList()
                    if (nodeList != null) {
                        nodeList.forEachIndexed { index, result ->
                            if (index == 0) {
                                // Node 0 stays selected unless a later node has a positive speed
                                // below the lowest so far, or node 0 has no positive speed.
                                lowestSpeed = result.speed.toInt()
                            } else {
                                // For example, speeds [-1, 80, 50] give index 1 with lowest 80,
                                // then index 2 with lowest 50, so node 2 is returned.
                                if (result.speed.toInt() > 0 && (lowestSpeed <= 0 || result.speed.toInt() < lowestSpeed)) {
                                    lowestSpeed = result.speed.toInt();selectIndex = index
                                }
                            }
                        }
                        return nodeList[selectIndex]
                    }
                }
            }
            return null
        }

        private fun persist(data: List<NodesConfig.Result>, updateTime: Boolean = false) {
            val edit = share.edit()
            // An empty list is never written, so the previous cache and its time stay in place.
            if (data.size == 0) return
            val type = Types.newParameterizedType(List::class.java, NodesConfig.Result::class.java)
            val list = moshi.adapter<List<NodesConfig.Result>>(type).toJson(data)
            edit.putString(
                "vpnNodes", list
            )
            if (updateTime) edit.putInt("vpnNodesUpTime", Utility.timestamp().toInt())
            edit.apply()
        }
    }
}
