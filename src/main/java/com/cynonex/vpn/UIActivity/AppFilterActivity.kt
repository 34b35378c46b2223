/*
 * Lets the user choose which installed apps the VPN filter covers and which filter mode is active,
 * keeping both in shared preferences through Cache. initData marks each listed app as checked if
 * its package is in the saved list. initView sets up the list and a three-tab mode selector that
 * saves the tab position as the mode. initListener rewrites the whole saved list on every checkbox
 * change. The public companion functions read the same two keys.
 */
package com.cynonex.vpn.UIActivity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.cynonex.vpn.Adapter.AppFilterAdapter
import com.cynonex.vpn.Network.JsonBean.FilterAppItem
import com.cynonex.vpn.Utility.Cache
import com.cynonex.vpn.databinding.ActivityAppFilterBinding

class AppFilterActivity : BaseActivity() {

    private val binding by lazy { ActivityAppFilterBinding.inflate(layoutInflater) }
    private val adapter by lazy { AppFilterAdapter() }
    /**
     * Selected package names, kept in step with the saved preference and rewritten in full on each
     * change.
     */
    private var proxyCached = setOf<String>()
    private val proxyList = ArrayList<FilterAppItem>()
    /**
     * Tab index is the stored mode: 0 off, 1 ignore selected, 2 proxy selected, matching the
     * companion constants.
     */
    private val titles = listOf("Filter Off", "Ignore Selected", "Proxy Selected")

    override fun getContentView(): View {
        return binding.root
    }

    override fun initData() {
        // A missing or unreadable saved list gives an empty set, so no app starts checked.
        proxyCached = getSelectedPackage()?.toMutableSet() ?: mutableSetOf()
        applicationList.forEach {
            Log.d("appName", it.packageName)
            val checked = it.packageName in proxyCached
            proxyList.add(
                FilterAppItem(
                    it.packageName,
                    it.loadIcon(packageManager),
                    it.loadLabel(packageManager).toString(),
                    checked
                )
            )
        }
        // Item callbacks report positions in this same list, so proxyList must keep the adapter's
        // order.
        adapter.setNewData(proxyList)
    }

    override fun initView() {
        binding.appList.layoutManager = LinearLayoutManager(this)
        binding.appList.adapter = adapter
        val tabs = ArrayList<CustomTabEntity>().also {
            titles.forEach { t ->
                it.add(object : CustomTabEntity {
                    override fun getTabTitle() = t
                    override fun getTabSelectedIcon() = 0
                    override fun getTabUnselectedIcon() = 0
                })
            }
        }
        binding.tab.setTabData(tabs)
        // Restores the saved mode, which is off when none was ever saved.
        binding.tab.currentTab = getProxyMode()
        binding.tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showToast(titles[position])
                // The raw tab position is saved, so reordering titles would change what stored
                // values mean.
                Cache.sharedPreferences().edit {
                    putInt("APP_FILTER_MODE", position)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun initListener() {
        adapter.setOnItemCheckedChange { position, checked ->
            val packageName = proxyList[position].packageName
            if (checked) {
                // Set operations make repeats harmless: adding a present name or removing an
                // absent one changes nothing.
                proxyCached += packageName
            } else {
                proxyCached -= packageName
            }
            // Stored as a JSON array of strings; checking two apps gives ["pkg.one","pkg.two"].
            Cache.sharedPreferences().edit {
                putString(
                    "APP_FILTER_LIST",
                    moshi.adapter<List<String>>(
                        Types.newParameterizedType(
                            List::class.java,
                            String::class.java
                        )
                    ).toJson(
                        proxyCached.toList()
                    )
                )
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    // Installed apps, leaving out this app and system apps that cannot open web links
    private val applicationList: List<ApplicationInfo>
        get() {
            // Viewing a bare http URI resolves every activity that handles web links, and their
            // packages count as browsers.
            val uri = Uri.parse("http://")
            val intent = Intent(Intent.ACTION_VIEW).also {
                it.data = uri
            }
            val apps = packageManager.queryIntentActivities(intent, 0)
            val browsers = mutableListOf<String>()
            for (resolveInfo in apps) {
                val activityInfo = resolveInfo.activityInfo
                browsers.add(activityInfo.packageName)
            }
            val packages = packageManager.getInstalledApplications(0)
            // A user-installed app stays, a system browser stays, and a system app with no
            // link-handling activity is dropped.
            return packages.filter {
                !(it.packageName == this.packageName ||
                        (it.packageName in browsers).not() && (it.flags and ApplicationInfo.FLAG_SYSTEM) > 0)
            }
        }

    companion object {
        const val MODE_OFF = 0
        const val MODE_IGNORE_SELECTED = 1
        const val MODE_PROXY_SELECTED = 2

        private val moshi by lazy {
            Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        }

        fun getSelectedPackage(): List<String>? {
            // An absent key becomes an empty string, which fails to parse and is caught, so
            // callers then get null.
            return Cache.sharedPreferences().getString("APP_FILTER_LIST", "").orEmpty().run {
                try {
                    moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                        .fromJson(this)
                } catch (e: Exception) {
                    null
                }
            }
        }

        fun getProxyMode(): Int {
            // Falls back to MODE_OFF until a tab has been selected.
            return Cache.sharedPreferences().getInt("APP_FILTER_MODE", MODE_OFF)
        }

    }
}
