package com.cynonex.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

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
