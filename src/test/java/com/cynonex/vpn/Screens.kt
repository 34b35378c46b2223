package com.cynonex.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The backend stand-in on the port that R.string.api_base_url names, over a copy of its data. */
fun startBackend(): Pair<Backend, Path> {
    val data = Files.createTempDirectory("backend")
    for (name in listOf("nodes.json", "config.json")) Files.copy(Path.of("stubs/backend", name), data.resolve(name))
    return Backend(8686, data) to data
}

/** Runs the main looper until [done] gives a value, as the app's threads finish their work. */
fun <T> waitFor(what: String, done: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
    throw IllegalStateException()
}

fun nextActivity(activity: Activity): Intent = waitFor("an activity") { shadowOf(activity).nextStartedActivity }

/** The first view of [type] under [view], depth first. */
fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

/** Opens the server list from the main screen and gives its rows. */
fun serverRows(main: Activity): List<View> {
    main.findViewById<View>(R.id.nodeCard).performClick()
    val dialog = waitFor("the server list") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    val list = find(dialog.window!!.decorView, RecyclerView::class.java)!!
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 2000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}
