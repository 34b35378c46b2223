package com.cynonex.vpn

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as its launcher does, under Robolectric, and prints each screen it shows. Taps
 * the views named in -Dtaps (ids, comma-separated) one after another, following the screens they
 * open. Not part of the test run: `mvn -q test -Dtest=StartApp -Dtaps=checkbox,btn_enjoy`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val screens = ArrayDeque<ActivityController<Activity>>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        for (tap in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            println("> tap $tap")
            val activity = screens.last().get()
            activity.findViewById<View>(activity.resources.getIdentifier(tap, "id", app.packageName)).performClick()
            settle()
        }
    }

    private fun open(intent: Intent) {
        screens.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        screens.add(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
    }

    // Lets the app work for up to five seconds, follows a screen it opens or closes, and prints
    // the screen then shown.
    private fun settle() {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            waitFor("the app") { true }
            val activity = screens.last().get()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                // A system screen, such as the VPN consent or a share chooser, is named, not shown.
                if (next.component == null) println("> opens ${next.action}") else open(next)
                break
            }
            if (activity.isFinishing && screens.size > 1) {
                screens.removeLast().destroy()
                screens.last().restart().resume()
                break
            }
        }
        val activity = screens.last().get()
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { print(it.window!!.decorView, "dialog ") }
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
