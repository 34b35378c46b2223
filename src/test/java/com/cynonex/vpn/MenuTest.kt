/*
 * Two menu tests: every menu row opens its screen or chooser, and a finished ping run makes the
 * server list show each node's delay in milliseconds.
 */
package com.cynonex.vpn

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cynonex.vpn.UIActivity.AppFilterActivity
import com.cynonex.vpn.UIActivity.MenuActivity
import com.cynonex.vpn.UIActivity.PingActivity
import com.cynonex.vpn.UIActivity.WebActivity
import com.cynonex.vpn.Vpn.NodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Test
    fun menuRowsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menuIcon).performClick()
        // The menu is built from the intent the menu icon started.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Clicks a row and gives back the intent it started.
        fun open(row: Int): Intent {
            menu.findViewById<View>(row).performClick()
            return shadowOf(menu).nextStartedActivity
        }
        assertEquals(AppFilterActivity::class.java.name, open(R.id.cl_filter).component?.className)
        val ping = Robolectric.buildActivity(PingActivity::class.java, open(R.id.cl_ping)).setup().get()
        ping.findViewById<View>(R.id.backIcon).performClick()
        assertTrue(ping.isFinishing)

        val privacy = open(R.id.cl_privacy)
        val page = Robolectric.buildActivity(WebActivity::class.java, privacy).setup().get()
        // WebActivity builds its views in code, so the WebView is found by type and its last
        // loaded URL is checked.
        assertEquals("http://static.privacyhost.example/privacy.html", shadowOf(find(page.window.decorView, WebView::class.java)).lastLoadedUrl)

        val share = open(R.id.cl_share)
        // The share row wraps a SEND intent in a chooser, and the wrapped intent sits under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://play.google.com/store/apps/details?id=com.cynonex.vpn", sent.getStringExtra(Intent.EXTRA_TEXT))

        menu.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun pingMakesTheServerListShowDelaysInMs() {
        val backend = startBackend().first
        // Nodes are loaded before either screen opens, so the ping has something to measure.
        NodeManager.syncNodeList(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ping = Robolectric.buildActivity(PingActivity::class.java).setup().get()
        val animation = ping.findViewById<LottieAnimationView>(R.id.animation)
        // Waits until the animation's composition has loaded.
        waitFor("the animation to load") { animation.composition }
        // Robolectric leaves the window's visibility GONE; a device tells the view it is shown.
        animation.onVisibilityAggregated(true)
        ping.findViewById<View>(R.id.btn_ping).performClick()
        // Checked right after the click, before the coroutine's pings finish.
        assertTrue(animation.isAnimating)
        // takeIf turns false into null, so waitFor keeps idling until the activity finishes itself
        // after the ping.
        waitFor("the ping") { ping.isFinishing.takeIf { it } }
        assertTrue(!animation.isAnimating)

        val speeds = serverRows(main).map { it.findViewById<TextView>(R.id.tv_speed).text.toString() }
        // The speeds go into the failure message. Each of the 3 rows must read as digits followed
        // by " ms".
        assertTrue(speeds.toString(), speeds.size == 3 && speeds.all { it.matches(Regex("\\d+ ms")) })
        backend.stop()
    }
}
