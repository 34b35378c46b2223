package com.cynonex.vpn

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as its launcher does, under Robolectric, and prints each screen it shows. Taps
 * the views named in -Dtaps (ids, comma-separated) one after another, following the screens they
 * open. Not part of the test run: `mvn -q test -Dtest=StartApp -Dtaps=checkbox,btn_enjoy`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        activity = settle(activity)
        for (tap in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            println("> tap $tap")
            activity.findViewById<View>(activity.resources.getIdentifier(tap, "id", app.packageName)).performClick()
            activity = settle(activity)
        }
    }

    // Lets the app work for up to five seconds, moves to a screen it opens, and prints the screen.
    private fun settle(from: Activity): Activity {
        var activity = from
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            waitFor("the app") { true }
            val next = shadowOf(activity).nextStartedActivity ?: continue
            // A system screen, such as the VPN consent or a share chooser, is named and not shown.
            if (next.component == null) {
                println("> opens ${next.action}")
                break
            }
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            break
        }
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { print(it.window!!.decorView, "dialog ") }
        return activity
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val checked = (view as? Checkable)?.let { if (it.isChecked) " [x]" else " [ ]" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}$id$text$checked")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
