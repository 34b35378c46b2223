/*
 * Checks NodeManager's node list against a local backend: each test starts it, syncs the list,
 * then stops the server, so later calls can only use what was stored.
 */
package com.cynonex.vpn.Vpn

import com.cynonex.vpn.Utility.Cache
import com.cynonex.vpn.Utility.Utility
import com.cynonex.vpn.startBackend
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NodeManagerTest {

    @Test
    fun nodeListIsCachedForThreeHours() {
        val backend = startBackend().first
        val synced = NodeManager.syncNodeList(false)!!
        assertEquals(listOf("127.0.0.2", "127.0.0.3", "127.0.0.4"), synced.map { it.info.ip })
        backend.stop()

        assertEquals(synced, NodeManager.syncNodeList())
        // A failed fetch gives null and keeps the cached list.
        assertNull(NodeManager.syncNodeList(false))
        assertEquals(synced, NodeManager.getNodeList())

        // 10801 seconds is one past three hours (10800), so the stored sync time reads as just
        // expired and getNodeList gives null.
        Cache.sharedPreferences().edit().putInt("vpnNodesUpTime", (Utility.timestamp() - 10801).toInt()).apply()
        assertNull(NodeManager.getNodeList())
    }

    @Test
    fun withoutAChoiceTheFastestMeasuredNodeIsSelected() {
        val (backend, data) = startBackend()
        fun node(ip: String, speed: Int) = """{"config": "", "info": {"countryIcon": "", "ip": "$ip", "port": 1080}, "speed": $speed}"""
        // Node 0 was never measured; of the others, the third answered fastest.
        Files.writeString(data.resolve("nodes.json"), "[${node("127.0.0.2", -1)}, ${node("127.0.0.3", 300)}, ${node("127.0.0.4", 200)}]")
        NodeManager.syncNodeList(false)
        backend.stop()
        // Of the speeds -1, 300 and 200, the lowest measured one, 200, wins.
        assertEquals("127.0.0.4", NodeManager.selectNode()!!.info.ip)
    }
}
