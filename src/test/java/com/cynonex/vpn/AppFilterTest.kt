/*
 * Exercises the app filter screen reached from the menu. It installs packages into Robolectric's
 * package manager, checks which apps are listed, ticks two of them, and switches to the
 * proxy-selected tab. It then opens a fresh screen to check that both the ticks and the tab come
 * back from storage.
 */
package com.cynonex.vpn

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.cynonex.vpn.Adapter.AppFilterAdapter
import com.cynonex.vpn.UIActivity.AppFilterActivity
import com.cynonex.vpn.UIActivity.MenuActivity
import com.flyco.tablayout.CommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppFilterTest {

    private fun install(name: String, flags: Int = 0) {
        // flags carries FLAG_SYSTEM for the two system packages in the test.
        val info = ApplicationInfo().also { it.packageName = name; it.flags = flags; it.name = name }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().also { it.packageName = name; it.applicationInfo = info })
    }

    private fun open(): AppFilterActivity {
        // Goes through the menu row, so the test also checks that this row starts the filter
        // screen. Each call builds a new activity instance.
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.cl_filter).performClick()
        return Robolectric.buildActivity(AppFilterActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
    }

    // Scrolls the list a row at a time to its end ([down]) or its start, as a finger would.
    private fun scroll(list: RecyclerView, down: Boolean) {
        // Steps of 50 px in one direction until the list can move no further that way.
        while (list.canScrollVertically(if (down) 1 else -1)) list.scrollBy(0, if (down) 50 else -50)
    }

    /**
     * Throws if the row at position is not laid out at that moment.
     */
    private fun checkbox(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.checkbox)

    @Test
    fun choicesAreStoredAndComeBackOnReopening() {
        (10 until 30).forEach { install("com.example.app$it") }
        // Only the system app that resolves ACTION_VIEW for http is expected in the list, next to
        // the 20 user apps; the other system app is not.
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.browser", ApplicationInfo.FLAG_SYSTEM)
        val browser = ResolveInfo().also { it.activityInfo = ActivityInfo().also { a -> a.packageName = "com.example.browser" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser)

        var filter = open()
        val list = filter.findViewById<RecyclerView>(R.id.app_list)
        val adapter = list.adapter as AppFilterAdapter
        val listed = (0 until adapter.itemCount).map { adapter.getItem(it)!!.packageName }
        // The order is compared sorted, so only membership is checked here.
        assertEquals(((10 until 30).map { "com.example.app$it" } + "com.example.browser").sorted(), listed.sorted())

        // The ticked rows' views are reused for other apps further down, and then rebound to them.
        checkbox(list, 0).performClick()
        // The first row is ticked through its checkbox and the second through a row click, so both
        // ways must select.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        scroll(list, true)
        scroll(list, false)
        assertTrue(checkbox(list, 0).isChecked && checkbox(list, 1).isChecked)
        // getSelectedPackage reads the stored choice, not the views.
        assertEquals(setOf(listed[0], listed[1]), AppFilterActivity.getSelectedPackage()!!.toSet())

        (filter.findViewById<CommonTabLayout>(R.id.tab).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        assertEquals("Proxy Selected", ShadowToast.getTextOfLatestToast())
        assertEquals(AppFilterActivity.MODE_PROXY_SELECTED, AppFilterActivity.getProxyMode())

        filter = open()
        // A new instance restores the third tab and the tick from storage alone.
        assertEquals(2, filter.findViewById<CommonTabLayout>(R.id.tab).currentTab)
        assertTrue(checkbox(filter.findViewById(R.id.app_list), 1).isChecked)
    }
}
