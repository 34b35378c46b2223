/*
 * Tests the launch screen against the local backend. Without a ticked agreement, tapping Enjoy
 * only shows a toast. A ticked agreement leads to activation, a cached advert config and the main
 * screen. A version in config.json above the app's own produces an update dialog, which is forced
 * or skippable depending on forceUpdate.
 */
package com.cynonex.vpn

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cynonex.vpn.UIActivity.AppOpenActivity
import com.cynonex.vpn.UIActivity.WebActivity
import com.cynonex.vpn.Utility.Cache
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own backend over a fresh
     * copy of the data, stopped in stop().
     */
    private val backend = startBackend()

    @After
    fun stop() = backend.first.stop()

    /**
     * Each call builds a new launch activity.
     */
    private fun launch() = Robolectric.buildActivity(AppOpenActivity::class.java).setup().get()

    @Test
    fun agreementSyncsWithBackendAndOpensMainScreen() {
        val splash = launch()
        splash.findViewById<TextView>(R.id.tv_agreement_privacy).performClick()
        val privacy = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivity::class.java.name, privacy.component?.className)
        assertEquals("http://static.privacyhost.example/privacy.html", privacy.getStringExtra("URL"))

        splash.findViewById<Button>(R.id.btn_enjoy).performClick()
        assertEquals("Please Allow Privacy Agreement", ShadowToast.getTextOfLatestToast())
        // Without the tick, no screen starts.
        assertNull(shadowOf(splash).nextStartedActivity)

        splash.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        splash.findViewById<Button>(R.id.btn_enjoy).performClick()
        // Waits, because activation and the config sync finish off the main thread.
        val main = nextActivity(splash)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(splash.isFinishing)
        // Exactly one activation arrived, with the form that Api.appActivite posts.
        assertEquals("package=com.cynonex.vpn&version=1008", backend.first.activations.single())
        // The interval of 0 comes from the backend's config, now cached.
        assertEquals(0, Cache.advertConfig().showAppOpenInterval)

        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val shown = screen.findViewById<TextView>(R.id.areaText).text.toString()
        // Any of the three countries is accepted, since the chosen node is not fixed by this test.
        assertTrue(shown, shown in listOf("United States", "Germany", "Japan"))
    }

    @Test
    fun newerVersionHoldsTheSplashOnTheUpdateDialog() {
        Cache.sharedPreferences().edit().putBoolean("agreePrivacy", true).apply()
        val config = backend.second.resolve("config.json")
        val shipped = Files.readString(config)
        // Raises versionCode above the app's 1008 and sets forceUpdate to 1.
        Files.writeString(config, shipped.replace("\"versionCode\": 1008, \"url\": \"\", \"forceUpdate\": 0", "\"versionCode\": 1009, \"url\": \"\", \"forceUpdate\": 1"))

        // A stored agreement starts loading at once; a forced update leaves no way but Update.
        var splash = launch()
        var dialog = waitFor("the update dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
        // A forced update hides the negative button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Same version bump, with forceUpdate left as shipped, so the dialog can be dismissed.
        Files.writeString(config, shipped.replace("1008", "1009"))
        splash = launch()
        // takeIf skips the first dialog, which is still the latest until the new one appears.
        dialog = waitFor("a second dialog") { (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it != dialog } }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, nextActivity(splash).component?.className)

        // The flag that the update left set must not hold a later launch.
        Files.writeString(config, shipped)
        // The shipped config is restored first.
        assertEquals(MainActivity::class.java.name, nextActivity(launch()).component?.className)
    }
}
