package com.cynonex.vpn.Utility

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.cynonex.vpn.App
import com.cynonex.vpn.Network.JsonBean.AppConfig.Result.AdvertConfig

/**
 * Values kept between screens and launches, all in App's "ZWX" preferences.
 */
class Cache {
    companion object {
        private val advertAdapter by lazy {
            Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(AdvertConfig::class.java)
        }

        fun sharedPreferences(): SharedPreferences = App.instance().getPreferences()

        // Set once the ping screen has measured the nodes, so their delays are shown in ms.
        fun hasExecPingNode(done: Boolean) = sharedPreferences().edit { putInt("hasExecPingNode", if (done) 1 else 0) }

        fun hasExecPingNode(): Int = sharedPreferences().getInt("hasExecPingNode", 0)

        fun appHasNewVersion(has: Boolean) = sharedPreferences().edit { putBoolean("appHasNewVersion", has) }

        fun appHasNewVersion(): Boolean = sharedPreferences().getBoolean("appHasNewVersion", false)

        fun advertConfig(config: AdvertConfig) = sharedPreferences().edit { putString("advertConfig", advertAdapter.toJson(config)) }

        // The defaults of AdvertConfig stand until the backend has sent a config.
        fun advertConfig(): AdvertConfig = try {
            advertAdapter.fromJson(sharedPreferences().getString("advertConfig", "").orEmpty())
        } catch (e: Exception) {
            null
        } ?: AdvertConfig()
    }
}
