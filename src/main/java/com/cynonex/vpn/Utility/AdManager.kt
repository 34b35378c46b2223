package com.cynonex.vpn.Utility

import android.util.Log
import androidx.core.content.edit
import com.cynonex.vpn.Network.JsonBean.AppConfig.Result.AdvertConfig

/**
 * Decides from the cached AdvertConfig whether an app-open ad may be shown, and counts impressions.
 */
class AdManager {
    companion object {
        fun allowShowAppOpenAd(): Boolean {
            val config = Cache.advertConfig()
            val sp = Cache.sharedPreferences()
            val now = Utility.timestamp()
            // The first check after install marks that launch as the first one.
            val firstLaunch = !sp.contains("adFirstCheck")
            if (firstLaunch) sp.edit { putLong("adFirstCheck", now) }
            if (config.enable != 1 || config.allowShowAppOpenAd != 1) return false
            if (firstLaunch && config.showAppOpenAdFirstInstall != 1) return false
            if (now - sp.getLong("appOpenAdLastShow", 0) < (config.showAppOpenInterval ?: 0)) return false
            return shownInWindow(now, config) < (config.maxAdShowCount ?: Int.MAX_VALUE)
        }

        fun appOpenAdShowInc(adUnitId: String) {
            val now = Utility.timestamp()
            val count = shownInWindow(now, Cache.advertConfig()) + 1
            Cache.sharedPreferences().edit {
                // A new counting window starts with the first impression after the last one expired.
                if (count == 1) putLong("adShowCountStart", now)
                putInt("adShowCount", count)
                putLong("appOpenAdLastShow", now)
            }
            Log.d("AdManager", "app open ad $adUnitId shown, $count in this window")
        }

        // Impressions within the current maxAdShowCountExpire window.
        private fun shownInWindow(now: Long, config: AdvertConfig): Int {
            val sp = Cache.sharedPreferences()
            val expire = config.maxAdShowCountExpire ?: 0
            return if (now - sp.getLong("adShowCountStart", 0) >= expire) 0 else sp.getInt("adShowCount", 0)
        }
    }
}
