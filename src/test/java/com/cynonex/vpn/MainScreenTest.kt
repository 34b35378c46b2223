/*
 * Drives the main screen end to end. It checks the empty state, picks a node from the server list
 * served by the local backend, and checks that the choice survives a new activity. Then, for each
 * app filter mode, it connects and disconnects through the real service, with ShadowTunnelBuilder
 * standing in for VpnService.Builder so that the allowed and disallowed app lists can be read
 * back.
 */
package com.cynonex.vpn

import android.app.Activity
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.internal.net.VpnConfig
import com.cynonex.vpn.UIActivity.AppFilterActivity
import com.cynonex.vpn.Utility.Cache
import com.cynonex.vpn.Vpn.AppVpnService
import com.cynonex.vpn.Vpn.NodeManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import packetengine.PacketEngine

/** The host has no VPN: the tunnel is a plain file, the builder's settings are kept for the test,
 * and apps are looked up in Robolectric's package manager. */
@Implements(VpnService.Builder::class)
class ShadowTunnelBuilder {
    /**
     * The real builder behind this shadow, so establish can read its private config.
     */
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    protected fun verifyApp(packageName: String) {
        RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0)
    }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        // Kept in the companion so the test can read the lists after onStartCommand returns.
        config = ReflectionHelpers.getField(builder, "mConfig")
        // A non-null descriptor lets the service go on as if the tunnel were up.
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
    }

    companion object {
        lateinit var config: VpnConfig
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunnelBuilder::class])
class MainScreenTest {

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun pickedNodeIsShownAndConnectAppliesTheAppFilter() {
        // No node list has been synced yet, so selectNode() gives null.
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_connect).performClick()
        assertEquals("No server available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)

        // Only the server is needed here; second is its data directory.
        val backend = startBackend().first
        val rows = serverRows(main)
        assertEquals(listOf("127.0.0.2", "127.0.0.3", "127.0.0.4"), rows.map { it.findViewById<TextView>(R.id.tv_host).text })
        assertEquals("unknown delay", rows[2].findViewById<TextView>(R.id.tv_speed).text)
        rows[2].performClick()
        // The dialog closes from the item click handler, which runs after the looper is idled.
        waitFor("the list to close") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("Japan", text(main, R.id.areaText))
        assertEquals("127.0.0.4", text(main, R.id.nodeText))
        // From here the node comes only from the stored selection.
        backend.stop()

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Japan", text(main, R.id.areaText))

        val connect = main.findViewById<Button>(R.id.btn_connect)
        // Maps each mode to the expected allowed and disallowed lists. uninstalled.app is never
        // expected, because verifyApp throws for it.
        val modes = mapOf(
            AppFilterActivity.MODE_OFF to (emptyList<String>() to emptyList<String>()),
            AppFilterActivity.MODE_IGNORE_SELECTED to (emptyList<String>() to listOf("com.cynonex.vpn")),
            AppFilterActivity.MODE_PROXY_SELECTED to (listOf("com.cynonex.vpn") to emptyList()),
        )
        for ((mode, expected) in modes) {
            // Written directly to the preferences that AppFilterActivity.getProxyMode and
            // getSelectedPackage read.
            Cache.sharedPreferences().edit().putInt("APP_FILTER_MODE", mode)
                .putString("APP_FILTER_LIST", "[\"com.cynonex.vpn\",\"uninstalled.app\"]").apply()
            connect.performClick()
            // The permission intent is answered by hand with RESULT_OK, which runs the same path
            // as a user grant.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.loading).visibility)
            // The service is built from the intent MainActivity started, and startCommand runs
            // onStartCommand on the test thread.
            val service = Robolectric.buildService(AppVpnService::class.java, shadowOf(main).nextStartedService).create().startCommand(0, 1)
            // The host:port comes from the selected node's info.ip and info.port, as passed to
            // PacketEngine.start.
            assertEquals("127.0.0.4:1080", PacketEngine.server)
            assertEquals(expected.first, ShadowTunnelBuilder.config.allowedApplications.orEmpty())
            assertEquals(expected.second, ShadowTunnelBuilder.config.disallowedApplications.orEmpty())
            // setRunning calls the listener synchronously, so the label has already changed.
            assertEquals("Disconnect", connect.text)

            connect.performClick()
            // The stop intent goes to the same service instance, whose disconnect closes the
            // tunnel.
            service.withIntent(shadowOf(main).nextStartedService).startCommand(0, 2)
            assertNull(PacketEngine.tunnel)
            assertEquals("Connect", connect.text)
        }
    }
}
